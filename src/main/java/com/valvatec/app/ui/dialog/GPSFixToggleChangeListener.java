package com.valvatec.app.ui.dialog;

import android.widget.CompoundButton;

final class GPSFixToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final GPSFixDialogFragment fragment;

  private GPSFixToggleChangeListener(GPSFixDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static CompoundButton.OnCheckedChangeListener create(GPSFixDialogFragment fragment) {
    return new GPSFixToggleChangeListener(fragment);
  }

  /**
   * Routes the button and its new checked state to onAndroidHandlerChanged; each GPSFix listener
   * targets its own handler on the fragment.
   */
  @Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
    fragment.onAndroidHandlerChanged(compoundButton, checked);
  }
}
