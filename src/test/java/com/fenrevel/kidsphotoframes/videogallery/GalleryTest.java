/*
 * Tests the picker gallery. It first lists albums built from the folders of images on external
 * storage and then, in the same grid, the images of a tapped album. setUp writes two images in
 * Pets with different modification times and one in Trips. A pick or a camera capture stores its
 * path in the static ActivityVideoGallery.selectedPath and finishes with RESULT_OK. Back from an
 * album returns to the album list instead of finishing, and the camera's target path must outlive
 * a recreation of the activity.
 */
package com.fenrevel.kidsphotoframes.videogallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrevel.kidsphotoframes.MediaStoreProvider;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.TestSupport;
import com.fenrevel.kidsphotoframes.imageoutput.ImageDisplayTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    File pets, newestPet;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
        // Registered under "media" so that the gallery's MediaStore queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        pets = ImageDisplayTest.writeJpeg(new File(root, "Pets/cat.jpg"), 8, 8, ExifInterface.ORIENTATION_NORMAL);
        pets.setLastModified(1000000000000L);
        newestPet = ImageDisplayTest.writeJpeg(new File(root, "Pets/dog.jpg"), 8, 8, ExifInterface.ORIENTATION_NORMAL);
        // dog.jpg gets the latest time, so it must be the Pets cover and the first image in that
        // album.
        newestPet.setLastModified(1300000000000L);
        // sea.png holds JPEG data under a .png name, with a time between the two pets, alone in
        // the Trips folder.
        ImageDisplayTest.writeJpeg(new File(root, "Trips/sea.png"), 8, 8, ExifInterface.ORIENTATION_NORMAL)
                .setLastModified(1200000000000L);
    }

    private GridView grid(ActivityVideoGallery gallery) {
        return gallery.findViewById(R.id.gridview12);
    }

    @Test
    public void albumsThenImagesThenPick() {
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class).setup().get();
        GridView grid = grid(gallery);
        // The grid starts with the album adapter. Tapping an album swaps the same GridView to an
        // ImageGridAdapter, so the adapter is read again after each step.
        BucketGridAdapter albums = (BucketGridAdapter) grid.getAdapter();
        assertEquals(2, albums.getCount());
        assertEquals("Pets", albums.getItem(0).displayName);
        assertEquals(newestPet.getPath(), albums.getItem(0).coverPath);
        assertEquals("Trips", albums.getItem(1).displayName);

        // The click listener sits on the view that getView returns, so the view is built and
        // clicked directly rather than through the grid.
        albums.getView(0, null, grid).performClick();
        ImageGridAdapter images = (ImageGridAdapter) grid.getAdapter();
        assertEquals(2, images.getCount());
        assertEquals(newestPet.getPath(), images.getItem(0).path);
        assertEquals("Pets", ((TextView) gallery.findViewById(R.id.txt)).getText().toString());

        // Back from an album restores the album adapter and does not finish.
        gallery.onBackPressed();
        assertTrue(grid.getAdapter() instanceof BucketGridAdapter);
        assertFalse(gallery.isFinishing());

        albums = (BucketGridAdapter) grid.getAdapter();
        albums.getView(0, null, grid).performClick();
        // Position 1 is cat.jpg, the older pet, and the listener sits on its imageView child.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.imageView).performClick();
        assertEquals(pets.getPath(), ActivityVideoGallery.selectedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cameraCaptureReturnsItsFile() {
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class).setup().get();
        gallery.findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture target is a file in ImageCam under external storage, and that folder must
        // exist before the camera starts.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ImageCam"), file.getParentFile());
        assertTrue(file.getParentFile().isDirectory());

        // The result intent is null, so the path must come from the output the gallery chose
        // before the capture.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(file.getPath(), ActivityVideoGallery.selectedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cameraCaptureSurvivesRecreation() {
        ActivityController<ActivityVideoGallery> controller = Robolectric.buildActivity(ActivityVideoGallery.class).setup();
        controller.get().findViewById(R.id.btnCamera).performClick();
        Intent capture = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // recreate destroys the activity and builds a new one. The result therefore reaches an
        // instance that did not start the capture but must still know its path.
        ActivityVideoGallery gallery = controller.recreate().get();
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), ActivityVideoGallery.selectedPath);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void noImagesSaysSo() {
        // With all three files gone, no adapter is set and a toast reports it.
        new File(Environment.getExternalStorageDirectory(), "Pets/cat.jpg").delete();
        new File(Environment.getExternalStorageDirectory(), "Pets/dog.jpg").delete();
        new File(Environment.getExternalStorageDirectory(), "Trips/sea.png").delete();
        ActivityVideoGallery gallery = Robolectric.buildActivity(ActivityVideoGallery.class).setup().get();
        assertNull(grid(gallery).getAdapter());
        assertEquals("No Media Files available.", ShadowToast.getTextOfLatestToast());
    }
}
