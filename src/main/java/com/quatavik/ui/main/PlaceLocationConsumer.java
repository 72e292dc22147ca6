/*
 * RxJava action that receives each emitted item, casts it to PlaceLocation and passes it to
 * setCurrentPlaceLocation on the captured activity; other types throw ClassCastException.
 */
package com.quatavik.ui.main;

final class PlaceLocationConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private PlaceLocationConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new PlaceLocationConsumer(activity);
  }

  @Override public void call(Object placeLocation) {
    activity.setCurrentPlaceLocation((com.quarimex.etagcyodvwepowz.model.PlaceLocation) placeLocation);
  }
}
