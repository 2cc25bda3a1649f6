package com.bumptech.glide.load.p.h;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;

import java.nio.ByteBuffer;

/**
 * Produces a byte[] resource from the ByteBuffer exposed by the held object.
 */
public class d implements e<com.bumptech.glide.load.p.g.c, byte[]> {
    @Override
    public v<byte[]> a(v<com.bumptech.glide.load.p.g.c> resource, i options) {
        ByteBuffer buffer = resource.get().c();
        return new com.bumptech.glide.load.p.d.b_2(b.a.a.s.a_2.c(buffer));
    }
}
