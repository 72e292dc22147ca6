/*
 * Rx Action1 built through create, which pairs a FavoritesActivity with a Bundle; each emission
 * then becomes one onPlacesDeleted call on that activity.
 */
package com.lantazo.app.ui.favorites;

import android.os.Bundle;

import java.util.List;

/**
 * Hands the emitted list, together with the Bundle captured at creation, to the activity.
 */
final class PlacesDeletedCallback implements rx.functions.Action1 {
  private final FavoritesActivity activity;
  private final Bundle bundle;

  private PlacesDeletedCallback(FavoritesActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  public static rx.functions.Action1 create(FavoritesActivity activity, Bundle bundle) {
    return new PlacesDeletedCallback(activity, bundle);
  }

  @Override
  public void call(Object value) {
    // The bundle is the one given to create, not a fresh one.
    this.activity.onPlacesDeleted(this.bundle, (List) value);
  }
}
