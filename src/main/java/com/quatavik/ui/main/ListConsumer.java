/*
 * RxJava action that casts each emitted item to a raw List and passes it to showRoutes on the
 * captured activity.
 */
package com.quatavik.ui.main;

final class ListConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private ListConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new ListConsumer(activity);
  }

  @Override public void call(Object items) {
    activity.showRoutes((java.util.List) items);
  }
}
