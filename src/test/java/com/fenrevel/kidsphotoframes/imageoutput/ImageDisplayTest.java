/*
 * Checks that the image viewer turns a photo by its EXIF orientation and reports how it closed,
 * and checks the static getExifRotation for each case. writeJpeg builds the JPEG fixtures that the
 * gallery and creations tests also use. Native graphics mode makes encoding and decoding produce
 * real pixel sizes.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDisplayTest {

    /** Writes a w×h JPEG carrying the given EXIF orientation. */
    public static File writeJpeg(File file, int w, int h, int orientation) throws Exception {
        // Parent folders are made first so that fixtures can sit in nested folders such as Pets or
        // DCIM.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Normal orientation skips the EXIF rewrite and keeps the file exactly as compressed.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
    }

    @Test
    public void showsImageTurnedByExifAndHomeReturnsFlag2() throws Exception {
        File file = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg"),
                40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        Intent intent = new Intent().putExtra("imagePath", file.getPath());
        ActivityImageDisplay display = Robolectric.buildActivity(ActivityImageDisplay.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) display.findViewById(R.id.image)).getDrawable()).getBitmap();
        // A 40×20 image tagged ROTATE_90 must show as 20 wide and 40 tall, which proves the viewer
        // turned the bitmap.
        assertEquals(20, shown.getWidth());
        assertEquals(40, shown.getHeight());

        display.findViewById(R.id.llBtnHome).performClick();
        assertTrue(display.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(display).getResultCode());
        // Home finishes with flagVal 2, while delete in MyCreationsTest gives 1, so the caller can
        // tell the two apart.
        assertEquals(2, shadowOf(display).getResultIntent().getIntExtra("flagVal", 0));
    }

    @Test
    public void exifRotationOfEachOrientation() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A missing file yields 0 instead of an exception.
        assertEquals(0, ActivityImageDisplay.getExifRotation(new File(dir, "missing.jpg").getPath()));
        assertEquals(0, ActivityImageDisplay.getExifRotation(
                writeJpeg(new File(dir, "n.jpg"), 4, 4, ExifInterface.ORIENTATION_NORMAL).getPath()));
        assertEquals(180, ActivityImageDisplay.getExifRotation(
                writeJpeg(new File(dir, "u.jpg"), 4, 4, ExifInterface.ORIENTATION_ROTATE_180).getPath()));
        assertEquals(270, ActivityImageDisplay.getExifRotation(
                writeJpeg(new File(dir, "l.jpg"), 4, 4, ExifInterface.ORIENTATION_ROTATE_270).getPath()));
    }
}
