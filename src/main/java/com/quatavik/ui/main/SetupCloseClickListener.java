/*
 * Debounced click listener that invokes onSetupCloseClick on the activity it holds whenever
 * ButterKnife's debounce lets a click through.
 */
package com.quatavik.ui.main;

class SetupCloseClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  SetupCloseClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onSetupCloseClick();
  }
}
