/*
 * Action1 that casts the received value to a raw List and hands it to
 * FavoritesActivity.refreshLocations; element types are not checked at this cast.
 */
package com.lantazo.app.ui.favorites;

import java.util.List;

final class PlacesListCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;

  private PlacesListCallback(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity) {
    return new PlacesListCallback(activity);
  }

  @Override
  public void call(Object value) {
    this.activity.refreshLocations((List) value);
  }
}
