/*
 * Lists the app's saved images in a grid and opens a tapped one in ActivityImageDisplay.
 * loadImages asks MediaStore for images larger than zero bytes whose path contains
 * "KidsPhoto_Frames", newest first by date taken, turns each row into an ImageItem and binds the
 * list through ImageAdapter. An empty result hides the grid and shows the empty view and a toast.
 * The state is static and tied to currentActivity, which onCreate sets before the first load. The
 * display screen's result decides the next step: flagVal 1 reloads the grid through the handler,
 * and flagVal 2 finishes this screen.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.kidsphotoframes.ActivityMainLauncher;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.AdConfig;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityImageOutput extends Activity {

    /**
     * Any message, whatever its code, reloads the grid. onActivityResult sends an empty one after
     * a deletion.
     */
    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            refreshGallery();
        }
    };
    /**
     * Shown whenever a load finds no images and hidden otherwise.
     */
    static LinearLayout emptyView;
    public static ImageAdapter adapter;

    /**
     * Closed at the end of each loadImages call, so it is only usable during that call.
     */
    static Cursor cursor;
    /**
     * Row count from the latest load. onCreate reads it after loadImages to set the empty view.
     */
    static int imageCount = 0;

    static GridView gridView;
    static ArrayList<ImageItem> imageItems;
    static SettingsStore helper;
    /**
     * Set in onCreate and used by the static code as its Context and for findViewById, so
     * loadImages must not run before onCreate.
     */
    public static ActivityImageOutput currentActivity;
    TextView emptyText;
    AdView adView;
    /**
     * Starts at 0, and showImages scrolls the grid to it after each rebuild.
     */
    public static int selectedPosition;


    public void actFinish(View v) {
        finish();
    }

    static void refreshGallery() {
        loadImages();
    }

    /**
     * Runs the query synchronously, updates the empty view, the grid and the stored count, and
     * always closes the cursor.
     */
    private static void loadImages() {

        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        // The % wildcards match the folder name anywhere in the path. For example, a 20 KB file in
        // .../KidsPhoto_Frames/ matches, while a zero-byte entry or a file in another folder does
        // not.
        String filterByFolder = MediaStore.Images.ImageColumns.DATA + " like ?";
        String folderName = "%KidsPhoto_Frames%";
        String size = "0";

        String[] columns = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
        };
        // Clears the previous load's results before querying, so a null cursor leaves no stale
        // list behind.
        imageCount = 0;
        cursor = null;
        adapter = null;
        imageItems = null;
        // A previous empty load may have hidden the grid, so it is made visible again first.
        gridView.setVisibility(View.VISIBLE);
        // Calling loadInBackground directly runs the query on the calling thread and returns the
        // cursor straight away.
        cursor = new androidx.loader.content.CursorLoader(currentActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, filterByFolder + " AND " + MediaStore.Images.ImageColumns.SIZE + " > ?", new String[]{folderName, size}, order).loadInBackground();

        if (cursor != null) {
            imageCount = cursor.getCount();
            // Saves the count through SettingsStore whenever a cursor comes back, including when
            // it has zero rows.
            helper.setVideoCount(imageCount);
        }
        try {
            gridView = (GridView) currentActivity.findViewById(R.id.gridviewSavedImages);

            if (cursor != null && cursor.getCount() > 0) {
                imageCount = cursor.getCount();
                if ((imageCount < 1)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                showImages(cursor);

            } else {
                // A null cursor or zero rows hides the grid, shows the empty view and shows a
                // toast.
                if (imageCount < 1 || cursor == null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                gridView.setVisibility(View.GONE);
                Toast.makeText(currentActivity, "No Image Found.", Toast.LENGTH_SHORT).show();
            }
        } finally {
            // Runs even if showImages throws. The rows have already been copied into ImageItems,
            // so the grid no longer needs the cursor.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Copies each row's path and numeric id into an ImageItem with a false flag; for example, id
     * 42 becomes "42". It then sets the adapter, restores the selection, wires taps to the display
     * screen and registers the grid for a context menu.
     */
    private static void showImages(Cursor cursor) {
        if (cursor.getCount() > 0) {
            imageItems = new ArrayList<ImageItem>();

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int idIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);

                String imageId = "" + cursor.getInt(idIndex);

                ImageItem item = new ImageItem(cursor.getString(pathColumnIndex).toString(), imageId, false);

                imageItems.add(item);
            }
            imageCount = imageItems.size();
            adapter = new ImageAdapter(currentActivity, 0, imageItems);

            gridView.setAdapter(adapter);
            gridView.setSelection(selectedPosition);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    System.gc();
                    String data = imageItems.get(position).path;

                    Intent imageDisplay = new Intent(
                            currentActivity, ActivityImageDisplay.class);
                    imageDisplay.putExtra("imagePath", data);
                    // Request code 3333 must match the check in onActivityResult.
                    currentActivity.startActivityForResult(imageDisplay, 3333);

                }
            });

            currentActivity.registerForContextMenu(gridView);
        }
    }

    /**
     * Only request 3333 with RESULT_OK is handled. A missing flagVal defaults to 0, which does
     * nothing, and so does a back press from the display screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            int flagVal = data.getIntExtra("flagVal", 0);
            if (flagVal == 1) {
                try {
                    // Goes through the handler, so the reload runs as a message on its looper
                    // rather than inside this callback.
                    handler.sendEmptyMessage(0);
                } catch (Exception ignored) {
                }
            } else if (flagVal == 2) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creations);
        helper = SettingsStore.getInstance(this);
        currentActivity = this;
        gridView = (GridView) findViewById(R.id.gridviewSavedImages);
        emptyText = (TextView) findViewById(R.id.txt);
        // Shows the launcher's interstitial only when one exists and has finished loading.
        if (ActivityMainLauncher.interstitialAd != null && ActivityMainLauncher.interstitialAd.isLoaded()) {
            ActivityMainLauncher.interstitialAd.show();
        }
        adView = (AdView) findViewById(R.id.ad);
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
        // Must be assigned before loadImages, which toggles its visibility.
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        loadImages();
        // Sets the empty view once more from the count of the load that just ran.
        emptyView.setVisibility(imageCount < 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        try {
            if (adView != null)
                adView.destroy();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
