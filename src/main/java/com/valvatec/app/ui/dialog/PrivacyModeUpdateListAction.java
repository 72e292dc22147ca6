/*
 * Rx action that casts the emitted value to a raw List and passes it to the update fragment's
 * showApplications; element types are not checked by the cast.
 */
package com.valvatec.app.ui.dialog;

import java.util.List;

final class PrivacyModeUpdateListAction implements rx.functions.Action1 {
  private final PrivacyModeUpdateDialogFragment fragment;

  private PrivacyModeUpdateListAction(PrivacyModeUpdateDialogFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(PrivacyModeUpdateDialogFragment fragment) {
    return new PrivacyModeUpdateListAction(fragment);
  }

  @Override public void call(Object list) {
    fragment.showApplications((List) list);
  }
}
