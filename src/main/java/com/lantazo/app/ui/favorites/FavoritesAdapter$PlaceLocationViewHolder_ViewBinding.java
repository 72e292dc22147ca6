/*
 * Butter Knife view binding for one place row. The constructor finds the ten row views by id in
 * the inflated layout and stores them on the holder's fields, and unbind later nulls those same
 * fields. ButterKnife.bind in the holder's constructor is what creates it.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantazo.app.R;

public class FavoritesAdapter$PlaceLocationViewHolder_ViewBinding implements Unbinder {
    private FavoritesAdapter.PlaceLocationViewHolder target;

    public FavoritesAdapter$PlaceLocationViewHolder_ViewBinding(FavoritesAdapter.PlaceLocationViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has a different type; the
        // quoted text names the field in that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.copyButton = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copyButton'", ImageView.class);
        target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.latitude = Utils.findRequiredViewAsType(source, R.id.latitude, "field 'latitude'", TextView.class);
        target.longitude = Utils.findRequiredViewAsType(source, R.id.longitude, "field 'longitude'", TextView.class);
        target.altitude = Utils.findRequiredViewAsType(source, R.id.altitude, "field 'altitude'", TextView.class);
        target.distanceInfo = Utils.findRequiredViewAsType(source, R.id.distance_info, "field 'distanceInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoritesAdapter.PlaceLocationViewHolder target = this.target;
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once; target is nulled before the fields are cleared so this check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the holder from keeping its views reachable once
        // unbound.
        target.name = null;
        target.copyButton = null;
        target.editButton = null;
        target.deleteButton = null;
        target.dragHandle = null;
        target.address = null;
        target.latitude = null;
        target.longitude = null;
        target.altitude = null;
        target.distanceInfo = null;
    }
}
