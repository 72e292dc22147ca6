/*
 * Wires the two TextViews of an application row into its ViewHolder by id, and can clear them
 * again. The constructor looks up each view and fails if one is missing; unbind nulls the fields
 * and may be called only once.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torterel.location.R;

public class ApplicationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplicationAdapter.ViewHolder target;

  public ApplicationAdapter$ViewHolder_ViewBinding(ApplicationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'packageName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplicationAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appName = null;
    target.packageName = null;
  }
}
