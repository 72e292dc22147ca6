package com.valvatec.app.ui.dialog;

import android.widget.CompoundButton;

final class GPSFixOptionChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final GPSFixDialogFragment fragment;

  private GPSFixOptionChangeListener(GPSFixDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(GPSFixDialogFragment fragment) {
    return new GPSFixOptionChangeListener(fragment);
  }

  /**
   * Routes the button and its new checked state to onProcessIntervalChanged; each GPSFix listener
   * targets its own handler on the fragment.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.onProcessIntervalChanged(compoundButton, checked);
  }
}
