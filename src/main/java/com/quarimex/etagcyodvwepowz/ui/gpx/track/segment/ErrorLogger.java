package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorLogger implements rx.c.b_2 {
  /**
   * It holds no state, so one shared instance is returned to every caller.
   */
  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {
  }

  public static rx.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    GPXTrackSegmentFragment.logError((Throwable) throwable);
  }
}
