/*
 * Reports errors from an RxJava stream to Crashlytics: the one static instance casts each item to
 * Throwable before calling logException.
 */
package com.quatavik.ui.main;

final class ErrorReporter implements rx.functions.Action1 {
  private static final ErrorReporter instance = new ErrorReporter();

  private ErrorReporter() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object throwable) {
    com.crashlytics.android.Crashlytics.logException((java.lang.Throwable) throwable);
  }
}
