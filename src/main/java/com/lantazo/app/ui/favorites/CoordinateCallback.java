/*
 * RxJava Action1 that casts each received value to Coordinate and passes it to
 * FavoritesActivity.onAltitudeFetched; a value of any other type fails with ClassCastException.
 */
package com.lantazo.app.ui.favorites;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

final class CoordinateCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private CoordinateCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new CoordinateCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.onAltitudeFetched((Coordinate) value);
  }
}
