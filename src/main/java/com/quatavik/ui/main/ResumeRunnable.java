/*
 * Calls the activity's handleStart when run; create wraps the given MainActivity in a new Runnable
 * each time it is called.
 */
package com.quatavik.ui.main;

final class ResumeRunnable implements Runnable {
  private final MainActivity activity;

  private ResumeRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new ResumeRunnable(activity);
  }

  @Override public void run() {
    activity.handleStart();
  }
}
