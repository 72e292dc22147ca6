package com.lantazo.app.ui.favorites;

/**
 * Runs the activity's step when posted to a handler or executor.
 */
final class ReloadRunnable implements Runnable {
  private final FavoritesActivity activity;

  private ReloadRunnable(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FavoritesActivity activity) {
    return new ReloadRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.showAltitudeDialog();
  }
}
