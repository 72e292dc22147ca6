/*
 * Task that calls handleStart on the MainActivity passed to create; each create call returns a new
 * instance.
 */
package com.quatavik.ui.main;

final class ReloadRunnable implements Runnable {
  private final MainActivity activity;

  private ReloadRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ReloadRunnable(activity);
  }

  @Override public void run() {
    activity.handleStart();
  }
}
