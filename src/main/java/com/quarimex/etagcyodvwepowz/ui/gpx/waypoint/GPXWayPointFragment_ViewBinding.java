/*
 * Butter Knife binding for GPXWayPointFragment: the constructor finds the content layout, list and
 * add button in the inflated view, failing if one is missing or of the wrong type, and attaches
 * the debounced add click listener. unbind clears those fields and the listener, and throws if
 * called a second time.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class GPXWayPointFragment_ViewBinding implements Unbinder {
  private GPXWayPointFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's button field is cleared.
   */
  private View addButtonView;

  public GPXWayPointFragment_ViewBinding(final GPXWayPointFragment target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.waypoints_list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddClick'");
    target.mAddButton = Utils.castView(view, R.id.add_button, "field 'mAddButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new AddClickListener(this, target));
  }

  @Override
  public void unbind() {
    GPXWayPointFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mList = null;
    target.mAddButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
