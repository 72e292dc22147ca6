package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorMapper implements rx.c.e_2 {
  /**
   * It holds no state, so one shared instance is returned to every caller.
   */
  private static final ErrorMapper INSTANCE = new ErrorMapper();

  private ErrorMapper() {
  }

  public static rx.c.e_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object throwable) {
    return GPXTrackSegmentFragment.mapError((Throwable) throwable);
  }
}
