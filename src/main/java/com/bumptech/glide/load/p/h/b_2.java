package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import b.a.a.s.j;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.q;

/**
 * Wraps a Bitmap resource as a BitmapDrawable resource, using the Resources passed to the
 * constructor.
 */
public class b_2 implements e<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        j.d(resources);
        this.a = resources;
    }

    @Override
    public v<BitmapDrawable> a(v<Bitmap> resource, i options) {
        return q.b(this.a, resource);
    }
}
