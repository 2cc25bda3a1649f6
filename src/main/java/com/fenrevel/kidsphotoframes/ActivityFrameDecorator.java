/*
 * Lets the user compose a framed picture. onCreate sizes a 3:4 picture area from the screen
 * height, shows the frame given by the intent, and wires the buttons and the frame and sticker
 * strips. The photo button opens ActivityVideoGallery for request 1. onActivityResult then reads
 * the chosen path from that class's static selectedPath rather than from the returned intent, and
 * crops the photo to the picture size. Stickers and text become children of pictureLayout and
 * share one drag listener. Saving renders pictureLayout itself, then opens ActivityImageOutput and
 * closes this screen.
 */
package com.fenrevel.kidsphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.kidsphotoframes.frames.ActivityFrames;
import com.fenrevel.kidsphotoframes.imageoutput.ActivityImageDisplay;
import com.fenrevel.kidsphotoframes.imageoutput.ActivityImageOutput;
import com.fenrevel.kidsphotoframes.videogallery.ActivityVideoGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Puts a photo into the frame chosen on the frame grid (extra "frameId"), adds stickers and
 * coloured text on top, and saves the picture into the KidsPhoto_Frames folder.
 */
public class ActivityFrameDecorator extends Activity {
    /**
     * Holds the photo, the frame and every added sticker and text; savePicture captures exactly
     * what this view draws.
     */
    RelativeLayout pictureLayout;
    ImageView photoView, frameView;
    Button photoButton, textButton, saveButton;
    HorizontalListView frameList, stickerList;
    FrameThumbAdapter frameAdapter;
    HorizontalStickerAdapter stickerAdapter;
    ArrayList<Integer> stickerIds;
    BitmapUtils imageLoader;
    private SettingsStore lockStore;
    /**
     * Drawable resource id of the frame in frameView, also given to frameAdapter for highlighting.
     */
    int selectedFrameRes;
    /**
     * Set once in onCreate; the same numbers size pictureLayout and every loaded photo.
     */
    int pictureWidth, pictureHeight;
    /**
     * Kept on the activity, so a colour picked in one text dialog still applies to the next text
     * if no new colour is picked.
     */
    int textColor;
    /**
     * One offset pair shared by all draggable views, set afresh on each ACTION_DOWN.
     */
    float dX, dY;

