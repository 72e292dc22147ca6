/*
 * Stateless shared action that casts each emitted item to Long and passes it to the static
 * MainActivity.onTick, needing no activity.
 */
package com.quatavik.ui.main;

final class LongConsumer implements rx.functions.Action1 {
  private static final LongConsumer instance = new LongConsumer();

  private LongConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object value) {
    MainActivity.onTick((java.lang.Long) value);
  }
}
