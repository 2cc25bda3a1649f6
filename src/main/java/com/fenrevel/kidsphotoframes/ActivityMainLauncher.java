/*
 * Runs the launcher screen: it shows native and interstitial ads, offers share, support, rate and
 * more-apps buttons, and sends two animated tiles to the frame picker or to ActivityImageOutput. A
 * tile tap only starts a bounce animation. When the animation ends, pendingAction is set, and the
 * code either navigates at once if all five permissions are granted or requests them with code 7,
 * after which onRequestPermissionsResult navigates using the stored pendingAction. A frame picked
 * in ActivityFrames returns through onActivityResult with code 1122 and opens
 * ActivityFrameDecorator. The native ad is inflated into fl_adplaceholder. adIconView is a teaser
 * that reveals adPlaceholderView, and closing that view by button or back hides it and loads
 * another ad. Each onCreate also raises a launch counter in SettingsStore that can bring up the
 * rate dialog.
 */
package com.fenrevel.kidsphotoframes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.kidsphotoframes.frames.ActivityFrames;
import com.fenrevel.kidsphotoframes.imageoutput.ActivityImageOutput;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class ActivityMainLauncher extends Activity {
    /**
     * Assigned in onCreate and cleared in onDestroy.
     */
    public static ActivityMainLauncher instance;

    /**
     * Created and loaded in onCreate; its listener requests a fresh load each time the ad is closed.
     */
    public static InterstitialAd interstitialAd;

    LinearLayout importLayout, myCreationsLayout;
    private Animation myCreationsAnimation, importAnimation;
    Button shareButton, supportButton, rateButton, moreAppsButton;
    private UnifiedNativeAd nativeAd;
    /**
     * Destination for navigateTo: 1 opens the frame picker and any other value opens
     * ActivityImageOutput. It is kept in a field so the choice survives the asynchronous
     * permission request, and it starts at 1.
     */
    int pendingAction = 1;

    /**
     * Loaded once in onCreate and replayed on adIconView each time populateAdView makes the teaser
     * visible.
     */
    Animation adScaleAnimation ;
    /**
     * adPlaceholderView holds the expanded native ad, and its visibility decides whether back
     * closes the ad or leaves the screen; adIconView is the teaser that opens it.
     */
    LinearLayout adPlaceholderView, adIconView ;
    ImageView appIconTop;
    TextView adTitleNoIcon;
    /**
     * Stores the launch counter, the rated flag and the video count that decide whether
     * showRateDialog runs.
     */
    private SettingsStore preferenceStore;

    //region Permissions
    private void requestStoragePermissions() {

        // All five permissions are asked for in one call with request code 7, which
        // onRequestPermissionsResult matches; this array's order fixes the grantResults indexes
        // read there.
        androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, 7);

    }

    /**
     * True only when each of the five permissions in requestStoragePermissions is granted; this
     * list must stay in step with that request, or navigation and the request loop disagree.
     */
    public boolean hasAllPermissions() {
        int hasWriteStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadStoragePermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int hasInternetPermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int hasNetworkStatePermission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);

        return hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED && hasReadStoragePermission == PackageManager.PERMISSION_GRANTED && hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasInternetPermission == PackageManager.PERMISSION_GRANTED && hasNetworkStatePermission == PackageManager.PERMISSION_GRANTED;
    }
    //endregion

    public void finish() {
        super.finish();
    }

    // Darkens the view's background while it is pressed.
    private void addPressHighlight(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // SRC_ATOP tints only the pixels the background already draws, so
                        // transparent areas stay clear; each view passed in needs a non-null
                        // background or this throws.
                        v.getBackground()
                                .setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's own click listener
                // still fires after the highlight.
                return false;
            }
        });
    }

    public void showRateDialog() {

        // Builds a full-screen, untitled dialog that back can cancel but a touch outside cannot.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setContentView(R.layout.dialog_rate_custome2);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        dialog.show();

        LinearLayout rateUs = dialog.findViewById(R.id.btnrateUs);
        LinearLayout rateLater = dialog.findViewById(R.id.btnRateLater);
        Button closePopup = dialog.findViewById(R.id.btnClosePopup);

        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.rating);
        ratingBar.setFocusable(false);
        ratingBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });

        // Consuming every touch, together with setFocusable(false), makes the rating bar
        // display-only, so a user cannot change the stars.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        rateUs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Marking the app as rated before opening the store keeps the launch check in
                // onCreate from showing this dialog again.
                preferenceStore.setRated(true);
                try {
                    // The market: scheme is tried first; if no app handles it,
                    // ActivityNotFoundException triggers the fallback to the web store URL.
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.kidsphotoframes")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsphotoframes")));
                }
                dialog.dismiss();
            }
        });

        // Later and close only dismiss without recording anything, so the dialog can come back on
        // a later launch once the counter reaches its threshold again.
        rateLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        closePopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Registers each asset view with the UnifiedNativeAdView, fills the views from the ad, and
     * hides those the ad lacks. setNativeAd is called only after every view is filled.
     */
    private void populateAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        // The close button hides the expanded ad and requests a replacement, the same as back in
        // onBackPressed.
        LinearLayout btnClose = (LinearLayout) adView.findViewById(R.id.btnAdClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.GONE);
                loadNativeAd();
            }
        });
        // This method sets the text, images and the native ad, etc into the ad
        // view.
        if (ad.getBody() == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the ad layout does not
            // shift between ads.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }

        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }

        // With no icon, adIconView stays visible only if the ad has a headline, which is shown in
        // adTitleNoIcon in place of an icon.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);

            if (ad.getHeadline() == null) {
                adIconView.setVisibility(View.GONE);
            } else {
                adIconView.startAnimation(adScaleAnimation);
                adIconView.setVisibility(View.VISIBLE);
                adTitleNoIcon.setVisibility(View.VISIBLE);
                adTitleNoIcon.setText(ad.getHeadline());

            }
            // With no icon there is nothing to show in the top icon, so only the teaser's headline
            // text can remain visible.
            appIconTop.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            // The same icon drawable fills both the ad's icon view and the teaser's appIconTop.
            appIconTop.setImageDrawable(ad.getIcon().getDrawable());
            adIconView.startAnimation(adScaleAnimation);
            adIconView.setVisibility(View.VISIBLE);

            adTitleNoIcon.setVisibility(View.GONE);

            appIconTop.setVisibility(View.VISIBLE);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished
        // populating your native ad view with this native ad.
        adView.setNativeAd(ad);

        // Get the video controller for the ad.
        VideoController vc = ad.getVideoController();

        // Video callbacks are registered only when the ad has video; onVideoEnd only passes on to
        // the default behavior.
        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                      @Override
                      public void onVideoEnd() {
                          super.onVideoEnd();
                      }
                  }
            );

        }
    }

    private void loadNativeAd() {
        // Each call sends a fresh request for the native unit in R.string.admob_native; it is
        // called from onCreate, the ad's close button and onBackPressed.
        AdLoader.Builder builder = new AdLoader.Builder(
                this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                      @Override
                      public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                          // The old ad is destroyed before the reference is dropped, as in
                          // onDestroy.
                          if (nativeAd != null) {
                              nativeAd.destroy();
                          }
                          // The new ad is kept so the next load or onDestroy can destroy it.
                          nativeAd = ad;

                          FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                          UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                  .inflate(R.layout.ad_unified, null);
                          populateAdView(ad, adView);
                          // Clearing the frame before adding keeps exactly one ad view inside
                          // fl_adplaceholder.
                          frameLayout.removeAllViews();
                          frameLayout.addView(adView);


                      }

                  }
        );
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());

        // onAdFailedToLoad ignores its error code and nothing retries, so a failed load leaves the
        // previous ad view showing.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    public void navigateTo(int action) {
        // Action 1 opens ActivityFrames for a result under code 1122, which onActivityResult
        // handles; every other value opens ActivityImageOutput without waiting for a result.
        if (action == 1) {
            startActivityForResult(new Intent(this, ActivityFrames.class), 1122);
        }
        else {
            startActivity(new Intent(this, ActivityImageOutput.class));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK under code 3333 closes this screen. This check and the one below are
        // separate ifs, not else-if.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            finish();
        }

        if (resultCode == RESULT_OK && requestCode == 1122) {
            Intent intent = new Intent(this, ActivityFrameDecorator.class);
            // The chosen frame is read from the static ActivityFrames.selectedFrameRes, not from
            // the returned Intent, and passed on as the "frameId" extra.
            intent.putExtra("frameId", ActivityFrames.selectedFrameRes);

            startActivity(intent);

        }
    }

    public void onBackPressed() {

        // While the expanded ad is showing, back hides it and loads a new ad instead of leaving
        // the activity.
        if(adPlaceholderView.getVisibility() == View.VISIBLE){
            adPlaceholderView.setVisibility(View.GONE);
            loadNativeAd();
        }
        else{
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Static reference that other classes can reach; it is cleared in onDestroy.
        instance = this;

        preferenceStore = SettingsStore.getInstance(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialId));
        // Reloading on close keeps a loaded ad ready for the next time the interstitial is shown.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // These views and adScaleAnimation must be assigned before loadNativeAd, because
        // populateAdView uses them when the ad arrives.
        adPlaceholderView = (LinearLayout) findViewById(R.id.adplaceholderView);
        appIconTop = (ImageView) findViewById(R.id.ad_app_icon_top);
        adIconView = (LinearLayout) findViewById(R.id.AddIconView);
        adTitleNoIcon = (TextView) findViewById(R.id.ad_title_noIcon);

        adScaleAnimation =
                AnimationUtils.loadAnimation(this, R.anim.ad_scale);

        // Tapping the teaser expands the full ad; back or the ad's close button hides it again.
        adIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.VISIBLE);
            }
        });

        loadNativeAd();

        importLayout = (LinearLayout) findViewById(R.id.btnImport);
        myCreationsLayout = (LinearLayout) findViewById(R.id.btnMycreations);

        // Each tile has its own Animation object, so each end listener knows which destination to
        // set.
        importAnimation = AnimationUtils.loadAnimation(this, R.anim.bouncenew);
        myCreationsAnimation = AnimationUtils.loadAnimation(this, R.anim.bouncenew);

        shareButton = findViewById(R.id.BtnShare);
        supportButton = findViewById(R.id.BtnSupport);
        rateButton = findViewById(R.id.BtnRate);
        moreAppsButton = findViewById(R.id.BtnMoreApps);

        addPressHighlight(shareButton);
        addPressHighlight(supportButton);
        addPressHighlight(rateButton);
        addPressHighlight(moreAppsButton);

        // A tap only starts the bounce; navigation waits for onAnimationEnd, so it happens after
        // the animation finishes.
        importLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importLayout.startAnimation(importAnimation);
            }
        });


        myCreationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myCreationsLayout.startAnimation(myCreationsAnimation);
            }
        });

        importAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // pendingAction is stored before the check so that, if permissions must be
                // requested, onRequestPermissionsResult still knows where to go.
                pendingAction = 1;
                if (hasAllPermissions())
                    navigateTo(pendingAction);
                else requestStoragePermissions();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        myCreationsAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same flow as the import tile, but with action 2, which navigateTo sends to
                // ActivityImageOutput.
                pendingAction = 2;
                if (hasAllPermissions())
                    navigateTo(pendingAction);
                else requestStoragePermissions();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        supportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Kids Photo Frames");
                Uri data = Uri.parse("mailto:feedback@mail.example");
                // setData clears the type set above, so the intent resolves by the mailto: scheme
                // alone.
                emailIntent.setData(data);
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(emailIntent);
            }
        });


        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "Kids Photo Frames.\n\nhttps://play.google.com/store/apps/details?id=com.example.kidsphotoframes");
                // The chooser lets the user pick the app that receives the shared text.
                startActivity(Intent.createChooser(i, "Share Kids Photo Frames."));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.example.kidsphotoframes")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.example.kidsphotoframes")));
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Same market-then-web fallback as the rate button; the outer catch swallows
                    // any other exception, so a failed launch does nothing.
                    try {
                        startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:ExamplePublisher")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExamplePublisher")));
                    }
                } catch (Exception e1) {
                }
            }
        });
        // The counter goes up by one on each onCreate.
        preferenceStore.setCounter((preferenceStore.getCounter() + 1));
        // The dialog needs ads enabled, a counter of at least 3, no rating yet and a video count
        // of at least 2. For example, a stored 2 becomes 3; if the video count is 2, the dialog
        // shows and the counter resets to 0, so three more creates are needed before it shows
        // again. If the video count is below 2, the counter keeps rising and the dialog waits.
        if (AdConfig.isAdEnabled(this) && preferenceStore.getCounter() >= 3 && !preferenceStore.isRated()) {
            if (preferenceStore.getVideoCount() >= 2) {
                showRateDialog();
                preferenceStore.setCounter(0);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the static reference and destroys the current native ad so it is not used after
        // the activity is gone.
        instance = null;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        adPlaceholderView.setVisibility(View.GONE);
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 7) {
            // Indexes follow the request order. An empty array navigates nowhere.
            if (grantResults.length > 0) {
                boolean writeStorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean readStorageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean cameraAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                boolean internetAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                boolean networkStateAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;

                // Only when all five are granted does it navigate to pendingAction; any denial
                // just shows a toast and leaves the user on this screen.
                if (writeStorageAccepted && readStorageAccepted && cameraAccepted && internetAccepted && networkStateAccepted) {

                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    navigateTo(pendingAction);
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    public void onResume() {
        super.onResume();
    }
}
