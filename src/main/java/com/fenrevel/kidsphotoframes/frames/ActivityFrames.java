/*
 * Shows a grid of 45 kid photo frames and returns the tapped frame to the screen that opened it,
 * through the static selectedFrameRes plus RESULT_OK. When the lock store returns true for a
 * tapped position, a dialog offers a rewarded video instead. The reward callback writes false for
 * that position and refreshes the grid. onCreate must build lockStore, the grid and the
 * rewarded-ad listener before loadFrames runs. The tap handler, the dialog and the ad callbacks
 * share selectedPosition, retryCount and progressDialog.
 */
package com.fenrevel.kidsphotoframes.frames;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.fenrevel.kidsphotoframes.ActivityMainLauncher;
import com.fenrevel.kidsphotoframes.AdConfig;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;

public class ActivityFrames extends Activity {
    /**
     * Static and rebuilt on each loadFrames call. A frame's index here is also its grid position
     * and the key passed to the lock store.
     */
    public static ArrayList<Integer> frameIds;
    /**
     * Read by the caller after RESULT_OK. It keeps the first frame until a frame is picked.
     */
    public static int selectedFrameRes = R.drawable.frm_kid01;
    public FrameAdapter adapter;
    public ActivityFrames instance = null;
    GridView frameGrid;
    AdView adView;
    /********* rewarded ads ***********/
    int selectedPosition = 0;
    /**
     * Counts failed rewarded-ad loads. It is reset to 0 each time the dialog's OK button is
     * pressed.
     */
    int retryCount = 0;
    /**
     * Created only when OK is pressed with a network available. The ad callbacks wrap its cancel
     * in try because it may be null or already gone.
     */
    ProgressDialog progressDialog;
    private RewardedVideoAd rewardedAd;

