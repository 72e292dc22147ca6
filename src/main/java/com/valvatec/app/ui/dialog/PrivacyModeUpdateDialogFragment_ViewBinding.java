package com.valvatec.app.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvatec.app.R;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.TextControl;

/**
 * Binds the animator, list, package field and update button, and routes update and cancel clicks
 * to the fragment.
 */
public class PrivacyModeUpdateDialogFragment_ViewBinding implements Unbinder {
  private PrivacyModeUpdateDialogFragment target;

  private View view2131820860;

  private View view2131820844;

  public PrivacyModeUpdateDialogFragment_ViewBinding(
      final PrivacyModeUpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so a layout mismatch
    // fails at bind time, not on first use.
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
    target.mApplicationList = Utils.findRequiredViewAsType(source, R.id.application_list, "field 'mApplicationList'", RecyclerView.class);
    target.mPackageNameText = Utils.findRequiredViewAsType(source, R.id.package_name_text, "field 'mPackageNameText'", TextControl.class);
    view = Utils.findRequiredView(source, R.id.update_button, "field 'mUpdateButton' and method 'onUpdateClick'");
    target.mUpdateButton = Utils.castView(view, R.id.update_button, "field 'mUpdateButton'", TextView.class);
    view2131820860 = view;
    view.setOnClickListener(new UpdateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
    view2131820844 = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target is
    // nulled.
    PrivacyModeUpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAnimator = null;
    target.mApplicationList = null;
    target.mPackageNameText = null;
    target.mUpdateButton = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // onto this binding.
    view2131820860.setOnClickListener(null);
    view2131820860 = null;
    view2131820844.setOnClickListener(null);
    view2131820844 = null;
  }
}
