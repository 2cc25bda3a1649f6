// Stand-in for the ads SDK's native ad loader: it hands on the native ad that a test served
// with serveForTest, once, and otherwise answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private static UnifiedNativeAd served;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        this.adListener = builder.adListener;
        this.listener = builder.listener;
    }

    /** Only a test calls this: the next native load gets this ad. */
    public static void serveForTest(UnifiedNativeAd ad) {
        served = ad;
    }

    public void loadAd(AdRequest request) {
        final UnifiedNativeAd ad = served;
        served = null;
        if (ad == null) {
            AdListener.noFill(listener);
            return;
        }
        AdListener.post(new Runnable() {
            public void run() {
                adListener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static final class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
