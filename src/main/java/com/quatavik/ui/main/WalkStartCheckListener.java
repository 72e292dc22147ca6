/*
 * Passes the walk start button's checked state to the activity on every change. The handler is
 * named as a click handler but takes the boolean. The binding goes unread.
 */
package com.quatavik.ui.main;

import android.widget.CompoundButton;

class WalkStartCheckListener implements CompoundButton.OnCheckedChangeListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  WalkStartCheckListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    activity.onRouteWalkStartClick(isChecked);
  }
}
