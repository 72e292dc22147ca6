package com.lorriren.service;

import rx.functions.Action1;

/**
 * Passes each emitted Long to OverlayService.updateTimestamp. Any other type throws
 * ClassCastException.
 */
final class TimestampAction implements Action1 {
  private final OverlayService service;

  private TimestampAction(OverlayService service) {
    this.service = service;
  }

  public static Action1 create(OverlayService service) {
    return new TimestampAction(service);
  }

  @Override
  public void call(Object o) {
    OverlayService.updateTimestamp(service, (Long) o);
  }
}
