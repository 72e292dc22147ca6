/*
 * RxJava Action1 that casts each emitted item to Boolean and hands it, with the captured activity,
 * to MainActivity.onBooleanResult; a non-Boolean item throws ClassCastException.
 */
package com.quatavik.ui.main;

final class BooleanConsumer implements rx.functions.Action1 {
  private final MainActivity activity;

  private BooleanConsumer(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(MainActivity activity) {
    return new BooleanConsumer(activity);
  }

  @Override public void call(Object result) {
    MainActivity.onBooleanResult(activity, (java.lang.Boolean) result);
  }
}
