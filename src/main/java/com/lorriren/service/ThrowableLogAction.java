package com.lorriren.service;

import com.crashlytics.android.Crashlytics;

import rx.functions.Action1;

/**
 * A stateless singleton that reports each Throwable of the update timer to Crashlytics.
 */
final class ThrowableLogAction implements Action1 {
  private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

  private ThrowableLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    Crashlytics.logException((Throwable) o);
  }
}
