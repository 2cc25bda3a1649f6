/*
 * Shows one saved image and lets the user go home, share it or delete it, reporting the outcome to
 * the caller through the activity result. onCreate reads the file path from the "imagePath" extra,
 * decodes the bitmap within a square the size of the smaller screen side, rotates it by its EXIF
 * orientation, and wires the three button rows. Home returns RESULT_OK with flagVal 2. Delete asks
 * for confirmation, and the confirm listener removes the file and, once the media rescan
 * completes, finishes with flagVal 1. The banner ad stays hidden until it loads and follows the
 * activity's pause, resume and destroy callbacks.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.AdConfig;
import com.fenrevel.kidsphotoframes.BitmapUtils;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class ActivityImageDisplay extends Activity {


    /**
     * Decodes the displayed bitmap and is created fresh in each onCreate.
     */
    BitmapUtils imageLoader;

    /**
     * Smaller of the display's width and height in pixels, used as both decode bounds so the
     * square box fits the screen in either orientation.
     */
    public int screenSize;

    AdView adView;

    ImageView imageView;
    /**
     * Absolute file path taken from the launching intent and shared by decoding, sharing and
     * deletion.
     */
    String imagePath;
    LinearLayout homeButton;
    LinearLayout shareButton;
    LinearLayout deleteButton;
    Matrix imageViewMatrix = new Matrix();
    Matrix savedImageViewMatrix = new Matrix();
    PointF lastPosition = new PointF();
    PointF acceleration = new PointF();


    /**
     * Adds a pressed look to a view by putting a translucent black tint over its background on
     * touch down and removing it on up or cancel; the view must have a background.
     */
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP paints the tint only over the background's existing pixels, so
                        // the button's shape is kept.
                        v.getBackground().setColorFilter(0x4d000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                // Not consuming the event lets the view's own click listener still receive the
                // tap.
                return false;
            }
        });
    }


    /**
     * Deletes the MediaStore row whose DATA column equals the path, so galleries stop listing it,
     * and then deletes the file if it still exists; if no row matches, the file step still runs.
     */
    final void deleteImageFile(String filePath) {
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.ImageColumns.DATA + "=?", new String[]{filePath});
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * For example, a 1080x1920 portrait screen gives 1080, and after rotation to 1920x1080 it
     * still gives 1080.
     */
    private int getSmallerScreenSide() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int smallerSide = width;
        if (width > height) {
            smallerSide = height;
        }
        return smallerSide;
    }

    /**
     * Maps the EXIF orientation tag to degrees, for example ORIENTATION_ROTATE_270 to 270. An
     * unreadable file, a missing tag (read as -1) or any other orientation value, including normal
     * and mirrored ones, gives 0.
     */
    public static int getExifRotation(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
		}
		if (exif!=null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation!=-1) {
				switch(orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90: return 90;
					case ExifInterface.ORIENTATION_ROTATE_180: return 180;
					case ExifInterface.ORIENTATION_ROTATE_270: return 270;
				}
			}
		}
		return 0;
	}


    /**
     * Finishes without setting a result, so the caller sees RESULT_CANCELED and does nothing.
     */
    public void actFinish(View v) {
        finish();
    }

    /**
     * OK hands the path to DeleteConfirmListener, which deletes it and starts the rescan. Cancel
     * has an empty listener, so the dialog only closes.
     */
    public void showDeleteDialog(final String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Do you want to delete this Image");
        builder.setPositiveButton("OK",new DeleteConfirmListener(this, path));
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_display);
        SettingsStore.getInstance(this);
        imageLoader = new BitmapUtils();
        // Must be computed before the bitmap is decoded, because the decode uses it as its bounds.
        screenSize = getSmallerScreenSide();

        // The launching intent must carry this extra, since a null path makes new File throw
        // further down.
        imagePath = getIntent().getStringExtra("imagePath");
        adView = (AdView) findViewById(R.id.ad);
        // GONE takes no layout space, so a disabled or failed ad leaves no gap; only onAdLoaded
        // shows it.
        adView.setVisibility(View.GONE);
        if (AdConfig.isAdEnabled(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
        imageView = (ImageView) findViewById(R.id.image);
        // Decodes with FIT into a screenSize-by-screenSize box and applies the EXIF rotation in
        // degrees.
        Bitmap bitmap = imageLoader.loadBitmap(screenSize, screenSize, BitmapUtils.ScaleMode.FIT, this, Uri.fromFile(new File(imagePath)), getExifRotation(imagePath));
        imageView.setImageBitmap(bitmap);
        homeButton = (LinearLayout) findViewById(R.id.llBtnHome);
        shareButton = (LinearLayout) findViewById(R.id.llBtnShare);
        deleteButton = (LinearLayout) findViewById(R.id.llBtnDelete);

        // The touch listener returns false, so the click listeners set below still fire.
        buttonEffect(homeButton);
        buttonEffect(shareButton);
        buttonEffect(deleteButton);

        // flagVal 2 tells ActivityImageOutput to finish as well, so both screens close.
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("flagVal",2);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a file URI as image/jpeg through a chooser. If no activity can handle it,
                // the exception is swallowed and the tap does nothing.
                Intent shareIntent = new Intent(
                        Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,"My Image");
                shareIntent.setType("image/jpeg");
                Uri imageUri = Uri.fromFile (new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                try {
                    startActivity(Intent.createChooser(shareIntent,
                            "Upload image via:"));
                }catch (ActivityNotFoundException e) {
                    // no app available to share with
                }
            }
        });
        // Nothing is removed here; deletion waits for OK in the dialog.
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog(imagePath);
            }
        });


    }

    @Override
    public void onDestroy() {
        // Errors from destroying the ad are ignored so that super.onDestroy always runs.
        try{
            if(adView != null)
                adView.destroy();
        }catch(Exception ignored){
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, which mirrors
        // the lifecycle order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
