package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvatec.app.R;

/**
 * Routes the close and rate clicks to the fragment's handlers. Unbind works once; a second call
 * throws.
 */
public class PrivacyModeCompleteDialogFragment_ViewBinding implements Unbinder {
  private PrivacyModeCompleteDialogFragment target;

  private View view2131820853;

  private View view2131820754;

  public PrivacyModeCompleteDialogFragment_ViewBinding(final PrivacyModeCompleteDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and the message names the handler that
    // needed it.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    view2131820853 = view;
    view.setOnClickListener(new PrivacyModeCompleteCloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rate_button, "method 'onRateClick'");
    view2131820754 = view;
    view.setOnClickListener(new PrivacyModeCompleteRateClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Nulling target after the check is what makes a repeated unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    view2131820754.setOnClickListener(null);
    view2131820754 = null;
  }
}
