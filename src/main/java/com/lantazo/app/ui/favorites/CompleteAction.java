/*
 * RxJava completion action, built only through create, that tells FavoritesActivity the altitude
 * fetch has finished by calling onAltitudeFetchFinished.
 */
package com.lantazo.app.ui.favorites;

final class CompleteAction implements rx.functions.Action0 {
  private final FavoritesActivity activity;

  private CompleteAction(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action0 create(FavoritesActivity activity) {
    return new CompleteAction(activity);
  }

  @Override
  public void call() {
    this.activity.onAltitudeFetchFinished();
  }
}
