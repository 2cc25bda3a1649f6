/*
 * Robolectric tests for the three transcoders, run with native graphics so bitmaps hold real
 * pixels and encode to real bytes. One DrawableBytesTranscoder, built on Glide's
 * BitmapBytesTranscoder and the GIF transcoder, is shared and fed each kind of drawable: a
 * BitmapDrawable, a GifDrawable and a plain ColorDrawable. The bitmap test checks that the wrapped
 * Bitmap is the same instance. The others check the bytes or the null result.
 */
package com.bumptech.glide.load.p.h;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranscodersTest {
    /** A 1×1 GIF. */
    private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0, 0, 0, 0x21, (byte) 0xF9, 4, 1, 0, 0, 0, 0, 0x2C, 0, 0,
            0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A pool that keeps nothing; the tests need one only to build BitmapResource and the GIF frame
     * provider.
     */
    private final BitmapPool pool = new BitmapPoolAdapter();
    private final Options options = new Options();
    private final DrawableBytesTranscoder drawableToBytes = new DrawableBytesTranscoder(pool, new BitmapBytesTranscoder(), new GifDrawableBytesTranscoder());

    @Test
    public void bitmapBecomesBitmapDrawable() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        Drawable drawable = new BitmapDrawableTranscoder(context.getResources())
                .transcode(BitmapResource.obtain(bitmap, pool), options).get();
        // assertSame checks that the drawable wraps the very Bitmap passed in, not another one.
        assertSame(bitmap, ((BitmapDrawable) drawable).getBitmap());
    }

    @Test
    public void bitmapDrawableGivesTheBitmapsBytes() {
        // The sides of 3 by 2 are unequal, so a swapped width and height would fail the size
        // checks below.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        byte[] bytes = drawableToBytes.transcode(new SimpleResource<Drawable>(
                new BitmapDrawable(context.getResources(), bitmap)), options).get();
        // Decoding the output back proves the bytes form a readable image of the original size.
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
    }

    @Test
    public void gifDrawableGivesTheGifsBytes() {
        ByteBuffer data = ByteBuffer.wrap(GIF);
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool));
        // The header parsed from the buffer and the buffer itself feed the decoder that the
        // GifDrawable plays from.
        decoder.setData(new GifHeaderParser().setData(data).parseHeader(), data);
        GifDrawable gif = new GifDrawable(context, decoder, UnitTransformation.<Bitmap>get(), 1, 1,
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        byte[] bytes = drawableToBytes.transcode(new SimpleResource<Drawable>(gif), options).get();
        // Exact equality with the source array shows that the GIF branch hands back the stored
        // bytes rather than re-encoding frames.
        assertArrayEquals(GIF, bytes);
    }

    @Test
    public void otherDrawablesGiveNull() {
        // A ColorDrawable matches neither branch, so the returned resource is itself null, not a
        // resource holding null.
        assertNull(drawableToBytes.transcode(new SimpleResource<Drawable>(new ColorDrawable(0)), options));
    }
}
