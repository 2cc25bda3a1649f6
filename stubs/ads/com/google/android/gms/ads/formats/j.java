// Stand-in for the ads SDK's unified native ad: holds the texts and icon a test gives it.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.l;

public class j {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;

    public j(String headline, String body, String callToAction, Drawable icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new Image(icon);
    }

    /** Destroy. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        return null;
    }

    /** Body. */
    public String c() {
        return body;
    }

    /** Call to action. */
    public String d() {
        return callToAction;
    }

    /** Headline. */
    public String e() {
        return headline;
    }

    /** Icon. */
    public Image f() {
        return icon;
    }

    /** Price. */
    public String h() {
        return null;
    }

    /** Star rating. */
    public Double i() {
        return null;
    }

    /** Store. */
    public String j() {
        return null;
    }

    /** Video controller. */
    public l k() {
        return new l();
    }

    public static final class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        /** Drawable. */
        public Drawable a() {
            return drawable;
        }
    }

    public interface b_2 {
        /** Native ad loaded. */
        void d(j ad);
    }
}
