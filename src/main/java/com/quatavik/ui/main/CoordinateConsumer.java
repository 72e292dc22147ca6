/*
 * Receives each item from an RxJava subscription, casts it to Coordinate and passes it to
 * setCurrentCoordinate on the captured activity; other types throw ClassCastException.
 */
package com.quatavik.ui.main;

final class CoordinateConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private CoordinateConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new CoordinateConsumer(activity);
  }

  @Override public void call(Object coordinate) {
    activity.setCurrentCoordinate((com.quarimex.etagcyodvwepowz.model.Coordinate) coordinate);
  }
}
