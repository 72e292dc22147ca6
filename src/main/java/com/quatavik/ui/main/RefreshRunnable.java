/*
 * Runnable whose run calls handleStart on the captured MainActivity, keeping that activity
 * reachable until it runs or is dropped.
 */
package com.quatavik.ui.main;

final class RefreshRunnable implements Runnable {
  private final MainActivity activity;

  private RefreshRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new RefreshRunnable(activity);
  }

  @Override public void run() {
    activity.handleStart();
  }
}
