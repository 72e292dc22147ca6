/*
 * Passes each checked-state change of the route reverse button to the activity, along with the new
 * boolean. The stored binding reference is never read here.
 */
package com.quatavik.ui.main;

import android.widget.CompoundButton;

class RouteReverseCheckListener implements CompoundButton.OnCheckedChangeListener {
  final MainActivity_ViewBinding binding;

  final MainActivity activity;

  RouteReverseCheckListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    activity.onRouteReverseCheckChange(isChecked);
  }
}
