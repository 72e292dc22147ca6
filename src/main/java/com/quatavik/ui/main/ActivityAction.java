/*
 * Adapts an RxJava no-argument Action0 so that each call invokes the static
 * MainActivity.onActivityActionComplete with the activity captured by create.
 */
package com.quatavik.ui.main;

final class ActivityAction implements rx.functions.Action0 {
  private final MainActivity activity;

  private ActivityAction(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action0 create(MainActivity activity) {
    return new ActivityAction(activity);
  }

  @Override public void call() {
    MainActivity.onActivityActionComplete(activity);
  }
}
