/*
 * Runnable that calls handleStart on the MainActivity it was created with, keeping a strong
 * reference to that activity until then.
 */
package com.quatavik.ui.main;

final class ActivityTaskRunnable implements Runnable {
  private final MainActivity activity;

  private ActivityTaskRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ActivityTaskRunnable(activity);
  }

  @Override public void run() {
    activity.handleStart();
  }
}
