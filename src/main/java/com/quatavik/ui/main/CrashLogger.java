/*
 * Shared, stateless RxJava error action: getInstance returns one instance, and each call casts the
 * item to Throwable and logs it with Crashlytics.logException.
 */
package com.quatavik.ui.main;

final class CrashLogger implements rx.functions.Action1 {
  private static final CrashLogger instance = new CrashLogger();

  private CrashLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object throwable) {
    com.crashlytics.android.Crashlytics.logException((java.lang.Throwable) throwable);
  }
}
