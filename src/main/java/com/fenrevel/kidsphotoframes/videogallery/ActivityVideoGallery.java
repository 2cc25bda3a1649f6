/*
 * Lets the user pick an image, either from the device's albums or by taking a new photo, and
 * reports the chosen file path through the static selectedPath before finishing with RESULT_OK.
 * The grid starts on the album list built by loadBuckets. When an album is tapped,
 * BucketGridAdapter swaps in an ImageGridAdapter, and each adapter's constructor sets viewMode,
 * the column count and the back button's drawable. The back button and the back key read viewMode:
 * in album view they close the screen, and in image view they reload the album list.
 */
package com.fenrevel.kidsphotoframes.videogallery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff.Mode;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrevel.kidsphotoframes.ActivityMainLauncher;
import com.fenrevel.kidsphotoframes.AdConfig;
import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.SettingsStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ActivityVideoGallery extends Activity {

	/**
	 * Set just before finishing with RESULT_OK. The result intent carries no data, so callers read
	 * the chosen path here.
	 */
	public static String selectedPath;

	Cursor cursor;
	String imagePath;
	/**
	 * Written by onCreate and by the adapter constructors: 1 means album view, 2 means image view.
	 * Being static, it outlives any one instance.
	 */
	public static int viewMode = 2;// 1=bucketlist,2=imagelist
	public static ActivityVideoGallery instance;
	GridView gridView;
	TextView titleView;
	Button cameraButton;
	public Button backButton;
	public BucketGridAdapter bucketAdapter;
	public ImageGridAdapter imageAdapter;
	private AdView adView;

	/**
	 * Tints the view's background while it is pressed.
	 */
	private void applyTouchHighlight(View buttonView) {

		// Returning false leaves the event unconsumed, so the view's click listener still runs
		// after the tint is applied.
		buttonView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0xE0f47521, Mode.SRC_ATOP);
					v.invalidate();
					break;
				}
				case MotionEvent.ACTION_UP:
				// CANCEL is handled like UP, so a press that slides off the button does not leave
				// the tint on.
				case MotionEvent.ACTION_CANCEL: {
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				}
				return false;
			}
		});

	}

	private void loadBuckets() {
		Runtime.getRuntime().gc();
		ContentResolver contentResolver = getContentResolver();

		String[] projection = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA };
		// Rows come newest first, and the loop keeps only the first row for each bucket, so each
		// album's cover is its most recently taken image.
		cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");

		ArrayList<MediaBucket> buckets = new ArrayList<MediaBucket>();
		try {
			while (cursor != null && cursor.moveToNext()) {
				MediaBucket bucket = new MediaBucket(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
				// contains uses MediaBucket.equals, which compares bucket ids only. For example,
				// rows (5, a.jpg), (7, b.jpg), (5, c.jpg) give two albums, with bucket 5 covered
				// by a.jpg.
				if (!buckets.contains(bucket)) {
					buckets.add(bucket);
				}
			}

			gridView = (GridView) findViewById(R.id.gridview12);
			// With no rows, the grid keeps its previous adapter and only a toast is shown.
			if (cursor != null && cursor.getCount() > 0) {
				bucketAdapter = new BucketGridAdapter(this, 0, buckets, true);
				gridView.setAdapter(bucketAdapter);
			} else {
				Toast.makeText(this, "No Media Files available.", Toast.LENGTH_SHORT).show();
			}

		} finally {
			// The rows have already been copied into MediaBucket objects, so the adapter does not
			// need the cursor.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	@Override
	public void finish() {

		
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is the one passed when the camera is launched.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// captureUri was set when the camera was launched, and restored in onCreate if this
				// activity was recreated meanwhile. The photo is written to that file through
				// EXTRA_OUTPUT, so data is not read.
				capturedPath = captureUri.getPath().trim();
				try {

					selectedPath = capturedPath;
					setResult(RESULT_OK);
					finish();

				} catch (Exception e) {
				}
			} else if (resultCode != RESULT_CANCELED)
				Toast.makeText(ActivityVideoGallery.this, "Failed to record video. Try again.", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Behaves like the back button: it leaves from the album list and otherwise returns to it.
		if (viewMode == 1) {
			super.onBackPressed();
		} else {
			loadBuckets();
			titleView.setText("Gallery");
		}

	}

	private String capturedPath;
	File imageDir;
	private Uri captureUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_gallery);
		SettingsStore.getInstance(this);

		instance = this;
		if (savedInstanceState != null) {
			// Restores the output file URI, so onActivityResult can still read it if the activity
			// was recreated while the camera was open.
			captureUri = savedInstanceState.getParcelable("captureUri");
		}
		gridView = (GridView) findViewById(R.id.gridview12);
		titleView = (TextView) findViewById(R.id.txt);
		backButton = (Button) findViewById(R.id.btn);
		viewMode = 1;

		cameraButton = (Button) findViewById(R.id.btnCamera);
		applyTouchHighlight(cameraButton);

		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Photos go to an ImageCam folder at the external storage root, named ImageCam_
				// plus the current millisecond time, so each capture gets a new file.
				String mediaPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"ImageCam";
				imageDir = new File(mediaPath);
				if(!imageDir.exists())
				{
					imageDir.mkdirs();
				}
				
				imagePath = imageDir.getAbsolutePath() + "/" + "ImageCam_"+System.currentTimeMillis() + (".jpg");

				File file = new File(imagePath);
		try {
			 
					captureUri = Uri.fromFile(file);

		
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT makes the camera write the image to this file rather than
					// return it in the result intent.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
					startActivityForResult(cameraIntent, 2);
		} catch (Exception e) {
			Toast.makeText(ActivityVideoGallery.this, "There is some issue with Camera.", Toast.LENGTH_LONG).show();
		}
			}
		});

		// The launcher's interstitial is shown on entry only if it has finished loading.
		if (ActivityMainLauncher.interstitialAd != null) {
			if (ActivityMainLauncher.interstitialAd.isLoaded()) {
				ActivityMainLauncher.interstitialAd.show();
			}
		}

		adView = (AdView) findViewById(R.id.ad);
		// The banner stays hidden until onAdLoaded, so no empty space shows when ads are disabled
		// or fail to load.
		adView.setVisibility(View.GONE);

		if (AdConfig.isAdEnabled(this)) {
			adView.loadAd(new AdRequest.Builder().build());
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					adView.setVisibility(View.VISIBLE);
				}
			});
		}

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewMode == 1) {

					finish();

				} else {
					// Show bucket view
					loadBuckets();
					titleView.setText("Video");
				}

			}
		});

		loadBuckets();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate.
		outState.putParcelable("captureUri", captureUri);
	}

	@Override
	protected void onDestroy() {
		instance = null;
		try {
			if (adView != null) {
				adView.destroy();
			}
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}
	
	
}
