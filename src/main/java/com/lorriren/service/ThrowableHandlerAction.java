package com.lorriren.service;

import rx.functions.Action1;

/**
 * Forwards errors of the external route lookup to OverlayService.showRouteError. An item that is not a Throwable throws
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
    service.showRouteError((Throwable) o);
  }
}
