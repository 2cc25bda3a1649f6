/*
 * Loads an image from a content Uri at reduced resolution, optionally turns it, and scales it into
 * a target box. loadBitmap reads only the bounds, gets a subsampling factor from sampleSize using
 * the turned sides, decodes, then turns the result with rotateBitmap. scaleBitmap is a separate
 * later step: cropRect picks the source window and fitRect the output size. CROP fills the box by
 * trimming the edges, and FIT keeps the whole image inside it.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import java.io.InputStream;

public class BitmapUtils {

    public enum ScaleMode {
        CROP, FIT
    }

    /**
     * Output size for scaleBitmap. In FIT mode the limiting side spans the full box and the other
     * side keeps the aspect ratio: a 400x200 image into 300x300 has aspect 2 > 1, so the result is
     * 300x150.
     */
    private Rect fitRect(int iw, int ih, int ow, int oh, ScaleMode mode) {
        if (mode == ScaleMode.FIT) {
            float ia = (float) iw / ih;
            float oa = (float) ow / oh;
            if (ia > oa)
                return new Rect(0, 0, ow, (int) (ow / ia));
            else
                return new Rect(0, 0, (int) (oh * ia), oh);
        } else
            return new Rect(0, 0, ow, oh);
    }

    /**
     * Integer decode factor. FIT divides along the side that limits the fit; CROP divides along
     * the other side, so the decoded image still covers the box after trimming. For example,
     * 4000x3000 into 1000x1000 gives 4 for FIT and 3 for CROP. A small image can give 0, which the
     * decoder treats like 1. A zero target side throws, and loadBitmap turns that into null.
     */
    private int sampleSize(int iw, int ih, int rw, int rh, ScaleMode mode) {
        if (mode == ScaleMode.FIT) {
            float ia = (float) iw / ih;
            float ra = (float) rw / rh;
            if (ia > ra)
                return iw / rw;
            else
                return ih / rh;
        } else {
            float ia = (float) iw / ih;
            float ra = (float) rw / rh;
            if (ia > ra)
                return ih / rh;
            else
                return iw / rw;
        }

    }

    /**
     * Source window for scaleBitmap. CROP takes the largest centered region with the box's aspect
     * ratio: a 400x200 image for a 100x100 box gives width 200 and offset 100, so Rect(100, 0,
     * 300, 200).
     */
    private Rect cropRect(int iw, int ih, int ow, int oh, ScaleMode mode) {
        if (mode == ScaleMode.CROP) {
            float ia = (float) iw / ih;
            float oa = (float) ow / oh;
            if (ia > oa) {
                int w = (int) (ih * oa);
                int p = (iw - w) / 2;
                return new Rect(p, 0, w + p, ih);
            } else {
                int h = (int) (iw / oa);
                int p = (ih - h) / 2;
                return new Rect(0, p, iw, h + p);
            }
        } else
            return new Rect(0, 0, iw, ih);
    }

    /**
     * Recycles source, so the caller must switch to the returned bitmap and not touch the old one
     * again.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rb = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

        source.recycle();
        return rb;
    }

    /**
     * Draws the cropRect window into a new ARGB_8888 bitmap of fitRect size, with filtering. The
     * input is not recycled and stays the caller's.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int ow, int oh, ScaleMode mode) {
        Rect irect = cropRect(bitmap.getWidth(), bitmap.getHeight(), ow, oh,
                mode);
        Rect orect = fitRect(bitmap.getWidth(), bitmap.getHeight(), ow, oh,
                mode);
        Bitmap b = Bitmap.createBitmap(orect.width(), orect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(bitmap, irect, orect, new Paint(Paint.FILTER_BITMAP_FLAG));

        return b;
    }

    /**
     * The stream is opened twice: first to read only the bounds, then to decode with the sample
     * size. rotation is in degrees; only 90, 180 and 270 rotate. Any failure returns null.
     */
    public Bitmap loadBitmap(int rw, int rh, ScaleMode mode, Context context,
                             Uri selPic, int rotation) {
        try {
            InputStream in = context.getContentResolver()
                    .openInputStream(selPic);

            BitmapFactory.Options bopt = new BitmapFactory.Options();
            bopt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, bopt);
            in.close();

            bopt.inJustDecodeBounds = false;
            // A quarter turn swaps the sides, so the sample size is worked out on the turned ones.
            boolean quarterTurn = rotation == 90 || rotation == 270;
            bopt.inSampleSize = sampleSize(quarterTurn ? bopt.outHeight : bopt.outWidth,
                    quarterTurn ? bopt.outWidth : bopt.outHeight, rw, rh, mode);
            in = context.getContentResolver().openInputStream(selPic);
            Bitmap src;
            try {
                src = BitmapFactory.decodeStream(in, null, bopt);
            } finally {
                in.close();
            }

            // decodeStream gives null for data it cannot decode. With a turn, the call on null
            // throws and the catch returns null; with any other rotation the null passes straight
            // through.
            switch (rotation) {
                case 90:
                    src = rotateBitmap(src, 90);
                    break;
                case 180:
                    src = rotateBitmap(src, 180);
                    break;
                case 270:
                    src = rotateBitmap(src, 270);
                    break;

            }

            return src;
        } catch (Exception e) {
            return null;
        }
    }
}