    /**
     * Dims the pressed view's background with a translucent black filter on touch down and clears
     * it on touch up or cancel. Returning false leaves the touch unconsumed, so the view's own click
     * handling still runs.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP tints only the non-transparent pixels of the background, so the
                        // button's shape is kept.
                        v.getBackground().setColorFilter(0x4d000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    private SettingsStore lockStore;

    /**
     * Rebuilds the frame list in a fixed order, so grid positions stay aligned with the lock
     * store's indices.
     */
    private void loadFrames() {
        frameIds = null;
        adapter = null;
        frameGrid.setVisibility(View.VISIBLE);
        frameIds = new ArrayList<Integer>();
        frameIds.clear();

        frameIds.add(R.drawable.frm_kid01);
        frameIds.add(R.drawable.frm_kid02);
        frameIds.add(R.drawable.frm_kid03);
        frameIds.add(R.drawable.frm_kid04);
        frameIds.add(R.drawable.frm_kid05);
        frameIds.add(R.drawable.frm_kid06);
        frameIds.add(R.drawable.frm_kid07);
        frameIds.add(R.drawable.frm_kid08);
        frameIds.add(R.drawable.frm_kid09);
        frameIds.add(R.drawable.frm_kid10);
        frameIds.add(R.drawable.frm_kid11);
        frameIds.add(R.drawable.frm_kid12);
        frameIds.add(R.drawable.frm_kid13);
        frameIds.add(R.drawable.frm_kid14);
        frameIds.add(R.drawable.frm_kid15);
        frameIds.add(R.drawable.frm_kid16);
        frameIds.add(R.drawable.frm_kid17);
        frameIds.add(R.drawable.frm_kid18);
        frameIds.add(R.drawable.frm_kid19);
        frameIds.add(R.drawable.frm_kid20);
        frameIds.add(R.drawable.frm_kid21);
        frameIds.add(R.drawable.frm_kid22);
        frameIds.add(R.drawable.frm_kid23);
        frameIds.add(R.drawable.frm_kid24);
        frameIds.add(R.drawable.frm_kid25);
        frameIds.add(R.drawable.frm_kid26);
        frameIds.add(R.drawable.frm_kid27);
        frameIds.add(R.drawable.frm_kid28);
        frameIds.add(R.drawable.frm_kid29);
        frameIds.add(R.drawable.frm_kid30);
        frameIds.add(R.drawable.frm_kid31);
        frameIds.add(R.drawable.frm_kid32);
        frameIds.add(R.drawable.frm_kid33);
        frameIds.add(R.drawable.frm_kid34);
        frameIds.add(R.drawable.frm_kid35);
        frameIds.add(R.drawable.frm_kid36);
        frameIds.add(R.drawable.frm_kid37);
        frameIds.add(R.drawable.frm_kid38);
        frameIds.add(R.drawable.frm_kid39);
        frameIds.add(R.drawable.frm_kid40);
        frameIds.add(R.drawable.frm_kid41);
        frameIds.add(R.drawable.frm_kid42);
        frameIds.add(R.drawable.frm_kid43);
        frameIds.add(R.drawable.frm_kid44);
        frameIds.add(R.drawable.frm_kid45);

        // 0 is passed as the text-view id because FrameAdapter inflates its own cell layout.
        adapter = new FrameAdapter(this, 0, frameIds);

        frameGrid.setAdapter(adapter);
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedPosition = position;
                // a locked frame must first be unlocked by watching a rewarded video
                if (lockStore.isFrameUnlocked(position)) {
                    showUnlockDialog();
                } else {
                    // The static field is set before finish() so the caller can read it as soon as
                    // it gets the result.
                    selectedFrameRes = frameIds.get(position);
                    ActivityFrames.this.setResult(RESULT_OK);
                    ActivityFrames.this.finish();

                }

            }
        });
    }

    /*********  handle rewarded ads***********/
    private void requestRewardedAd() {
        // A load starts only when no ad is ready. The loaded callback then cancels the progress
        // dialog and shows the ad.
        if (!rewardedAd.isLoaded()) {
            rewardedAd.loadAd(getString(R.string.admob_rewarded_video),
                    new AdRequest.Builder().build());
        }
    }

    private void initRewardedAd() {
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                try {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
                // The ad is shown as soon as it loads, so a load started from the dialog plays
                // without another tap.
                showRewardedAd();

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                Toast.makeText(ActivityFrames.this, "Now You can use this frame.", Toast.LENGTH_SHORT).show();
                // Writing false makes the tap path return this frame next time.
                // notifyDataSetChanged makes getView hide its lock overlay.
                lockStore.setFrameUnlocked(false, selectedPosition);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

                // retry loading up to three times before giving up
                retryCount++;
                // retryCount starts at 0 after OK. Failures 1, 2 and 3 each start a new load, and
                // the 4th gives up, so there are at most four attempts.
                if (retryCount <= 3) {
                    requestRewardedAd();
                } else {
                    Toast.makeText(ActivityFrames.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    try {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                    }
                }

            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

    }

    private void showRewardedAd() {
        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }
    }

    /********* show unlock dialog ***********/
    private void showUnlockDialog() {
        // Full screen and not cancelable, so only the two buttons close it. requestWindowFeature
        // has to run before setContentView.
        final Dialog dialog = new Dialog(ActivityFrames.this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_unlock_frame);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Button btnOk = dialog.findViewById(R.id.btnAddTxtOk);
        Button btnCancel = dialog.findViewById(R.id.btnAddTxtCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each press of OK gets a fresh retry budget.
                retryCount = 0;
                if (AdConfig.isNetworkAvailable(ActivityFrames.this)) {

                    progressDialog = new ProgressDialog(ActivityFrames.this);
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    requestRewardedAd();
                } else {
                    Toast.makeText(ActivityFrames.this, "Internet is not available", Toast.LENGTH_SHORT).show();
                }
                // The unlock dialog closes whether or not a load was started.
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes without setting a result, so the caller gets the default cancelled result and
     * selectedFrameRes is left unchanged.
     */
    public void actFinish(View v) {
        ActivityFrames.this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        lockStore = SettingsStore.getInstance(this);

        instance = this;

        frameGrid = (GridView) findViewById(R.id.gridviewSavedImages);

        initRewardedAd();

        // Shows the launcher's shared interstitial only if it is already loaded. No load is
        // requested here.
        if (ActivityMainLauncher.interstitialAd != null) {
            if (ActivityMainLauncher.interstitialAd.isLoaded())
                ActivityMainLauncher.interstitialAd.show();
        }
        adView = (AdView) findViewById(R.id.ad);
        // The banner stays hidden until onAdLoaded, and it is requested only when a network is
        // available.
        adView.setVisibility(View.GONE);
        if (AdConfig.isNetworkAvailable(this)) {

            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        // Runs last because the adapter and the click handler both use lockStore and frameGrid,
        // which are set above.
        loadFrames();

    }

    @Override
    public void onDestroy() {
        // Exceptions during ad teardown are swallowed so that super.onDestroy always runs.
        try {
            if (adView != null)
                adView.destroy();
            rewardedAd.destroy(this);
        } catch (Exception ex) {
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
