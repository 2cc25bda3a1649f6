/*
 * Supplies one thumbnail view per frame drawable resource id for a list of frames. Each view shows
 * the frame loaded through Glide, a lock overlay chosen by SettingsStore, and a border coloured
 * with top_bar when its id equals selectedFrameId. A recycled view is reused through its
 * ViewHolder tag only when it is a LinearLayout that carries a tag; otherwise a new layout is
 * inflated and tagged. Any exception while binding is swallowed, and the view is returned as far
 * as it got.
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

public class FrameThumbAdapter extends ArrayAdapter<Integer> {
    private List<Integer> items;
    private Context context;

    LayoutInflater inflater;
    /**
     * Compared with item values, meaning resource ids, not positions; it is fixed at construction,
     * so changing the highlight needs a new adapter.
     */
    int selectedFrameId;
    private SettingsStore preferenceStore;

    public FrameThumbAdapter(Context context, int textViewResourceId, List<Integer> objects,  int selectedId) {
        super(context, textViewResourceId, objects);
        this.items = objects;
        this.context = context;
        this.selectedFrameId = selectedId;
        preferenceStore = SettingsStore.getInstance(context);
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public Integer getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
      // A recycled view is reused only if it is a LinearLayout with a holder tag; the first and
      // last branches inflate and tag a fresh row in the same way.
      if (convertView == null || !(convertView instanceof LinearLayout)) {
        convertView = inflater.inflate(R.layout.adapter_horizontal, parent, false);
        holder = new ViewHolder();

        holder.image = (ImageView) convertView.findViewById(R.id.profile_image);
        holder.frameBorder = (RelativeLayout) convertView.findViewById(R.id.frmBorder);
        holder.lockLayout = (LinearLayout)convertView.findViewById(R.id.layoutLock);

        convertView.setTag(holder);
      }
      else if(convertView.getTag() != null){

        holder = (ViewHolder) convertView.getTag();
      }
      else{
        convertView = inflater.inflate(R.layout.adapter_horizontal, parent, false);
        holder = new ViewHolder();

        holder.image = (ImageView) convertView.findViewById(R.id.profile_image);
        holder.frameBorder = (RelativeLayout) convertView.findViewById(R.id.frmBorder);
        holder.lockLayout = (LinearLayout)convertView.findViewById(R.id.layoutLock);

        convertView.setTag(holder);
      }

      try{

        holder.lockLayout.setVisibility(View.GONE);
          // The overlay state is looked up by position, not by frame id, so reordering items moves
          // the lock state with the positions.
          if(preferenceStore.isFrameUnlocked(position)){
            holder.lockLayout.setVisibility(View.VISIBLE);
          }
          else{
            holder.lockLayout.setVisibility(View.GONE);
          }



        // override(180, 240) decodes at thumbnail size; backgroundimage is shown while loading and
        // if loading fails.
        com.bumptech.glide.Glide.with(context).load(items.get(position)).override(180, 240).placeholder( R.drawable.backgroundimage).error(R.drawable.backgroundimage).into(holder.image);




        holder.frameBorder.setBackgroundColor(Color.WHITE);
        // The int field is compared with the unboxed Integer value; a null item would throw here
        // and be caught below, leaving the white border set above.
        if(selectedFrameId == items.get(position)){
          holder.frameBorder.setBackgroundColor(context.getResources().getColor(R.color.top_bar));
        }
        else{
          holder.frameBorder.setBackgroundColor(Color.WHITE);
        }
      }
      catch (Exception ex){

      }

        return convertView;
    }

    class ViewHolder {

        ImageView image;
        RelativeLayout frameBorder;
        LinearLayout lockLayout;
    }


}
