/*
 * Debounced click listener that calls onSetLocationClick on the activity passed to its
 * constructor, whichever view fired the click.
 */
package com.quatavik.ui.main;

class SetLocationClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  SetLocationClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onSetLocationClick();
  }
}
