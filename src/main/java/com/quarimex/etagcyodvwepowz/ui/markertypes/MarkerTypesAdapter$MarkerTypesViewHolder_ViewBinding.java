/*
 * Fills the six view fields of a MarkerTypesViewHolder from its row view by id and clears them
 * again on unbind; a missing or wrongly typed view raises an error when the holder is built.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.location.R;

public class MarkerTypesAdapter$MarkerTypesViewHolder_ViewBinding implements Unbinder {
  private MarkerTypesAdapter.MarkerTypesViewHolder target;

  public MarkerTypesAdapter$MarkerTypesViewHolder_ViewBinding(MarkerTypesAdapter.MarkerTypesViewHolder target,
      View source) {
    this.target = target;

    // Every lookup searches the given row view, so each holder gets the views of its own row.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
    target.markerTypeIcon = Utils.findRequiredViewAsType(source, R.id.marker_type_icon, "field 'markerTypeIcon'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    MarkerTypesAdapter.MarkerTypesViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.addButton = null;
    target.editButton = null;
    target.deleteButton = null;
    target.markerTypeIcon = null;
    target.count = null;
  }
}
