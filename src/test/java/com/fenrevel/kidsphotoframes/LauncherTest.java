/*
 * Drives the home screen activity under Robolectric: each test builds it through its full
 * lifecycle, clicks its buttons and checks what it starts, shows or stores. Launch counts, the
 * creations count and the rated flag live in the SettingsStore singleton, which setUp drops so
 * every test begins from a fresh store. launchForRatePrompt primes that store before building the
 * activity, because the prompt is decided during setup. Native ads come through AdLoader, whose
 * answer is posted to the main looper, so the ad tests idle the looper before they look at the ad
 * header.
 */
package com.fenrevel.kidsphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrevel.kidsphotoframes.frames.ActivityFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Order matters: assertArrayEquals compares this array element by element with what the import
     * button requests. FramesTest grants this same set so that its import skips the request.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
    }

    @Test
    public void homeScreenOpensAndCountsLaunches() {
        // setup() runs create, start, resume and visible, so this launch has already bumped the
        // counter once before the second build below.
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        assertTrue(home.findViewById(R.id.btnImport).isShown());
        assertTrue(home.findViewById(R.id.btnMycreations).isShown());
        Robolectric.buildActivity(ActivityMainLauncher.class).setup();
        // Both launches share the singleton store, so one increment per launch from a fresh store
        // gives 2.
        assertEquals(2, SettingsStore.getInstance(home).getCounter());
    }

    @Test
    public void importAsksForPermissionsThenOpensFrames() {
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        home.findViewById(R.id.btnImport).performClick();
        // The import click may post its work, so the looper is drained before the permission
        // request is read.
        TestSupport.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records a permission request as a started-for-result intent with this
        // action. Reading it also removes it from the queue, so the next read below sees the
        // frames activity.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(home).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Five zeros are PERMISSION_GRANTED for each of the five permissions, and the same request
        // code 7 is passed back.
        home.onRequestPermissionsResult(7, PERMISSIONS, new int[5]);
        Intent frames = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ActivityFrames.class.getName(), frames.getComponent().getClassName());
    }

    /**
     * Both counters are set to 2 before the build, because the prompt is decided while the
     * activity sets up. noRatePromptBeforeTwoCreations shows that the launch counter alone does
     * not bring the prompt.
     */
    private ActivityMainLauncher launchForRatePrompt() {
        SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
        store.setCounter(2);
        store.setVideoCount(2);
        return Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
    }

    @Test
    public void ratePromptRateOpensStoreAndMarksRated() {
        ActivityMainLauncher home = launchForRatePrompt();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the prompt resets the launch counter to 0, even though the launch itself also
        // counted.
        assertEquals(0, SettingsStore.getInstance(home).getCounter());
        dialog.findViewById(R.id.btnrateUs).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SettingsStore.getInstance(home).isRated());
        assertEquals("market://details?id=com.example.kidsphotoframes",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptLaterAndCloseOnlyDismiss() {
        ActivityMainLauncher home = launchForRatePrompt();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnRateLater).performClick();
        assertFalse(dialog.isShowing());

        // A second launch is needed for the close button, because Later dismissed the first
        // dialog. The first prompt reset the counter, so launchForRatePrompt sets it again.
        launchForRatePrompt();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnClosePopup).performClick();
        assertFalse(dialog.isShowing());
        // Neither button marks the app rated, and neither starts anything from the first activity.
        assertFalse(SettingsStore.getInstance(home).isRated());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noRatePromptBeforeTwoCreations() {
        // Only the launch counter is primed. The creations count keeps its default, and no dialog
        // is made at all.
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).setCounter(2);
        Robolectric.buildActivity(ActivityMainLauncher.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSupportRateAndMoreAppsStartTheirIntents() {
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        home.findViewById(R.id.BtnShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // Share goes through a chooser, whose EXTRA_INTENT carries the share text with the app's
        // store id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.example.kidsphotoframes"));

        home.findViewById(R.id.BtnSupport).performClick();
        assertEquals("mailto:feedback@mail.example", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.BtnRate).performClick();
        assertEquals("market://details?id=com.example.kidsphotoframes",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.BtnMoreApps).performClick();
        assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeButtonsOpenTheWebPageWithoutAStoreApp() {
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves. The market links therefore fail, and the buttons must fall back to
        // the web pages.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String rateUrl = "http://play.google.com/store/apps/details?id=com.example.kidsphotoframes";
        String moreUrl = "https://play.google.com/store/apps/developer?id=ExamplePublisher";
        for (String url : new String[]{rateUrl, moreUrl}) {
            // A browser is registered for each web URL only, so those VIEW intents resolve while
            // the market ones do not.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                    new Intent("android.intent.action.VIEW", Uri.parse(url)), browser);
        }
        home.findViewById(R.id.BtnRate).performClick();
        assertEquals(rateUrl, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.BtnMoreApps).performClick();
        assertEquals(moreUrl, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void servedNativeAdFillsHeaderAndExpands() {
        // The served ad goes to the next native load only, once, and its loaded callback is posted
        // to the main looper, which the idle below runs.
        AdLoader.serveForTest(new UnifiedNativeAd("Fun Game", "Play now", "Install", new ColorDrawable(0xFF00FF00)));
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        TestSupport.idle();
        FrameLayout holder = home.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, holder.getChildCount());
        assertEquals("Fun Game", ((TextView) home.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) home.findViewById(R.id.ad_call_to_action)).getText().toString());
        View icon = home.findViewById(R.id.AddIconView);
        View expanded = home.findViewById(R.id.adplaceholderView);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_app_icon_top).getVisibility());

        // Tapping the icon opens the expanded ad, and btnAdClose hides it with GONE.
        icon.performClick();
        assertEquals(View.VISIBLE, expanded.getVisibility());
        home.findViewById(R.id.btnAdClose).performClick();
        assertEquals(View.GONE, expanded.getVisibility());

        icon.performClick();
        // Back first collapses an open expanded ad and keeps the activity; only the next back
        // finishes it.
        home.onBackPressed();
        assertEquals(View.GONE, expanded.getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noAdLeavesHeaderEmpty() {
        ActivityMainLauncher home = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        // With no served ad, the load answers no fill through a posted onAdFailedToLoad, which
        // idle runs. The header then stays empty and the icon GONE.
        TestSupport.idle();
        assertEquals(0, ((FrameLayout) home.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.AddIconView).getVisibility());
    }
}
