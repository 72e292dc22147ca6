package com.valvatec.app.ui.dialog;

final class PrivacyModeUpdateDialogAction implements rx.functions.Action0 {
  private final PrivacyModeUpdateDialogFragment fragment;

  private PrivacyModeUpdateDialogAction(PrivacyModeUpdateDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action0 create(PrivacyModeUpdateDialogFragment fragment) {
    return new PrivacyModeUpdateDialogAction(fragment);
  }

  /**
   * Takes no arguments and dismisses the update fragment through its dismissSafely.
   */
  @Override public void call() {
    fragment.dismissSafely();
  }
}
