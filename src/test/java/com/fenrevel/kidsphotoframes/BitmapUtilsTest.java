/*
 * Checks BitmapUtils sizing on a 400×300 bitmap split into a red and a blue half, so the colour at
 * a pixel shows which part of the source it came from. scaleBitmap is tested directly for FIT and
 * CROP. loadBitmap is tested on the same bitmap written to a PNG file, with and without a 90
 * degree turn, and on a file that does not exist.
 */
package com.fenrevel.kidsphotoframes;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    private final BitmapUtils utils = new BitmapUtils();

    /** 400×300: the left half red, the right half blue. */
    private Bitmap halves() {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 200 to 399 turn blue, so the colour split sits exactly at the horizontal centre.
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void fitKeepsAspectAndCropFillsFromTheCentre() {
        // FIT scales by the smaller ratio: min(200/400, 200/300) = 0.5 gives 200×150.
        Bitmap fit = utils.scaleBitmap(halves(), 200, 200, BitmapUtils.ScaleMode.FIT);
        assertEquals(200, fit.getWidth());
        assertEquals(150, fit.getHeight());
        // A taller box changes nothing, since min(200/400, 400/300) is still 0.5, so FIT does not
        // stretch to fill the box.
        Bitmap tall = utils.scaleBitmap(halves(), 200, 400, BitmapUtils.ScaleMode.FIT);
        assertEquals(200, tall.getWidth());
        assertEquals(150, tall.getHeight());

        Bitmap crop = utils.scaleBitmap(halves(), 200, 200, BitmapUtils.ScaleMode.CROP);
        // CROP samples by the shorter side, so the result still covers 100×100.
        assertTrue(crop.getHeight() >= 100 && crop.getHeight() < 300);
        assertEquals(200, crop.getHeight());
        // The centred region (50..350) keeps a third of it red on the left, blue on the right.
        assertEquals(Color.RED, crop.getPixel(10, 100));
        assertEquals(Color.BLUE, crop.getPixel(190, 100));
        // A centred crop to 100×300 scales by max(100/400, 300/300) = 1 and keeps source columns
        // 150 to 249, so column 40 reads source 190 (red) and column 60 reads 210 (blue).
        Bitmap narrow = utils.scaleBitmap(halves(), 100, 300, BitmapUtils.ScaleMode.CROP);
        assertEquals(Color.RED, narrow.getPixel(40, 150));
        assertEquals(Color.BLUE, narrow.getPixel(60, 150));
    }

    @Test
    public void loadSamplesDownAndRotates() throws Exception {
        // The split bitmap is stored as PNG so loadBitmap decodes from a real file through a file
        // Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
        FileOutputStream out = new FileOutputStream(file);
        halves().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.fromFile(file);

        // As with scaleBitmap, FIT at 100×100 gives 100×75 for the 400×300 source.
        Bitmap fit = utils.loadBitmap(100, 100, BitmapUtils.ScaleMode.FIT, RuntimeEnvironment.getApplication(), uri, 0);
        assertEquals(100, fit.getWidth());
        assertEquals(75, fit.getHeight());
        Bitmap crop = utils.loadBitmap(100, 100, BitmapUtils.ScaleMode.CROP, RuntimeEnvironment.getApplication(), uri, 0);
        // CROP samples by the shorter side, so the result still covers 100×100.
        assertTrue(crop.getHeight() >= 100 && crop.getHeight() < 300);
        // A rotation of 90 turns the source into 300×400, so FIT gives 75×100, and the red half is
        // expected along the top rows.
        Bitmap turned = utils.loadBitmap(100, 100, BitmapUtils.ScaleMode.FIT, RuntimeEnvironment.getApplication(), uri, 90);
        assertEquals(75, turned.getWidth());
        assertEquals(100, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(37, 10));
        // A portrait request for a landscape file turned 90 samples by the turned sides.
        assertTrue(utils.loadBitmap(100, 200, BitmapUtils.ScaleMode.FIT, RuntimeEnvironment.getApplication(), uri, 90)
                .getWidth() >= 100);

        // A missing file gives null rather than an exception.
        assertNull(utils.loadBitmap(100, 100, BitmapUtils.ScaleMode.FIT, RuntimeEnvironment.getApplication(),
                Uri.fromFile(new File(file.getParent(), "none.png")), 0));
    }
}
