/*
 * Single shared Action1 that casts the received value to Throwable and reports it through
 * Crashlytics.logException; it holds no state, so getInstance can return one object every time.
 */
package com.lantazo.app.ui.favorites;

import com.crashlytics.android.Crashlytics;

final class CrashlyticsErrorCallback implements rx.functions.Action1 {
  private static final CrashlyticsErrorCallback instance = new CrashlyticsErrorCallback();

  private CrashlyticsErrorCallback()
  {
  }

  public static rx.functions.Action1 getInstance()
  {
    return CrashlyticsErrorCallback.instance;
  }

  @Override
  public void call(Object value)
  {
    Crashlytics.logException((Throwable) value);
  }
}
