/*
 * Binds a waypoint row's views: the constructor finds the name, address, latitude, longitude and
 * altitude text views plus the saved-marker and add-button images in the row view and stores them
 * in the view holder's fields. unbind clears those fields once and throws if called again.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class GPXWayPointAdapter$WayPointViewHolder_ViewBinding implements Unbinder {
  private GPXWayPointAdapter.WayPointViewHolder target;

  public GPXWayPointAdapter$WayPointViewHolder_ViewBinding(GPXWayPointAdapter.WayPointViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from the row or the view has a
    // different type, so the layout must contain all seven views.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitude'", TextView.class);
    target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitude'", TextView.class);
    target.altitude = Utils.findRequiredViewAsType(source, R.id.altitude, "field 'altitude'", TextView.class);
    target.savedImage = Utils.findRequiredViewAsType(source, R.id.saved_image, "field 'savedImage'", ImageView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    GPXWayPointAdapter.WayPointViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind fail at the check above.
    this.target = null;

    target.name = null;
    target.address = null;
    target.latitude = null;
    target.longitude = null;
    target.altitude = null;
    target.savedImage = null;
    target.addButton = null;
  }
}
