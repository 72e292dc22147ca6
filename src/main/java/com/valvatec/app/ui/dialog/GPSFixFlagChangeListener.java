package com.valvatec.app.ui.dialog;

import android.widget.CompoundButton;

final class GPSFixFlagChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final GPSFixDialogFragment fragment;

  private GPSFixFlagChangeListener(GPSFixDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(GPSFixDialogFragment fragment) {
    return new GPSFixFlagChangeListener(fragment);
  }

  /**
   * Routes the button and its new checked state to onAgpsResetChanged; each GPSFix listener
   * targets its own handler on the fragment.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.onAgpsResetChanged(compoundButton, checked);
  }
}
