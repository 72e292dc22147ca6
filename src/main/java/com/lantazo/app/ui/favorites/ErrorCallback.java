/*
 * Action1 that casts the received value to Throwable and hands it to
 * FavoritesActivity.onAltitudeError; the private constructor leaves create as the only entry.
 */
package com.lantazo.app.ui.favorites;

final class ErrorCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private ErrorCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new ErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.onAltitudeError((Throwable) value);
  }
}
