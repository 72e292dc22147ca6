package com.valvatec.app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvatec.app.R;
import com.torterel.ui.widgets.TextControl;

/**
 * Binds the name field and start button into the fragment and routes start and cancel clicks to
 * its handlers.
 */
public class PrivacyModeDialogFragment_ViewBinding implements Unbinder {
  private PrivacyModeDialogFragment target;

  private View view2131820816;

  private View view2131820844;

  public PrivacyModeDialogFragment_ViewBinding(final PrivacyModeDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mNewAppNameText = Utils.findRequiredViewAsType(source, R.id.new_app_name_text, "field 'mNewAppNameText'", TextControl.class);
    // One lookup serves both the mStartButton field and onStartClick. castView throws if the view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.start_button, "field 'mStartButton' and method 'onStartClick'");
    target.mStartButton = Utils.castView(view, R.id.start_button, "field 'mStartButton'", TextView.class);
    view2131820816 = view;
    view.setOnClickListener(new PrivacyModeStartClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    view2131820844 = view;
    view.setOnClickListener(new PrivacyModeCancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    PrivacyModeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the released view hierarchy.
    target.mNewAppNameText = null;
    target.mStartButton = null;

    view2131820816.setOnClickListener(null);
    view2131820816 = null;
    view2131820844.setOnClickListener(null);
    view2131820844 = null;
  }
}
