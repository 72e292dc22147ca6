/*
 * Wraps FavoritesActivity.showAltitudeDialog in a Runnable so the call can be posted or run later;
 * the activity reference is its only state.
 */
package com.lantazo.app.ui.favorites;

/**
 * Shows the altitude progress dialog when posted to a handler.
 */
final class ShowAltitudeDialogRunnable implements Runnable {
  private final FavoritesActivity activity;

  private ShowAltitudeDialogRunnable(FavoritesActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(FavoritesActivity activity) {
    return new ShowAltitudeDialogRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.showAltitudeDialog();
  }
}
