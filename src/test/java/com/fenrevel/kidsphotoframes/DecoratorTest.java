/*
 * Runs ActivityFrameDecorator under Robolectric with native graphics and checks each user path:
 * choosing a gallery photo, switching frames, adding and dragging stickers, adding text through
 * the dialog, and saving. setUp resets the lock store and builds the frames screen first, so the
 * shared frame list exists before the decorator starts with frm_kid01. Each test reads results
 * from the picture layout's children, the toasts and the started activities.
 */
package com.fenrevel.kidsphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrevel.kidsphotoframes.frames.ActivityFrames;
import com.fenrevel.kidsphotoframes.imageoutput.ImageDisplayTest;
import com.fenrevel.kidsphotoframes.imageoutput.ActivityImageOutput;
import com.fenrevel.kidsphotoframes.videogallery.ActivityVideoGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DecoratorTest {
    ActivityFrameDecorator decorator;
    ViewGroup picture;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStore();
        // The frame grid fills the frame list that the decorator's strip shows.
        Robolectric.buildActivity(ActivityFrames.class).setup();
        // In onCreate this extra takes precedence over ActivityFrames.selectedFrameRes.
        Intent intent = new Intent().putExtra("frameId", R.drawable.frm_kid01);
        decorator = Robolectric.buildActivity(ActivityFrameDecorator.class, intent).setup().get();
        TestSupport.idle();
        picture = decorator.findViewById(R.id.layoutPicture);
    }

    private Bitmap shownPhoto() {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) decorator.findViewById(R.id.imgPhoto)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private void pickPhoto(String path) {
        decorator.findViewById(R.id.btnPhoto).performClick();
        // The gallery must be started for a result, and its intent is reused when the reply is
        // delivered.
        Intent gallery = shadowOf(decorator).getNextStartedActivityForResult().intent;
        assertEquals(ActivityVideoGallery.class.getName(), gallery.getComponent().getClassName());
        // The decorator reads the chosen path from this static field, so null result data is
        // enough.
        ActivityVideoGallery.selectedPath = path;
        shadowOf(decorator).receiveResult(gallery, Activity.RESULT_OK, null);
    }


    @Test
    public void galleryPhotoFillsThePictureAndUnreadableOneToasts() throws Exception {
        File photo = ImageDisplayTest.writeJpeg(new File(Environment.getExternalStorageDirectory(),
                "DCIM/p.jpg"), 300, 200, ExifInterface.ORIENTATION_ROTATE_90);
        pickPhoto(photo.getPath());
        Bitmap shown = shownPhoto();
        // Whatever the photo's shape and EXIF turn, the shown bitmap must equal the picture size
        // exactly.
        assertEquals(picture.getWidth(), shown.getWidth());
        assertEquals(picture.getHeight(), shown.getHeight());
        // pictureWidth is pictureHeight*3/4 with truncation, so 4×width falls short of 3×height by
        // at most 3; for height 401 the width is 300, giving 1200 against 1203.
        assertEquals(3 * picture.getHeight(), 4 * picture.getWidth(), 4);

        pickPhoto(new File(photo.getParent(), "gone.jpg").getPath());
        assertEquals("The image could not be loaded.", ShadowToast.getTextOfLatestToast());
        // A failed load leaves the earlier bitmap in place.
        assertSame(shown, shownPhoto());
    }

    @Test
    public void frameStripAppliesFreeFramesOnly() {
        // Child 0 of the frame list is read as the container of the item views.
        ViewGroup strip = (ViewGroup) ((ViewGroup) decorator.findViewById(R.id.frameList)).getChildAt(0);
        // 45 item views are expected for the frame list built by the frames screen.
        assertEquals(45, strip.getChildCount());
        int highlight = decorator.getResources().getColor(R.color.top_bar);
        strip.getChildAt(1).performClick();
        assertEquals(R.drawable.frm_kid02, decorator.selectedFrameRes);
        // The strip is fetched again because the click resets the adapter, which rebuilds the item
        // views.
        strip = (ViewGroup) ((ViewGroup) decorator.findViewById(R.id.frameList)).getChildAt(0);
        // The picked item's border takes the top_bar colour and the others stay white.
        assertEquals(highlight, ((ColorDrawable) strip.getChildAt(1).findViewById(R.id.frmBorder).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) strip.getChildAt(0).findViewById(R.id.frmBorder).getBackground()).getColor());

        // With the store reset, position 30 takes the refusing branch, which gives a toast and no
        // change of frame.
        strip.getChildAt(30).performClick();
        assertEquals("Unlock this frame on the frames screen first.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.frm_kid02, decorator.selectedFrameRes);
    }

    @Test
    public void stickerTapAddsAStickerThatMovesWithTheFinger() {
        int before = picture.getChildCount();
        ViewGroup strip = (ViewGroup) ((ViewGroup) decorator.findViewById(R.id.stickerList)).getChildAt(0);
        strip.getChildAt(2).performClick();
        assertEquals(before + 1, picture.getChildCount());
        View sticker = picture.getChildAt(before);
        assertTrue(sticker instanceof ImageView);

        // Trace, with raw coordinates equal to the touch points: the sticker starts at (0, 0), so
        // the press at 10 gives dX = dY = -10, and the move to (40, 30) sets x = 30 and y = 20.
        TestSupport.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        assertEquals(30f, sticker.getX(), 0.01f);
        assertEquals(20f, sticker.getY(), 0.01f);
    }

    @Test
    public void textOkAddsTextInThePickedColourAndEmptyTextDoesNot() {
        int before = picture.getChildCount();
        decorator.findViewById(R.id.btnText).performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK with empty text only toasts: the dialog stays open and nothing is added.
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        assertEquals("Please enter text.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(before, picture.getChildCount());

        ColorPickerView picker = dialog.findViewById(R.id.colorPicker);
        // Releasing at the picker's centre picks a non-black colour, which becomes textColor and
        // must reach the new TextView.
        TestSupport.touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2f, picker.getHeight() / 2f);
        int colour = picker.getCurrentColor();
        assertNotEquals(Color.BLACK, colour);
        ((EditText) dialog.findViewById(R.id.edtText)).setText("Hello");
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        assertFalse(dialog.isShowing());
        TextView text = (TextView) picture.getChildAt(before);
        assertEquals("Hello", text.getText().toString());
        assertEquals(colour, text.getCurrentTextColor());

        decorator.findViewById(R.id.btnText).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the second dialog without adding a view, leaving one more child than at
        // the start.
        dialog.findViewById(R.id.btnAddTxtCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(before + 1, picture.getChildCount());
    }

    @Test
    public void saveWritesJpegAndOpensMyCreations() throws Exception {
        // Saving renders the laid-out picture, so the JPEG has the picture's size.
        decorator.findViewById(R.id.btnSave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "KidsPhoto_Frames").listFiles();
        // Exactly one file is expected, so the folder must start empty in each test.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertEquals(picture.getWidth(), jpeg.getWidth());
        assertEquals(picture.getHeight(), jpeg.getHeight());
        assertEquals(ActivityImageOutput.class.getName(),
                shadowOf(decorator).getNextStartedActivity().getComponent().getClassName());
        // The decorator finishes itself after starting ActivityImageOutput.
        assertTrue(decorator.isFinishing());
    }
}
