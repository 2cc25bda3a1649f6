/*
 * Keeps app flags and counters in one private SharedPreferences file: a rating flag, a video
 * count, a generic counter and frame-unlock flags. getInstance hands out one lazily created store,
 * though the public constructor can make more. Each setter writes through a shared editor and
 * commits at once, so the value is on disk before the call returns.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

	private SharedPreferences preferences;
	/**
	 * Created once in the constructor and reused by every setter.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Set on the first getInstance call; any Context passed later is ignored.
	 */
	private static SettingsStore instance;

	private String prefsName = "cevideosettings";
	private String ratingFlagKey = "ratingFlag";
	private String videoCountKey = "videoCount";
	private String counterKey = "COUNTER";

	/**
	 * Shared by every frame id outside 30 to 44.
	 */
	private String unlockFrameKey = "unlockFrame";

	/**
	 * Frames 30 to 44 each have their own key.
	 */
	private String unlockFrame30Key = "unlockFrame30";
	private String unlockFrame31Key = "unlockFrame31";
	private String unlockFrame32Key="unlockFrame32";
	private String unlockFrame33Key="unlockFrame33";
	private String unlockFrame34Key="unlockFrame34";
	private String unlockFrame35Key="unlockFrame35";
	private String unlockFrame36Key="unlockFrame36";
	private String unlockFrame37Key="unlockFrame37";
	private String unlockFrame38Key="unlockFrame38";
	private String unlockFrame39Key="unlockFrame39";
	private String unlockFrame40Key="unlockFrame40";
	private String unlockFrame41Key="unlockFrame41";
	private String unlockFrame42Key="unlockFrame42";
	private String unlockFrame43Key="unlockFrame43";
	private String unlockFrame44Key="unlockFrame44";

	public SettingsStore(Context context) {

		preferences = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Returns the same store on every call after the first.
	 */
	public static SettingsStore getInstance(Context context) {

		if (instance == null) {
			instance = new SettingsStore(context);
		}

		return instance;
	}

	public int getCounter() {

		return preferences.getInt(counterKey, 0);
	}

	/**
	 * Frames 30 to 44 count as unlocked unless false was stored for them. Any other id reads the
	 * one shared key and counts as locked until set. Example: isFrameUnlocked(31) is true on a
	 * fresh install, and isFrameUnlocked(5) is false.
	 */
	public boolean isFrameUnlocked(int frameid) {

		switch (frameid){


			case 30:
				return preferences.getBoolean(unlockFrame30Key, true);
			case 31:
				return preferences.getBoolean(unlockFrame31Key, true);
			case 32:
				return preferences.getBoolean(unlockFrame32Key, true);
			case 33:
				return preferences.getBoolean(unlockFrame33Key, true);
			case 34:
				return preferences.getBoolean(unlockFrame34Key, true);
			case 35:
				return preferences.getBoolean(unlockFrame35Key, true);
			case 36:
				return preferences.getBoolean(unlockFrame36Key, true);
			case 37:
				return preferences.getBoolean(unlockFrame37Key, true);
			case 38:
				return preferences.getBoolean(unlockFrame38Key, true);
			case 39:
				return preferences.getBoolean(unlockFrame39Key, true);
			case 40:
				return preferences.getBoolean(unlockFrame40Key, true);
			case 41:
				return preferences.getBoolean(unlockFrame41Key, true);
			case 42:
				return preferences.getBoolean(unlockFrame42Key, true);
			case 43:
				return preferences.getBoolean(unlockFrame43Key, true);
			case 44:
				return preferences.getBoolean(unlockFrame44Key, true);

		}


		// Every id outside 30 to 44, negatives included, lands here.
		return preferences.getBoolean(unlockFrameKey, false);
	}

	public boolean isRated() {

		return preferences.getBoolean(ratingFlagKey, false);
	}

	public int getVideoCount() {

		return preferences.getInt(videoCountKey, 0);
	}

	/**
	 * commit returns whether the write succeeded; that result is dropped here and in the other
	 * setters.
	 */
	public void setCounter(int counter) {
		editor.putInt(counterKey, counter).commit();
	}

	/**
	 * Mirrors isFrameUnlocked: any id outside 30 to 44 writes the shared key, so
	 * setFrameUnlocked(true, 5) also unlocks 7 and 100.
	 */
	public void setFrameUnlocked(boolean unlocked,int frameid) {
		switch (frameid){
			case 30:
				editor.putBoolean(unlockFrame30Key, unlocked).commit();
				break;
			case 31:
				editor.putBoolean(unlockFrame31Key, unlocked).commit();
				break;
			case 32:
				editor.putBoolean(unlockFrame32Key, unlocked).commit();
				break;
			case 33:
				editor.putBoolean(unlockFrame33Key, unlocked).commit();
				break;
			case 34:
				editor.putBoolean(unlockFrame34Key, unlocked).commit();
				break;
			case 35:
				editor.putBoolean(unlockFrame35Key, unlocked).commit();
				break;
			case 36:
				editor.putBoolean(unlockFrame36Key, unlocked).commit();
				break;
			case 37:
				editor.putBoolean(unlockFrame37Key, unlocked).commit();
				break;
			case 38:
				editor.putBoolean(unlockFrame38Key, unlocked).commit();
				break;
			case 39:
				editor.putBoolean(unlockFrame39Key, unlocked).commit();
				break;
			case 40:
				editor.putBoolean(unlockFrame40Key, unlocked).commit();
				break;
			case 41:
				editor.putBoolean(unlockFrame41Key, unlocked).commit();
				break;
			case 42:
				editor.putBoolean(unlockFrame42Key, unlocked).commit();
				break;
			case 43:
				editor.putBoolean(unlockFrame43Key, unlocked).commit();
				break;
			case 44:
				editor.putBoolean(unlockFrame44Key, unlocked).commit();
				break;
			default:
				editor.putBoolean(unlockFrameKey, unlocked).commit();
		}

	}

	public void setRated(boolean rated) {
		editor.putBoolean(ratingFlagKey, rated).commit();
	}

	public void setVideoCount(int count) {
		editor.putInt(videoCountKey, count).commit();
	}


}
