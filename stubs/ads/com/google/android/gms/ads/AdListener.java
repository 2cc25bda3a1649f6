// Stand-in for the ads SDK's ad listener: no ad server exists here, so loads end in g (failed).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Closed. */
    public void f() {
    }

    /** Failed to load, with the SDK's error code (3 is no fill). */
    public void g(int errorCode) {
    }

    /** Loaded. */
    public void j() {
    }

    static final int NO_FILL = 3;

    /** Answers "no fill" on the main looper, as the SDK calls back after the request. */
    static void noFill(final AdListener listener) {
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.g(NO_FILL);
                }
            }
        });
    }

    static void post(Runnable r) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }
}
