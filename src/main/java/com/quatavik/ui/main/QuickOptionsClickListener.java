/*
 * Debounced ButterKnife click listener that calls onQuickOptionsClick on the activity given to its
 * constructor, whatever view was clicked.
 */
package com.quatavik.ui.main;

class QuickOptionsClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  QuickOptionsClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onQuickOptionsClick();
  }
}
