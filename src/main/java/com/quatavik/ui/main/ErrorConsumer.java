/*
 * Error callback for an RxJava subscription: each item is cast to Throwable and passed with the
 * captured activity to MainActivity.onSubscriptionError.
 */
package com.quatavik.ui.main;

final class ErrorConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private ErrorConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new ErrorConsumer(activity);
  }

  @Override public void call(Object throwable) {
    MainActivity.onSubscriptionError(activity, (java.lang.Throwable) throwable);
  }
}
