/*
 * Turns a Drawable resource into a byte array by checking the drawable's runtime type and handing
 * it to one of two injected transcoders. A BitmapDrawable's bitmap is wrapped as a pooled
 * BitmapResource and sent to the bitmap transcoder. A GifDrawable is reinterpreted through an
 * unchecked cast and sent to the gif transcoder. Any other drawable produces no bytes. The class
 * keeps no state besides the pool and the two transcoders given to its constructor.
 */
package com.bumptech.glide.load.p.h;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Pool given to BitmapResource.obtain when a BitmapDrawable's bitmap is rewrapped.
     */
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(BitmapPool bitmapPool, ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder, ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    private static Resource<GifDrawable> toGifDrawableResource(Resource<Drawable> resource) {
        // Unchecked cast; only valid once the held drawable has been checked to be a GifDrawable.
        return (Resource<GifDrawable>) (Resource) resource;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's bitmap is rewrapped with the pool and then handed to the bitmap
            // transcoder.
            return this.bitmapTranscoder.transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), options);
        } else {
            Resource<byte[]> result;
            if (drawable instanceof GifDrawable) {
                // The instanceof test just above is the check that the cast in
                // toGifDrawableResource depends on.
                result = this.gifTranscoder.transcode(toGifDrawableResource(resource), options);
            } else {
                // Drawables that are neither BitmapDrawable nor GifDrawable return null instead of
                // throwing, so callers must allow a null result.
                result = null;
            }

            return result;
        }
    }
}
