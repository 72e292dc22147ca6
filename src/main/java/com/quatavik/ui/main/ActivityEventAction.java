/*
 * Lets RxJava run a no-argument action that calls notifyStateChanged on the MainActivity instance
 * captured when create was called.
 */
package com.quatavik.ui.main;

final class ActivityEventAction implements rx.functions.Action0 {
  private final MainActivity activity;

  private ActivityEventAction(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action0 create(MainActivity activity) {
    return new ActivityEventAction(activity);
  }

  @Override public void call() {
    activity.notifyStateChanged();
  }
}
