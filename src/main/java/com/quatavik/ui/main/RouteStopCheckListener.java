/*
 * Passes each checked-state change of the route stop button to the activity, along with the new
 * state. The stored binding reference is not read here.
 */
package com.quatavik.ui.main;

import android.widget.CompoundButton;

class RouteStopCheckListener implements CompoundButton.OnCheckedChangeListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  RouteStopCheckListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    activity.onRouteStopCheckChange(isChecked);
  }
}
