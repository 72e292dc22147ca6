/*
 * Routes clicks on the cancel and go-to-settings buttons of the mock location dialog through
 * listener objects built from this binding and the fragment. Both views are kept so unbind can
 * detach their listeners. No fragment fields are assigned here.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class MockLocationDialogFragment_ViewBinding implements Unbinder {
  private MockLocationDialogFragment target;

  private View cancelButtonView;

  private View settingsButtonView;

  public MockLocationDialogFragment_ViewBinding(final MockLocationDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    cancelButtonView = view;
    view.setOnClickListener(new MockLocationCancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.go_to_settings_button, "method 'onGoToSettingsClick'");
    settingsButtonView = view;
    view.setOnClickListener(new MockLocationSettingsClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}
