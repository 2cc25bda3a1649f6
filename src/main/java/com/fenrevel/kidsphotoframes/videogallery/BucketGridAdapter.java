/*
 * Shows one grid cell per album, with a square cover thumbnail and the album name, and turns a tap
 * into that album's image list. A tap runs openBucket, which queries the bucket's images newest
 * first, stores the cursor on the activity and passes it to showImages. showImages copies each
 * file path into an ImageItem and replaces the grid's adapter with an ImageGridAdapter. The
 * constructor also sets shared state on the activity: viewMode becomes 1, the grid gets two
 * columns and the back button gets the cancel drawable.
 */
package com.fenrevel.kidsphotoframes.videogallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.kidsphotoframes.R;

import java.util.ArrayList;

public class BucketGridAdapter extends ArrayAdapter<MediaBucket> {
	LayoutInflater inflater;
	private ArrayList<MediaBucket> buckets;
	private Context context;
	private int itemWidth;

	public BucketGridAdapter(Context context, int mediaType, ArrayList<MediaBucket> buckets, boolean initCache) {
		super(context, mediaType, buckets);
		ActivityVideoGallery.viewMode = 1;// bucket
		this.buckets = buckets;
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (this.buckets.size() >= 1) {
			if (this.context instanceof ActivityVideoGallery) {
				((ActivityVideoGallery) this.context).gridView.setNumColumns(2);

			}
		}
		((ActivityVideoGallery) this.context).backButton.setBackgroundResource(R.drawable.cancel);
	}

	private void openBucket(String name, int id) {
		try {
			// The integer id is concatenated into the selection. The name is bound as an argument,
			// so quotes in an album name do not break the query; a null name is matched as "",
			// the name that MediaBucket gave it.
			String selection = "ifnull(bucket_display_name, '') = ? And bucket_id = " + id;
			String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };

			if (this.context instanceof ActivityVideoGallery) {
				((ActivityVideoGallery) context).cursor = context.getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[] { name },
						MediaStore.Images.Media.DATE_TAKEN + " DESC");
				showImages(((ActivityVideoGallery) context).cursor, name, id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showImages(Cursor cursor, String name, int id) {
		// An album whose query returns no rows leaves the album grid in place.
		if (cursor.getCount() > 0) {
			ArrayList<ImageItem> images = new ArrayList<ImageItem>();
			int CursorLength = cursor.getCount();

			for (int a = 0; a < CursorLength; a++) {
				// Rows are read by position, so the image list keeps the query's newest-first
				// order.
				cursor.moveToPosition(a);

				int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				ImageItem item = new ImageItem(cursor.getString(dataColumnIndex).toString(), false, false);

				images.add(item);
			}

			if (this.context instanceof ActivityVideoGallery) {
				((ActivityVideoGallery) context).imageAdapter = new ImageGridAdapter((ActivityVideoGallery) context, 0,
						images, this);
				((ActivityVideoGallery) context).gridView.setAdapter(((ActivityVideoGallery) context).imageAdapter);
			}
		}
	}

	@Override
	public MediaBucket getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		LinearLayout parentLayout;
		// A recycled view is reused only if it is a LinearLayout that carries a holder tag; any
		// other view is inflated again.
		if (convertView == null || !(convertView instanceof LinearLayout) || convertView.getTag() == null) {
			// The screen width is read only when a cell is inflated, and recycled cells use the
			// value stored then.
			itemWidth = context.getResources().getDisplayMetrics().widthPixels;
			convertView = inflater.inflate(R.layout.video_gallery_bucket_item_adapter, parent, false);
			holder = new BucketViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			parentLayout = (LinearLayout) holder.thumbnail.getParent();
			convertView.setTag(holder);

		} else {
			holder = (BucketViewHolder) convertView.getTag();
			parentLayout = (LinearLayout) holder.thumbnail.getParent();
		}

		try {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
			// Square cells of half the screen width fill the two columns; a 1080-pixel-wide screen
			// gives 540×540 thumbnails.
			params.width = itemWidth / 2;
			params.height = itemWidth / 2;
			holder.thumbnail.setLayoutParams(params);
			com.bumptech.glide.Glide.with(context).load(buckets.get(position).coverPath.toString()).placeholder(R.drawable.backgroundimage)
					.error(R.drawable.backgroundimage).into(holder.thumbnail);
		} catch (Exception e) {
		}

		// The listener sits on the thumbnail's parent layout and is replaced at each bind, so a
		// recycled cell opens the bucket for its current position.
		parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v.findViewById(R.id.nameText);
				// The name is read from the cell's label, which is set below from displayName. It
				// therefore matches the empty string that MediaBucket stores for unnamed albums.
				openBucket(textView.getText().toString(), buckets.get(position).bucketId);
				if (context instanceof ActivityVideoGallery) {
					((ActivityVideoGallery) context).titleView.setText(textView.getText().toString());
				}
			}
		});

		holder.nameText.setText(buckets.get(position).displayName);

		return convertView;
	}

	class BucketViewHolder {
		ImageView thumbnail;
		TextView nameText;

	}
}
