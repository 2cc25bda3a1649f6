/*
 * Binds each ImageItem's path to an adapter row and loads the image into the row's ImageView with
 * Glide.
 */
package com.fenrevel.kidsphotoframes.imageoutput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrevel.kidsphotoframes.R;

import java.util.List;

/**
 * Shows a thumbnail of each saved image.
 */
public class ImageAdapter extends ArrayAdapter<ImageItem> {
    private List<ImageItem> items;
    private LayoutInflater inflater;

    public ImageAdapter(Context context, int textViewResourceId, List<ImageItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered, so views get reused across
        // positions.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_output_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
        // Glide loads asynchronously; a later into() on the same reused ImageView replaces the
        // earlier request, and the background image shows while loading and on failure.
        Glide.with(getContext()).load(items.get(position).path).placeholder(R.drawable.backgroundimage)
                .error(R.drawable.backgroundimage).into(image);
        return convertView;
    }
}
