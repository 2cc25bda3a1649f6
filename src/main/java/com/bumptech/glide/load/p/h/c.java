package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;

/**
 * Encodes a Drawable to bytes by picking a transcoder from the drawable's runtime type.
 */
public final class c implements e<Drawable, byte[]> {
    private final com.bumptech.glide.load.n.a0.e a;
    private final e<Bitmap, byte[]> b;
    private final e<com.bumptech.glide.load.p.g.c, byte[]> c;

    public c(com.bumptech.glide.load.n.a0.e bitmapPool, e<Bitmap, byte[]> bitmapTranscoder, e<com.bumptech.glide.load.p.g.c, byte[]> gifTranscoder) {
        this.a = bitmapPool;
        this.b = bitmapTranscoder;
        this.c = gifTranscoder;
    }

    private static v<com.bumptech.glide.load.p.g.c> b(v<Drawable> resource) {
        // Unchecked cast; only valid once the held drawable has been checked to be a c.
        return (v<com.bumptech.glide.load.p.g.c>) (v) resource;
    }

    @Override
    public v<byte[]> a(v<Drawable> resource, i options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's bitmap is rewrapped with the pool in a and then handed to the
            // bitmap transcoder.
            return this.b.a(com.bumptech.glide.load.p.c.d.b(((BitmapDrawable) drawable).getBitmap(), this.a), options);
        } else {
            v<byte[]> result;
            if (drawable instanceof com.bumptech.glide.load.p.g.c) {
                e<com.bumptech.glide.load.p.g.c, byte[]> gifTranscoder = this.c;
                b(resource);
                result = gifTranscoder.a((v<com.bumptech.glide.load.p.g.c>) (v) resource, options);
            } else {
                // Any other Drawable type gives null, so callers must handle a null result.
                result = null;
            }

            return result;
        }
    }
}
