/*
 * Binds a list of drawable resource IDs to rows that show each image through Glide inside a
 * white-backed border. getView reuses a recycled row only when it is a LinearLayout carrying a
 * holder tag. Otherwise it inflates a new row and attaches a holder with the image and border
 * views.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class HorizontalStickerAdapter extends ArrayAdapter<Integer> {

    private Context context;
    private List<Integer> items;
    LayoutInflater inflater;

    public HorizontalStickerAdapter(Context context, int textViewResourceId,
                                    List<Integer> objects) {
        super(context, textViewResourceId, objects);
        // getCount and getItem read this list directly rather than going through the superclass.
        this.items = objects;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Integer getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;

        // Rows inflated here always get a tag, so a tagless LinearLayout came from elsewhere and
        // is replaced in the branch below.
        if (rowView == null || !(rowView instanceof LinearLayout)) {
            rowView = inflater.inflate(R.layout.adapter_horizontal_sticker, parent, false);

            holder = new ViewHolder();

            holder.image = (ImageView) rowView.findViewById(R.id.profile_image);
            holder.border = (RelativeLayout) rowView.findViewById(R.id.frmBorder);

            rowView.setTag(holder);
        } else {
            if(rowView.getTag() != null){
                holder = (ViewHolder) rowView.getTag();
            }else{
                rowView = inflater.inflate(R.layout.adapter_horizontal_sticker, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) rowView.findViewById(R.id.profile_image);
                holder.border = (RelativeLayout) rowView.findViewById(R.id.frmBorder);

                rowView.setTag(holder);
            }
        }

        try {
            // Glide takes the Integer as a resource ID, and one placeholder drawable covers both
            // loading and failure. Any exception is dropped, leaving the row as it was recycled or
            // freshly inflated.
            com.bumptech.glide.Glide.with(context).load(items.get(position)).placeholder(R.drawable.none).error(R.drawable.none).into(holder.image);
            holder.border.setBackgroundColor(Color.WHITE);
        } catch (Exception e) {

        }

        return rowView;
    }

    class ViewHolder {
        ImageView image;
        RelativeLayout border;
    }

}
