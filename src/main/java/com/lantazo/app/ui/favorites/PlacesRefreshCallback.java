/*
 * Action1 holding a position fixed at creation; for each received List it calls
 * FavoritesActivity.showLocations with that list and the stored position, without checking element
 * types.
 */
package com.lantazo.app.ui.favorites;

import java.util.List;

final class PlacesRefreshCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;
  private final int position;

  private PlacesRefreshCallback(FavoritesActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity, int position) {
    return new PlacesRefreshCallback(activity, position);
  }

  @Override
  public void call(Object value) {
    this.activity.showLocations((List) value, this.position);
  }
}
