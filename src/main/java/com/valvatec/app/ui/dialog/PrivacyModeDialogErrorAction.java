/*
 * Rx action that casts the emitted value to Throwable and hands it to the privacy mode fragment's
 * onError; a value of another type fails the cast.
 */
package com.valvatec.app.ui.dialog;

final class PrivacyModeDialogErrorAction implements rx.functions.Action1 {
  private final PrivacyModeDialogFragment fragment;

  private PrivacyModeDialogErrorAction(PrivacyModeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(PrivacyModeDialogFragment fragment) {
    return new PrivacyModeDialogErrorAction(fragment);
  }

  @Override public void call(Object error) {
    fragment.onError((Throwable) error);
  }
}
