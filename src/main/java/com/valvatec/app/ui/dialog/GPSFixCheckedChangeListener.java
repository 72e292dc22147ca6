package com.valvatec.app.ui.dialog;

import android.widget.CompoundButton;

final class GPSFixCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final GPSFixDialogFragment fragment;

  private GPSFixCheckedChangeListener(GPSFixDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(GPSFixDialogFragment fragment) {
    return new GPSFixCheckedChangeListener(fragment);
  }

  /**
   * Routes the button and its new checked state to onDefaultChanged; each GPSFix listener targets
   * its own handler on the fragment.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.onDefaultChanged(compoundButton, checked);
  }
}
