/*
 * Debounced ButterKnife click listener that forwards each click that passes the debounce to
 * onAddToFavoritesClick, without looking at the clicked view.
 */
package com.quatavik.ui.main;

class AddToFavoritesClickListener extends butterknife.internal.DebouncingOnClickListener {
  final MainActivity_ViewBinding binding;
  final MainActivity activity;

  AddToFavoritesClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onAddToFavoritesClick();
  }
}
