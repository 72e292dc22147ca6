/*
 * Action1 that casts the received value to Throwable and passes it to
 * FavoritesActivity.showLoadError; any other type fails the cast with ClassCastException.
 */
package com.lantazo.app.ui.favorites;

final class LoadErrorCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private LoadErrorCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new LoadErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.showLoadError((Throwable) value);
  }
}
