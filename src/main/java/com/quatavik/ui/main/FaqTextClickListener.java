/*
 * Forwards clicks that ButterKnife's debouncing lets through to onFaqTextClick on the activity
 * given at construction, without looking at the view.
 */
package com.quatavik.ui.main;

class FaqTextClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  FaqTextClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onFaqTextClick();
  }
}
