/*
 * Debounced click listener that calls onOpenMapTextClick on the captured activity; the view that
 * was clicked is not passed on.
 */
package com.quatavik.ui.main;

class OpenMapTextClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  OpenMapTextClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onOpenMapTextClick();
  }
}
