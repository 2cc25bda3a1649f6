/*
 * Binds frame drawable ids to grid cells and loads each image with Glide. Cells are sized to a
 * third of the screen width, and a lock overlay is shown where the lock store returns true for the
 * position. Views are reused through a ViewHolder stored in each view's tag.
 */
package com.fenrevel.kidsphotoframes.frames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import com.fenrevel.kidsphotoframes.R;
import com.fenrevel.kidsphotoframes.SettingsStore;

import java.util.List;

public class FrameAdapter extends ArrayAdapter<Integer> {
    LayoutInflater inflater;
    private Context context;
    /**
     * The same list handed to the superclass. getItem and getCount read it directly.
     */
    private List<Integer> items = null;
    /**
     * Set only when a new cell is inflated. Every path without a cached holder inflates, so the
     * value is set before it is first used.
     */
    private int screenWidth;
    private SettingsStore lockStore;

    public FrameAdapter(Context context, int textViewResourceId, List<Integer> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        this.lockStore = SettingsStore.getInstance(context);
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Integer getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int index) {
        // The id is simply the position.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameAdapter.ViewHolder holder;
        // Recycled views carry their holder in the tag, so findViewById runs once per inflated
        // view.
        if(convertView != null && convertView.getTag() != null) {
            holder = (FrameAdapter.ViewHolder)convertView.getTag();
        } else {
            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
            this.screenWidth = dm.widthPixels;

            convertView = this.inflater.inflate(R.layout.frame_adapter, parent, false);
            holder = new FrameAdapter.ViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.imageView1);
            holder.imageContainer = (LinearLayout)convertView.findViewById(R.id.imageViewll);
            holder.card = convertView.findViewById(R.id.cardView);
            holder.lockLayer = convertView.findViewById(R.id.layoutLock);
            convertView.setTag(holder);
        }
        // three frames per row, each with a 3:4 aspect ratio
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageContainer.getLayoutParams();
        // With a screen width of 1080 the cell is 360 wide, and the height is 360*4/3-20 = 460.
        // The same params object is applied to both the image container and the lock layer, so
        // they match.
        layoutParams.width = screenWidth/3;
        layoutParams.height = layoutParams.width*4/3-20;
        holder.imageContainer.setLayoutParams(layoutParams);
        holder.lockLayer.setLayoutParams(layoutParams);

        holder.lockLayer.setVisibility(View.GONE);
        // Matches the activity's check: true shows the overlay, and that tap opens the unlock
        // dialog.
        if (lockStore.isFrameUnlocked(position)){
            holder.lockLayer.setVisibility(View.VISIBLE);
        }else {
            holder.lockLayer.setVisibility(View.GONE);
        }
        // Decodes the image to a third of the screen width by 4/3 of that. For a 1080 width this
        // is 360 by 480, so full-size drawables aren't held in memory.
        Glide.with(context)
                .load(items.get(position))
                .override(screenWidth/3, screenWidth/3*4/3)
                .placeholder(R.drawable.backgroundimage)
                .error(R.drawable.backgroundimage)
                .into(holder.image);

        return convertView;
    }

    class ViewHolder {
        LinearLayout imageContainer;
        ImageView image;
        CardView card;
        LinearLayout lockLayer;
    }
}
