/*
 * Forwards an update error to the fragment's onUpdateError; the untyped argument is cast to
 * Throwable, so any other value throws ClassCastException.
 */
package com.valvatec.app.ui.dialog;

import rx.functions.Action1;

final class PrivacyModeFailureHandler implements Action1 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeFailureHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeFailureHandler(fragment);
    }

    @Override
    public void call(final Object throwable) {
        fragment.onUpdateError((Throwable) throwable);
    }
}
