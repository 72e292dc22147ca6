/*
 * Debounced click listener that calls onUseLastLocationClick on the activity passed at
 * construction, regardless of which view was clicked.
 */
package com.quatavik.ui.main;

class UseLastLocationClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  UseLastLocationClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onUseLastLocationClick();
  }
}
