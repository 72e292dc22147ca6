/*
 * Action1 that casts the received value to Throwable and passes it to
 * FavoritesActivity.showUpdateError; the private constructor makes create the only entry.
 */
package com.lantazo.app.ui.favorites;

final class ReloadErrorCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private ReloadErrorCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new ReloadErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.showUpdateError((Throwable) value);
  }
}
