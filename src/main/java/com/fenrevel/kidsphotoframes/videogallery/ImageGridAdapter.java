/*
 * Shows the images of one album in a two-column grid, each cell a square thumbnail labelled with
 * its file name, and returns the tapped path to the caller. Constructing the adapter switches the
 * activity into image view: viewMode becomes 2 and the back button gets the drawable that leads
 * back to the albums. A tap stores the path in ActivityVideoGallery.selectedPath, sets RESULT_OK
 * and finishes the activity.
 */
package com.fenrevel.kidsphotoframes.videogallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrevel.kidsphotoframes.R;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends ArrayAdapter<ImageItem> {
	LayoutInflater inflater;
	private List<ImageItem> images;
	private ActivityVideoGallery activity;
	private int itemWidth;

	public ImageGridAdapter(ActivityVideoGallery activity, int id, List<ImageItem> images, BucketGridAdapter adapter) {
		super(activity, id, images);
		ActivityVideoGallery.viewMode = 2;
		this.images = images;
		this.activity = activity;

		inflater = LayoutInflater.from(activity);

		this.activity.gridView.setNumColumns(2);

		this.activity.backButton.setBackgroundResource(R.drawable.bucketback);

	}

	@Override
	public ImageItem getItem(int position) {
		return images.get(position);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			// The width is read only on inflation, and reused cells keep the stored value, giving
			// the same half-screen squares as the album grid.
			itemWidth = activity.getResources().getDisplayMetrics().widthPixels;
			convertView = inflater.inflate(R.layout.video_gallery_bucket_item_adapter, parent, false);
			holder = new ImageViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		params.width = itemWidth / 2;
		params.height = itemWidth / 2;
		holder.thumbnail.setLayoutParams(params);
		String name = null;
		try {
			File mFile = new File(images.get(position).path);

			// Only the last path segment is shown; for example, /sdcard/DCIM/a.jpg becomes a.jpg.
			name = mFile.getName();
			holder.nameText.setText(name);
		} catch (Exception e) {

		}

		com.bumptech.glide.Glide.with(activity).load(images.get(position).path.toString()).placeholder(R.drawable.backgroundimage)
				.error(R.drawable.backgroundimage).into(holder.thumbnail);
		// The listener is rebound on each call, so a recycled cell returns the path for its
		// current position.
		holder.thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

					ActivityVideoGallery.selectedPath = images.get(position).path;
					activity.setResult(Activity.RESULT_OK);
					activity.finish();

			}
		});
		return convertView;
	}

	class ImageViewHolder {
		ImageView thumbnail;
		TextView nameText;

	}

}
