package com.valvatec.app.ui.dialog;

final class PrivacyModeDialogErrorAction implements rx.c.b_2 {
  private final PrivacyModeDialogFragment fragment;

  private PrivacyModeDialogErrorAction(PrivacyModeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.c.b_2 create(PrivacyModeDialogFragment fragment) {
    return new PrivacyModeDialogErrorAction(fragment);
  }

  /**
   * The value must be a Throwable; anything else fails the cast before onError runs.
   */
  @Override public void call(Object error) {
    PrivacyModeDialogFragment.onError(fragment, (Throwable) error);
  }
}
