/*
 * Single shared RxJava action that casts each item to Throwable and reports it through
 * Crashlytics.logException; it keeps no per-use state.
 */
package com.quatavik.ui.main;

final class ErrorLogger implements rx.functions.Action1 {
  private static final ErrorLogger instance = new ErrorLogger();

  private ErrorLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object throwable) {
    com.crashlytics.android.Crashlytics.logException((java.lang.Throwable) throwable);
  }
}
