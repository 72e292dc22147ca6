/*
 * Fills a coordinate row holder's three image buttons and four text fields from the row view,
 * failing when the layout lacks any of these required ids. unbind clears the same seven fields and
 * may run once per binding. Each field name here must match a field of
 * EditRouteAdapter.CoordinateViewHolder.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.bridenia.R;
import com.torterel.ui.widgets.TextControl;

public class EditRouteAdapter$CoordinateViewHolder_ViewBinding implements Unbinder {

    private EditRouteAdapter.CoordinateViewHolder holder;

    public EditRouteAdapter$CoordinateViewHolder_ViewBinding(
            EditRouteAdapter.CoordinateViewHolder holder, View view) {
        this.holder = holder;

        // Each required lookup fails when the view lacks the id. The string names the field in
        // that failure.
        holder.editButton = Utils.findRequiredViewAsType(view, R.id.edit_button, "field 'editButton'", ImageView.class);
        holder.saveButton = Utils.findRequiredViewAsType(view, R.id.save_button, "field 'saveButton'", ImageView.class);
        holder.deleteButton = Utils.findRequiredViewAsType(view, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        holder.marker_number = Utils.findRequiredViewAsType(view, R.id.marker_number, "field 'marker_number'", TextControl.class);
        holder.latitude = Utils.findRequiredViewAsType(view, R.id.latitude, "field 'latitude'", TextControl.class);
        holder.longitude = Utils.findRequiredViewAsType(view, R.id.longitude, "field 'longitude'", TextControl.class);
        holder.altitude = Utils.findRequiredViewAsType(view, R.id.altitude, "field 'altitude'", TextControl.class);
    }

    @Override
    public void unbind() {

        EditRouteAdapter.CoordinateViewHolder holder = this.holder;
        // The holder reference doubles as the bound flag: it is null only after an earlier unbind.
        if (holder == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing it first makes any later unbind call throw instead of nulling the fields again.
        this.holder = null;

        holder.editButton = null;
        holder.saveButton = null;
        holder.deleteButton = null;
        holder.marker_number = null;
        holder.latitude = null;
        holder.longitude = null;
        holder.altitude = null;
    }
}
