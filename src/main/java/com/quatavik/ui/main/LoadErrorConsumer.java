/*
 * Error action for an RxJava load: casts the item to Throwable and calls MainActivity.onLoadError
 * with it and the captured activity.
 */
package com.quatavik.ui.main;

final class LoadErrorConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private LoadErrorConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new LoadErrorConsumer(activity);
  }

  @Override public void call(Object throwable) {
    MainActivity.onLoadError(activity, (java.lang.Throwable) throwable);
  }
}
