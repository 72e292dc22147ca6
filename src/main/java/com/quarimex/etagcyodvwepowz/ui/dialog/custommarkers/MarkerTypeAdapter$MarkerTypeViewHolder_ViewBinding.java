/*
 * ButterKnife binding for the marker type row holder. The constructor finds R.id.checkbox in the
 * row view and stores it in the holder's checkbox field. unbind clears that field and may be
 * called only once.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class MarkerTypeAdapter$MarkerTypeViewHolder_ViewBinding implements Unbinder {
  private MarkerTypeAdapter.MarkerTypeViewHolder target;

  public MarkerTypeAdapter$MarkerTypeViewHolder_ViewBinding(MarkerTypeAdapter.MarkerTypeViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a CheckBox. The quoted field name goes into that
    // error message.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MarkerTypeAdapter.MarkerTypeViewHolder target = this.target;
    // The first call nulls target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
  }
}
