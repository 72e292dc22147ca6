/*
 * Assigns the route view field of the route generation dialog from the inflated layout and clears
 * it again on unbind, which may run only once.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.GenerateRouteView;

public class GenerateRouteDialogFragment_ViewBinding implements Unbinder {
  private GenerateRouteDialogFragment target;

  public GenerateRouteDialogFragment_ViewBinding(GenerateRouteDialogFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no view with this id or the view is not a
    // GenerateRouteView.
    target.mGenerateRouteView = Utils.findRequiredViewAsType(source, R.id.generate_route_view, "field 'mGenerateRouteView'", GenerateRouteView.class);
  }

  @Override
  public void unbind() {
    GenerateRouteDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenerateRouteView = null;
  }
}
