/*
 * Debounced click listener whose doClick calls onPasteClick on the activity it was built with,
 * ignoring the clicked view.
 */
package com.quatavik.ui.main;

class PasteClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  PasteClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onPasteClick();
  }
}
