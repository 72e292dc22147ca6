package com.valvatec.app.ui.dialog;

import rx.c.b_2;

/**
 * Routes an update error to the fragment's own onUpdateError. Any argument that is not a Throwable
 * fails the cast.
 */
final class PrivacyModeFailureHandler implements b_2 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeFailureHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeFailureHandler(fragment);
    }

    @Override
    public void call(final Object throwable) {
        fragment.onUpdateError((Throwable) throwable);
    }
}
