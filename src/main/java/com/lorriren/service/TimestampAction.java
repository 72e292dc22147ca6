package com.lorriren.service;

import rx.functions.Action1;

/**
 * Each emitted tick of the update timer runs one OverlayService.updateMockLocation.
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
    service.updateMockLocation();
  }
}
