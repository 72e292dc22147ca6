package com.valvatec.app.ui.dialog;

import android.widget.CompoundButton;

final class GPSFixSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final GPSFixDialogFragment fragment;

  private GPSFixSwitchChangeListener(GPSFixDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(GPSFixDialogFragment fragment) {
    return new GPSFixSwitchChangeListener(fragment);
  }

  /**
   * Routes the button and its new checked state to onJavaRunnableChanged; each GPSFix listener
   * targets its own handler on the fragment.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.onJavaRunnableChanged(compoundButton, checked);
  }
}
