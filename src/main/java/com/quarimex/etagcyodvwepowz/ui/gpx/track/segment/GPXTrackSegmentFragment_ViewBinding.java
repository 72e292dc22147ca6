/*
 * Binds the track segment fragment's views: the constructor finds the content frame, segment list
 * and add button in the source view, stores them in the fragment's fields and attaches a debounced
 * add-button listener; unbind undoes this.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class GPXTrackSegmentFragment_ViewBinding implements Unbinder {
  private GPXTrackSegmentFragment target;

  private View addButtonView;

  public GPXTrackSegmentFragment_ViewBinding(final GPXTrackSegmentFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw IllegalStateException if the id is missing or the view
    // has another type, so the layout must contain all three.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.segment_list, "field 'mList'", RecyclerView.class);
    // Kept as a plain View so unbind can still detach its listener after the fragment field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new AddButtonClickListener(this, target));
  }

  @Override
  public void unbind() {
    GPXTrackSegmentFragment target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mList = null;
    target.mAddButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
