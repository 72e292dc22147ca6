/*
 * Click listener that passes the clicked view to FavoritesActivity.onSearchOpened on each click;
 * the private constructor makes create the only entry.
 */
package com.lantazo.app.ui.favorites;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
  private final FavoritesActivity activity;

  private ViewClickListener(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(FavoritesActivity activity) {
    return new ViewClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    this.activity.onSearchOpened(view);
  }
}
