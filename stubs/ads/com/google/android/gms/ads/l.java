// Stand-in for the ads SDK's video controller: the stand-in's ads hold no video.
package com.google.android.gms.ads;

public final class l {
    /** Has video content. */
    public boolean a() {
        return false;
    }

    /** Sets the video callbacks. */
    public void b(a_2 callbacks) {
    }

    public abstract static class a_2 {
        /** Video ended. */
        public void a() {
        }
    }
}
