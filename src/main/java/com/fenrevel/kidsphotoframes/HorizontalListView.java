/*
 * Lays out all of an adapter's items at once as children of an inner horizontal LinearLayout
 * inside a scroll view, with no view recycling. Each call to setAdapter clears the container and
 * builds every item anew, attaching an ItemClickHandler that carries the item's adapter index.
 * Taps are passed to the listener set through setOnItemClickListener, which is read when the tap
 * happens.
 */
package com.fenrevel.kidsphotoframes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {

  private ViewGroup listContainer = null;
  /**
   * Can be set before or after setAdapter, since each handler reads this field only when clicked.
   */
  public void setOnItemClickListener(OnItemClickListener listener) {
    itemClickListener = listener;
  }






  public HorizontalListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Create a layout for the list items
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    linearLayout.setLayoutParams( new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    listContainer = linearLayout;
    addView( listContainer );
    this.setHorizontalScrollBarEnabled(false);
  }
  public void setAdapter(ListAdapter adapter) {
    // The constructor always adds the container, so this guard returns early only if that child
    // has been removed.
    if ( this.getChildCount() == 0 ) {
      return;
    }
    if ( adapter == null ) {
      return;
    }



    listContainer.removeAllViews();

    for ( int i=0;i<adapter.getCount();i++ ) {
      // Passing a null convertView makes the adapter build every item fresh; null views are
      // skipped, but i keeps counting, so positions still match adapter indexes.
      View view = adapter.getView(i, null, listContainer);
      if ( view != null ) {
        view.setOnClickListener(new ItemClickHandler(i));

        listContainer.addView(view);
      }
    }
  }
  public class ItemClickHandler implements View.OnClickListener{

    private int position;
    public ItemClickHandler(int position) {
      this.position = position;
    }

    @Override
    public void onClick(View v) {
      if ( itemClickListener!= null ) {
        // Reports the adapter index captured when the handler was created, not the view's place
        // among the container's children.
        itemClickListener.onItemClick(v, position);
      }
    }
  }
  public interface OnItemClickListener {
    void onItemClick(View v, int position);
  }
  private OnItemClickListener itemClickListener = null;
}
