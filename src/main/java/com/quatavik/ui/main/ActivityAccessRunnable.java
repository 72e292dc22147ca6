package com.quatavik.ui.main;

/**
 * Posted task that keeps the activity reachable until requestOverlayPermission has run.
 */
final class ActivityAccessRunnable implements Runnable {
  private final MainActivity activity;

  private ActivityAccessRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ActivityAccessRunnable(activity);
  }

  @Override public void run() {
    activity.requestOverlayPermission();
  }
}
