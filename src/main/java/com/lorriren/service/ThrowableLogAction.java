package com.lorriren.service;

import rx.functions.Action1;

/**
 * A stateless singleton that forwards each Throwable to OverlayService.logThrowable.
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
    OverlayService.logThrowable((Throwable) o);
  }
}
