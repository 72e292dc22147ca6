/*
 * Runnable that calls the static MainActivity.onDelayedRun with the activity captured at creation,
 * so that activity stays reachable until it runs.
 */
package com.quatavik.ui.main;

final class DelayedRunnable implements Runnable {
  private final MainActivity activity;

  private DelayedRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(MainActivity activity) {
    return new DelayedRunnable(activity);
  }

  @Override public void run() {
    MainActivity.onDelayedRun(activity);
  }
}
