/*
 * Casts each received value to PlaceLocation and calls FavoritesActivity.insertLocation, exactly
 * as PlaceLocationCallback does, so changing how places land means changing that one activity
 * method.
 */
package com.lantazo.app.ui.favorites;

import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

final class PlaceLocationUpdateCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private PlaceLocationUpdateCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new PlaceLocationUpdateCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.insertLocation((PlaceLocation) value);
  }
}
