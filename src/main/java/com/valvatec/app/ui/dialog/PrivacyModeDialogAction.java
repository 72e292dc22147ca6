/*
 * Parameterless Rx action, built through create, that calls dismissSafely on the privacy mode
 * fragment it holds each time it is invoked.
 */
package com.valvatec.app.ui.dialog;

final class PrivacyModeDialogAction implements rx.functions.Action0 {
  private final PrivacyModeDialogFragment fragment;

  private PrivacyModeDialogAction(PrivacyModeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(PrivacyModeDialogFragment fragment) {
    return new PrivacyModeDialogAction(fragment);
  }

  /**
   * Takes no arguments and dismisses the fragment through its dismissSafely.
   */
  @Override public void call() {
    fragment.dismissSafely();
  }
}
