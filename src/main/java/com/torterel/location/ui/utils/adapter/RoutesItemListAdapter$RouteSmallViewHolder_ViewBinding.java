/*
 * Binds a route row's name and coordinates TextViews into its ViewHolder, throwing if either id is
 * absent from the layout. unbind releases them and the holder reference once; calling it again
 * throws.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.location.R;

public class RoutesItemListAdapter$RouteSmallViewHolder_ViewBinding implements Unbinder {
  private RoutesItemListAdapter.RouteSmallViewHolder target;

  public RoutesItemListAdapter$RouteSmallViewHolder_ViewBinding(
      RoutesItemListAdapter.RouteSmallViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.coordinates = Utils.findRequiredViewAsType(source, R.id.coordinates, "field 'coordinates'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutesItemListAdapter.RouteSmallViewHolder target = this.target;
    // Guards against a double unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.coordinates = null;
  }
}
