package com.lorriren.service;

/**
 * Each run makes one call to OverlayService.updateMockLocation for the held service.
 */
final class OverlayRefreshTask implements Runnable {
  private final OverlayService service;

  private OverlayRefreshTask(OverlayService service) {
    this.service = service;
  }

  public static Runnable create(OverlayService service) {
    return new OverlayRefreshTask(service);
  }

  @Override
  public void run() {
    service.updateMockLocation();
  }
}
