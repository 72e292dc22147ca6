/*
 * Binds mSelectView to R.id.select_view in the inflated view, throwing if that view is missing or
 * is not a SelectView. unbind clears the field.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.SelectView;

public class SelectDialogFragment_ViewBinding implements Unbinder {
  private SelectDialogFragment target;

  public SelectDialogFragment_ViewBinding(SelectDialogFragment target, View source) {
    this.target = target;

    target.mSelectView = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'mSelectView'", SelectView.class);
  }

  @Override
  public void unbind() {
    SelectDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectView = null;
  }
}
