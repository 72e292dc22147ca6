package com.lorriren.service;

import com.crashlytics.android.Crashlytics;

import rx.functions.Action1;

/**
 * A shared stateless instance that reports each Throwable to Crashlytics. Any other item fails the
 * cast.
 */
final class CrashReportAction implements Action1 {
  private static final CrashReportAction INSTANCE = new CrashReportAction();

  private CrashReportAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    Crashlytics.logException((Throwable) o);
  }
}
