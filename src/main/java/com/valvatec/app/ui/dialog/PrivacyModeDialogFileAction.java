/*
 * Rx action that casts the emitted value to File and hands it to the privacy mode fragment's
 * onFileReady; a value of another type fails the cast.
 */
package com.valvatec.app.ui.dialog;

import java.io.File;

final class PrivacyModeDialogFileAction implements rx.functions.Action1 {
  private final PrivacyModeDialogFragment fragment;

  private PrivacyModeDialogFileAction(PrivacyModeDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(PrivacyModeDialogFragment fragment) {
    return new PrivacyModeDialogFileAction(fragment);
  }

  @Override public void call(Object file) {
    fragment.onFileReady((File) file);
  }
}
