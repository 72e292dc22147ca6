package com.lorriren.service;

import com.quarimex.etagcyodvwepowz.model.Route;

import rx.functions.Action1;

/**
 * Forwards each emitted item to OverlayService.applyRoute. An item that is not a Route throws
 * ClassCastException.
 */
final class RouteAction implements Action1 {
  private final OverlayService service;

  private RouteAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new RouteAction(service);
  }

  @Override
  public void call(Object o) {
    service.applyRoute((Route) o);
  }
}
