/*
 * Debounced click listener that calls onUnlockVersionClick on its activity, so a repeat tap inside
 * the debounce window is dropped.
 */
package com.quatavik.ui.main;

class UnlockVersionClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  UnlockVersionClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onUnlockVersionClick();
  }
}
