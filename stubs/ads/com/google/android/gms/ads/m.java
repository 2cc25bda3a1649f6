// Stand-in for the ads SDK's video options.
package com.google.android.gms.ads;

public final class m {
    private m() {
    }

    public static final class a_2 {
        /** Start muted. */
        public a_2 b(boolean startMuted) {
            return this;
        }

        /** Build. */
        public m a() {
            return new m();
        }
    }
}
