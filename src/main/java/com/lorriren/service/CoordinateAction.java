package com.lorriren.service;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

import rx.functions.Action1;

/**
 * Forwards each emitted Coordinate to OverlayService.teleport. Items of any other type throw
 * ClassCastException.
 */
final class CoordinateAction implements Action1 {
  private final OverlayService service;

  private CoordinateAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new CoordinateAction(service);
  }

  @Override
  public void call(Object o) {
    service.teleport((Coordinate) o);
  }
}
