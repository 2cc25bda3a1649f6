/*
 * Tests the My Creations list. Only images in the KidsPhoto_Frames folder under external storage
 * are listed, newest modification time first. Their count is written to the store's video count,
 * and an empty folder shows the empty view instead of the grid. Queries to the "media" authority
 * reach MediaStoreProvider, and MediaScannerShadow is installed as a shadow. The delete test walks
 * the whole round trip: it opens an item for result, deletes it in ActivityImageDisplay, then
 * passes that result back so the list reloads.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.fenrevel.kidsphotoframes.MediaScannerShadow;
import com.fenrevel.kidsphotoframes.MediaStoreProvider;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.fenrevel.kidsphotoframes.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class)
public class MyCreationsTest {
    File older, newer;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
        // Registers the provider under the MediaStore authority "media", so the activities'
        // content queries there reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private void saveCreations() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "KidsPhoto_Frames");
        older = ImageDisplayTest.writeJpeg(new File(folder, "a.jpg"), 6, 8, ExifInterface.ORIENTATION_NORMAL);
        // Explicit modification times fix the order: newer gets the later time and must come
        // first.
        older.setLastModified(1000000000000L);
        newer = ImageDisplayTest.writeJpeg(new File(folder, "b.jpg"), 6, 8, ExifInterface.ORIENTATION_NORMAL);
        newer.setLastModified(1100000000000L);
        // This image lies outside the creations folder and must not be listed.
        ImageDisplayTest.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/c.jpg"), 6, 8,
                ExifInterface.ORIENTATION_NORMAL);
    }

    private GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridviewSavedImages);
    }

    @Test
    public void listsOnlyCreationsNewestFirst() throws Exception {
        saveCreations();
        ActivityImageOutput output = Robolectric.buildActivity(ActivityImageOutput.class).setup().get();
        GridView grid = grid(output);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer.getPath(), ((ImageItem) grid.getAdapter().getItem(0)).path);
        assertEquals(older.getPath(), ((ImageItem) grid.getAdapter().getItem(1)).path);
        // The list size is stored as the video count, the same count that primes the launcher's
        // rate prompt in LauncherTest.
        assertEquals(2, SettingsStore.getInstance(output).getVideoCount());
        assertEquals(View.GONE, output.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void noCreationsShowsTheEmptyView() throws Exception {
        // A stale count of 5 must be reset to 0 when nothing is found.
        SettingsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setVideoCount(5);
        ActivityImageOutput output = Robolectric.buildActivity(ActivityImageOutput.class).setup().get();
        assertEquals(View.VISIBLE, output.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, grid(output).getVisibility());
        assertEquals("No Image Found.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SettingsStore.getInstance(output).getVideoCount());
    }

    @Test
    public void deleteRemovesTheFileAndMyCreationsReloads() throws Exception {
        saveCreations();
        ActivityImageOutput output = Robolectric.buildActivity(ActivityImageOutput.class).setup().get();
        // Position 0 is the newest file, which is opened for result with its path in imagePath.
        grid(output).performItemClick(null, 0, 0);
        Intent open = shadowOf(output).getNextStartedActivityForResult().intent;
        assertEquals(newer.getPath(), open.getStringExtra("imagePath"));

        ActivityImageDisplay display = Robolectric.buildActivity(ActivityImageDisplay.class, open).setup().get();
        display.findViewById(R.id.llBtnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirms the delete in the alert dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(newer.exists());
        // Finishing comes after work that draining the looper alone does not complete. The test
        // therefore sleeps in real time and drains the looper, up to 100 rounds of 20 ms, about
        // two seconds.
        for (int i = 0; i < 100 && !display.isFinishing(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertTrue(display.isFinishing());
        Intent result = shadowOf(display).getResultIntent();
        // flagVal 1 marks a delete, as opposed to 2 for home.
        assertEquals(1, result.getIntExtra("flagVal", 0));

        // Passing the display's result back makes the list reload, which leaves only the older
        // file.
        shadowOf(output).receiveResult(open, shadowOf(display).getResultCode(), result);
        TestSupport.idle();
        GridView grid = grid(output);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(older.getPath(), ((ImageItem) grid.getAdapter().getItem(0)).path);
    }
}
