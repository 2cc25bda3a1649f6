// Stand-in for the ads SDK's rewarded video ad: with no ad server every load answers "no fill";
// only a reward that a test served with serveForTest loads, and showing it grants the reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static RewardItem served;

    private RewardedVideoAdListener listener;
    private RewardItem loaded;

    /** Only a test calls this: the next load gets an ad that grants this reward. */
    public static void serveForTest(RewardItem reward) {
        served = reward;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardItem reward = served;
        served = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (reward == null) {
                    listener.onRewardedVideoAdFailedToLoad(3);
                } else {
                    loaded = reward;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /** Drops the listener and any loaded ad, so nothing is shown or told after this. */
    public void destroy(Context context) {
        listener = null;
        loaded = null;
    }

    /** Shows the loaded ad, which the viewer watches to the end. */
    public void show() {
        RewardItem reward = loaded;
        loaded = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(reward);
        listener.onRewardedVideoAdClosed();
    }
}
