/*
 * Binds the five checkbox fields of the GPS fix dialog to views in the inflated layout. It also
 * routes clicks on the close button through a listener object built from this binding and the
 * fragment. unbind clears both and may run only once.
 */
package com.valvatec.app.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.CheckBoxControl;

public class GPSFixDialogFragment_ViewBinding implements Unbinder {
  private GPSFixDialogFragment target;

  /**
   * Kept only so unbind can remove the click listener from the close button.
   */
  private View closeButtonView;

  public GPSFixDialogFragment_ViewBinding(final GPSFixDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // CheckBoxControl, so a layout mismatch fails at bind time.
    target.mDefaultButton = Utils.findRequiredViewAsType(source, R.id.default_button, "field 'mDefaultButton'", CheckBoxControl.class);
    target.mFix1Button = Utils.findRequiredViewAsType(source, R.id.fix_1_button, "field 'mFix1Button'", CheckBoxControl.class);
    target.mFix2Button = Utils.findRequiredViewAsType(source, R.id.fix_2_button, "field 'mFix2Button'", CheckBoxControl.class);
    target.mFix3Button = Utils.findRequiredViewAsType(source, R.id.fix_3_button, "field 'mFix3Button'", CheckBoxControl.class);
    target.mFix4Button = Utils.findRequiredViewAsType(source, R.id.fix_4_button, "field 'mFix4Button'", CheckBoxControl.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClick'");
    closeButtonView = view;
    view.setOnClickListener(new GPSFixCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    GPSFixDialogFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultButton = null;
    target.mFix1Button = null;
    target.mFix2Button = null;
    target.mFix3Button = null;
    target.mFix4Button = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
