/*
 * Holds one static instance, returned by getInstance, whose call casts the emitted object to
 * Throwable and logs it through Crashlytics.logException.
 */
package com.quatavik.ui.main;

final class ExceptionLogger implements rx.functions.Action1 {
  private static final ExceptionLogger instance = new ExceptionLogger();

  private ExceptionLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object throwable) {
    com.crashlytics.android.Crashlytics.logException((java.lang.Throwable) throwable);
  }
}