    // Stickers and texts follow the finger.
    private View.OnTouchListener moveListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because coordinates relative to the view
                    // would shift as the view itself moves. Example: a view at x 0 touched at raw
                    // 10 gives dX = -10, and moving to raw 40 then places it at 30.
                    dX = v.getX() - event.getRawX();
                    dY = v.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    v.setX(event.getRawX() + dX);
                    v.setY(event.getRawY() + dY);
                    break;
            }
            // Consuming every event, ACTION_DOWN included, keeps the later MOVE events of the
            // gesture coming to this view.
            return true;
        }
    };

    public void actFinish(View v) {
        finish();
    }

    /**
     * No RelativeLayout rules are set, so the view starts at the top-left corner; being added
     * last, it draws above the photo, the frame and earlier additions.
     */
    private void addToPicture(View view) {
        view.setOnTouchListener(moveListener);
        pictureLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showAddTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_text);
        dialog.show();

        final EditText textInput = dialog.findViewById(R.id.edtText);
        ColorPickerView colorPicker = dialog.findViewById(R.id.colorPicker);
        // The chosen colour is stored for the new TextView and previewed in the input field.
        colorPicker.setListener(new ColorPickerView.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                textColor = color;
                textInput.setTextColor(color);
            }
        });
        Button btnOk = dialog.findViewById(R.id.btnAddTxtOk);
        Button btnCancel = dialog.findViewById(R.id.btnAddTxtCancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, and the dialog then stays
                // open behind a toast.
                String text = textInput.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(ActivityFrameDecorator.this, "Please enter text.", Toast.LENGTH_SHORT).show();
                    return;
                }
                TextView textView = new TextView(ActivityFrameDecorator.this);
                textView.setText(text);
                textView.setTextColor(textColor);
                textView.setTextSize(24);
                addToPicture(textView);
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void savePicture() {
        // The layout must already be measured, because createBitmap rejects a zero width or
        // height; onCreate sizes it to pictureWidth by pictureHeight.
        Bitmap bitmap = Bitmap.createBitmap(pictureLayout.getWidth(), pictureLayout.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing the layout paints its children in order, so stickers and text land in the file
        // as they appear on screen.
        pictureLayout.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "KidsPhoto_Frames");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "KidsPhoto_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            Toast.makeText(this, "Could not save the image.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media scanner indexes the new file so media queries can see it; no MIME type or
        // callback is passed.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        startActivity(new Intent(this, ActivityImageOutput.class));
        // Finishing removes the editor, so going back from ActivityImageOutput does not return
        // here.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the code the photo button uses; cancelled or other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The gallery leaves its choice in this static field, and the returned intent is not
            // read.
            String path = ActivityVideoGallery.selectedPath;
            // The rotation from ActivityImageDisplay.getExifRotation is applied during a CROP load
            // at the picture size.
            Bitmap bitmap = imageLoader.loadBitmap(pictureWidth, pictureHeight, BitmapUtils.ScaleMode.CROP, this,
                    Uri.fromFile(new File(path)), ActivityImageDisplay.getExifRotation(path));
            // An unreadable or missing file gives null, and the earlier photo stays shown.
            if (bitmap == null) {
                Toast.makeText(this, "The image could not be loaded.", Toast.LENGTH_SHORT).show();
            } else {
                // The loaded bitmap is scaled once more with CROP so it matches the picture size
                // exactly.
                photoView.setImageBitmap(imageLoader.scaleBitmap(bitmap, pictureWidth, pictureHeight,
                        BitmapUtils.ScaleMode.CROP));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_decorator);
        lockStore = SettingsStore.getInstance(this);
        imageLoader = new BitmapUtils();

        selectedFrameRes = getIntent().getIntExtra("frameId", ActivityFrames.selectedFrameRes);
        pictureLayout = (RelativeLayout) findViewById(R.id.layoutPicture);
        photoView = (ImageView) findViewById(R.id.imgPhoto);
        frameView = (ImageView) findViewById(R.id.imgFrame);
        frameView.setImageResource(selectedFrameRes);

        // A 3:4 picture half the screen high, like the cells of the frame grid.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer division truncates: a 1920-pixel-high screen gives 960 by 720, and 1281 gives
        // 640 by 480.
        pictureHeight = dm.heightPixels / 2;
        pictureWidth = pictureHeight * 3 / 4;
        ViewGroup.LayoutParams params = pictureLayout.getLayoutParams();
        params.width = pictureWidth;
        params.height = pictureHeight;
        pictureLayout.setLayoutParams(params);

        photoButton = (Button) findViewById(R.id.btnPhoto);
        textButton = (Button) findViewById(R.id.btnText);
        saveButton = (Button) findViewById(R.id.btnSave);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ActivityFrameDecorator.this, ActivityVideoGallery.class), 1);
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTextDialog();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });

        frameList = (HorizontalListView) findViewById(R.id.frameList);
        // The adapter reads the static ActivityFrames.frameIds list, so that list must be filled
        // before this screen opens; the current frame is passed for highlighting.
        frameAdapter = new FrameThumbAdapter(this, 0, ActivityFrames.frameIds, selectedFrameRes);
        frameList.setAdapter(frameAdapter);
        frameList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Locked frames are unlocked only on the frames screen.
                if (lockStore.isFrameUnlocked(position)) {
                    Toast.makeText(ActivityFrameDecorator.this, "Unlock this frame on the frames screen first.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // This branch runs when isFrameUnlocked reports false for the tapped position;
                    // the position indexes ActivityFrames.frameIds directly.
                    selectedFrameRes = ActivityFrames.frameIds.get(position);
                    frameView.setImageResource(selectedFrameRes);
                    // The list builds its views in setAdapter, so the highlight moves only when
                    // it is set again.
                    frameAdapter.selectedFrameId = selectedFrameRes;
                    frameList.setAdapter(frameAdapter);
                }
            }
        });

        stickerIds = new ArrayList<Integer>();
        stickerIds.add(R.drawable.sticker01);
        stickerIds.add(R.drawable.sticker02);
        stickerIds.add(R.drawable.sticker03);
        stickerIds.add(R.drawable.sticker04);
        stickerList = (HorizontalListView) findViewById(R.id.stickerList);
        stickerAdapter = new HorizontalStickerAdapter(this, 0, stickerIds);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ImageView sticker = new ImageView(ActivityFrameDecorator.this);
                // Each tap adds a new view, so the same sticker can be placed many times.
                sticker.setImageResource(stickerIds.get(position));
                addToPicture(sticker);
            }
        });
    }
}
