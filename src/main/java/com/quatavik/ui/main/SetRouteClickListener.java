/*
 * Debounced click listener that forwards each accepted click to onSetRouteButton on the stored
 * activity, ignoring the view argument.
 */
package com.quatavik.ui.main;

class SetRouteClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  SetRouteClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onSetRouteButton();
  }
}
