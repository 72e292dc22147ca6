package com.lorriren.service;

import rx.functions.Action1;

/**
 * Forwards errors to OverlayService.showRouteError. Anything that is not a Throwable fails the
 * cast.
 */
final class ThrowableAction implements Action1 {
  private final OverlayService service;

  private ThrowableAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new ThrowableAction(service);
  }

  @Override
  public void call(Object o) {
    service.showRouteError((Throwable) o);
  }
}
