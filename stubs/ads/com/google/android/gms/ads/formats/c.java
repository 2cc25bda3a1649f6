// Stand-in for the ads SDK's native ad options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.m;

public final class c {
    private c() {
    }

    public static final class a_2 {
        /** Sets the video options. */
        public a_2 f(m videoOptions) {
            return this;
        }

        /** Build. */
        public c a() {
            return new c();
        }
    }
}
