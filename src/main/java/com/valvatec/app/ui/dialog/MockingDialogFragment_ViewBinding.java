/*
 * Finds the close button of the mocking dialog once and uses it both as the mCloseButton field and
 * as the click source for onCancelClick. unbind undoes both and may run only once.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;

public class MockingDialogFragment_ViewBinding implements Unbinder {
  private MockingDialogFragment target;

  private View closeButtonView;

  public MockingDialogFragment_ViewBinding(final MockingDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCancelClick'");
    // castView throws if the found view is not a TextView, so the field and the click source are
    // the same view.
    target.mCloseButton = Utils.castView(view, R.id.close_button, "field 'mCloseButton'", TextView.class);
    closeButtonView = view;
    view.setOnClickListener(new MockingCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    MockingDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;

    // Clears the click listener so the button no longer reaches the fragment after unbind.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
