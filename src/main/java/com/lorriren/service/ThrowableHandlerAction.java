package com.lorriren.service;

import rx.functions.Action1;

/**
 * Forwards errors to OverlayService.handleThrowable. An item that is not a Throwable throws
 * ClassCastException.
 */
final class ThrowableHandlerAction implements Action1 {
  private final OverlayService service;

  private ThrowableHandlerAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new ThrowableHandlerAction(service);
  }

  @Override
  public void call(Object o) {
    OverlayService.handleThrowable(service, (Throwable) o);
  }
}
