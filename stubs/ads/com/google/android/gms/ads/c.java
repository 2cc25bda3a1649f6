// Stand-in for the ads SDK's native ad loader: it hands on the native ad that a test served
// with serveForTest, once, and otherwise answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.j;

public final class c {
    private static j served;

    private final j.b_2 adListener;
    private final AdListener listener;

    private c(a_2 builder) {
        this.adListener = builder.adListener;
        this.listener = builder.listener;
    }

    /** Only a test calls this: the next native load gets this ad. */
    public static void serveForTest(j ad) {
        served = ad;
    }

    /** Loads an ad. */
    public void a(AdRequest request) {
        final j ad = served;
        served = null;
        if (ad == null) {
            AdListener.noFill(listener);
            return;
        }
        AdListener.post(new Runnable() {
            public void run() {
                adListener.d(ad);
            }
        });
    }

    public static final class a_2 {
        private j.b_2 adListener;
        private AdListener listener;

        public a_2(Context context, String adUnitId) {
        }

        /** For unified native ads. */
        public a_2 e(j.b_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        /** With an ad listener. */
        public a_2 f(AdListener listener) {
            this.listener = listener;
            return this;
        }

        /** With native ad options. */
        public a_2 g(com.google.android.gms.ads.formats.c options) {
            return this;
        }

        /** Build. */
        public c a() {
            return new c(this);
        }
    }
}
