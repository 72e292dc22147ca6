/*
 * Debounced click handler that calls onFormatClick on the MainActivity it stores, for whichever
 * view it is attached to.
 */
package com.quatavik.ui.main;

class FormatClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  FormatClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onFormatClick();
  }
}
