/*
 * Built on ButterKnife's DebouncingOnClickListener, so only clicks the debounce accepts reach
 * onGetCurrentLocationClick on the captured activity.
 */
package com.quatavik.ui.main;

class GetCurrentLocationClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  GetCurrentLocationClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onGetCurrentLocationClick();
  }
}
