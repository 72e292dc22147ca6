package com.quatavik.ui.main;

/**
 * Holds the activity until runAfterStartActions runs, or until the posted callback is removed.
 */
final class ActivityRunnable implements Runnable {
  private final MainActivity activity;

  private ActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ActivityRunnable(activity);
  }

  @Override public void run() {
    activity.runAfterStartActions();
  }
}
