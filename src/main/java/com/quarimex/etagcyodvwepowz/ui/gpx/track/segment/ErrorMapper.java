/*
 * Stateless RxJava Func1 kept as one shared instance; it casts its argument to Throwable and
 * returns whatever the fragment's static mapError produces for it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

final class ErrorMapper implements rx.functions.Func1 {
  private static final ErrorMapper INSTANCE = new ErrorMapper();

  private ErrorMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object throwable) {
    return GPXTrackSegmentFragment.mapError((Throwable) throwable);
  }
}
