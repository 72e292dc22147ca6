package com.lorriren.service;

import com.quarimex.etagcyodvwepowz.model.Route;

import rx.functions.Action1;

/**
 * Forwards each Route to OverlayService.applyRoute of the owning service. Any other
 * item throws ClassCastException.
 */
final class RouteUpdateAction implements Action1 {
  private final OverlayService service;

  private RouteUpdateAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new RouteUpdateAction(service);
  }

  @Override
  public void call(Object o) {
    service.applyRoute((Route) o);
  }
}
