/*
 * Passes each checked-state change of a compound button straight to onHideJoystickClick; unlike
 * the click listeners in this package, it applies no debouncing.
 */
package com.quatavik.ui.main;

class HideJoystickListener implements android.widget.CompoundButton.OnCheckedChangeListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  HideJoystickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
    activity.onHideJoystickClick(checked);
  }
}
