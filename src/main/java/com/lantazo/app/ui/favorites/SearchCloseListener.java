/*
 * SearchView close listener whose result comes straight from FavoritesActivity.onSearchClosed;
 * returning true tells SearchView to skip its default close handling of clearing and dismissing.
 */
package com.lantazo.app.ui.favorites;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
  private final FavoritesActivity activity;

  private SearchCloseListener(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static SearchView.OnCloseListener create(FavoritesActivity activity) {
    return new SearchCloseListener(activity);
  }

  @Override
  public boolean onClose() {
    return this.activity.onSearchClosed();
  }
}
