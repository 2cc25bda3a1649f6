/*
 * Tests the frame picker. Tapping a grid position either returns a free frame at once or, for a
 * locked one, shows an unlock dialog whose OK leads to a rewarded video. The chosen frame travels
 * through the static ActivityFrames.selectedFrameRes and a RESULT_OK, which the home screen turns
 * into a decorator start carrying a frameId extra. Unlocks are kept in SettingsStore.
 */
package com.fenrevel.kidsphotoframes.frames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import com.fenrevel.kidsphotoframes.ActivityFrameDecorator;
import com.fenrevel.kidsphotoframes.ActivityMainLauncher;
import com.fenrevel.kidsphotoframes.LauncherTest;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.fenrevel.kidsphotoframes.TestSupport;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FramesTest {
    ActivityFrames frames;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
        // Built without an intent for the tests that only tap frames; the first test replaces it
        // with one started from home.
        frames = Robolectric.buildActivity(ActivityFrames.class).setup().get();
    }

    private void tapFrame(int position) {
        GridView grid = frames.findViewById(R.id.gridviewSavedImages);
        // A null view is enough for the item click listener, and the position doubles as the id.
        grid.performItemClick(null, position, position);
    }

    private void tapUnlockOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        // Idles so that the posted ad answer and its toast have run before the test reads them.
        TestSupport.idle();
    }

    @Test
    public void freeFrameOpensDecoratorWithIt() {
        // Granted up front so that the import click starts frames directly instead of asking for
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LauncherTest.PERMISSIONS);
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        home.findViewById(R.id.btnImport).performClick();
        TestSupport.idle();
        Intent framesIntent = shadowOf(home).getNextStartedActivityForResult().intent;

        frames = Robolectric.buildActivity(ActivityFrames.class, framesIntent).setup().get();
        tapFrame(2);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        assertTrue(frames.isFinishing());
        // Position 2 maps to frm_kid03, one past the zero-based position.
        assertEquals(R.drawable.frm_kid03, ActivityFrames.selectedFrameRes);

        // Feeding the result back to home makes it start the decorator with the chosen resource.
        shadowOf(home).receiveResult(framesIntent, Activity.RESULT_OK, null);
        Intent decorator = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityFrameDecorator.class.getName(), decorator.getComponent().getClassName());
        assertEquals(R.drawable.frm_kid03, decorator.getIntExtra("frameId", 0));
    }

    @Test
    public void lockedFrameWithoutNetworkSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) frames.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tapFrame(30);
        // A locked frame does not finish; it waits on the unlock dialog.
        assertFalse(frames.isFinishing());
        tapUnlockOk();
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedFrameWithNoFillGivesUp() {
        tapFrame(30);
        tapUnlockOk();
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsStore.getInstance(frames).isFrameUnlocked(30));
    }

    @Test
    public void rewardUnlocksThatFrameForGood() {
        // Queues a reward for the rewarded video that the OK tap loads.
        RewardedVideoAd.serveForTest(new RewardItem() {
        });
        tapFrame(30);
        tapUnlockOk();
        assertEquals("Now You can use this frame.", ShadowToast.getTextOfLatestToast());
        // A new SettingsStore still sees the unlock, so it is kept beyond the singleton. It is
        // stored under 31, the number of the frame at position 30, not under the position.
        assertFalse(new SettingsStore(frames).isFrameUnlocked(30));
        assertTrue(new SettingsStore(frames).isFrameUnlocked(31));

        // Once unlocked, the same position selects the frame at once, with no dialog.
        tapFrame(30);
        assertEquals(R.drawable.frm_kid31, ActivityFrames.selectedFrameRes);
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
    }
}
