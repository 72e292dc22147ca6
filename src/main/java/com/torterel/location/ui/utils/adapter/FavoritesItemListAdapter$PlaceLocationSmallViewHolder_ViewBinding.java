/*
 * Looks up the four TextViews of a favorite-place row (name, address, coordinates and distance)
 * and stores them in the ViewHolder, failing fast if any id is missing from the layout. unbind
 * clears the same fields and the target reference.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.location.R;

public class FavoritesItemListAdapter$PlaceLocationSmallViewHolder_ViewBinding implements Unbinder {
  private FavoritesItemListAdapter.PlaceLocationSmallViewHolder target;

  public FavoritesItemListAdapter$PlaceLocationSmallViewHolder_ViewBinding(
      FavoritesItemListAdapter.PlaceLocationSmallViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.distanceInfo = Utils.findRequiredViewAsType(source, R.id.distance_info, "field 'distanceInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesItemListAdapter.PlaceLocationSmallViewHolder target = this.target;
    // Because target is cleared first, a second unbind finds null and throws, so the bindings are
    // released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.location = null;
    target.distanceInfo = null;
  }
}
