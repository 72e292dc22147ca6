/*
 * Debounced click listener that routes each accepted click on its view to the activity's
 * onGPSFixClick, passing no click details along.
 */
package com.quatavik.ui.main;

class GpsFixClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  GpsFixClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onGPSFixClick();
  }
}
