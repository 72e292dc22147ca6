/*
 * Debounced click listener whose doClick ignores the view and calls onDownloadCustomMarkersClick
 * on the activity passed to its constructor.
 */
package com.quatavik.ui.main;

class DownloadCustomMarkersClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  DownloadCustomMarkersClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onDownloadCustomMarkersClick();
  }
}
