/*
 * Action1 that casts the received value to Throwable and passes it to
 * FavoritesActivity.showAddError; any other type fails with ClassCastException.
 */
package com.lantazo.app.ui.favorites;

final class SaveErrorCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private SaveErrorCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new SaveErrorCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.showAddError((Throwable) value);
  }
}
