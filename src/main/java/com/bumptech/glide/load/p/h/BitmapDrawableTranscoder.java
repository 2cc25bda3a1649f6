/*
 * Presents a decoded bitmap as a drawable in one step, by delegating to LazyBitmapDrawableResource
 * with the Resources fixed at construction.
 */
package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a Bitmap resource as a BitmapDrawable resource, using the Resources passed to the
 * constructor.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // A null Resources is rejected here, at construction, instead of on the first transcode.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // The bitmap resource is handed over whole and options are not used; the test shows that
        // get() gives a drawable over the same Bitmap instance.
        return LazyBitmapDrawableResource.obtain(this.resources, resource);
    }
}
