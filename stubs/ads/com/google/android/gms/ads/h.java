// Stand-in for the ads SDK's interstitial ad: never loaded, so it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    private AdListener listener;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void f(String adUnitId) {
    }

    /** Sets the listener. */
    public void d(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: answers "no fill". */
    public void c(AdRequest request) {
        AdListener.noFill(listener);
    }

    /** Is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows. */
    public void i() {
    }
}
