/*
 * RxJava action that casts each emitted item to Throwable and passes it to handleError on the
 * captured activity instance.
 */
package com.quatavik.ui.main;

final class ThrowableConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private ThrowableConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new ThrowableConsumer(activity);
  }

  @Override public void call(Object throwable) {
    activity.handleError((java.lang.Throwable) throwable);
  }
}
