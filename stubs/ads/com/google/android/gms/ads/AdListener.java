// Stand-in for the ads SDK's ad listener: no ad server exists here, so loads end in
// onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    /** With the SDK's error code (3 is no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    static final int NO_FILL = 3;

    /** Answers "no fill" on the main looper, as the SDK calls back after the request. */
    static void noFill(final AdListener listener) {
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(NO_FILL);
                }
            }
        });
    }

    static void post(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
