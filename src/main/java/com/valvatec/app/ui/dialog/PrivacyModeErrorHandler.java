package com.valvatec.app.ui.dialog;

import rx.functions.Action1;

/**
 * Forwards an error to the fragment's onLoadError. The argument arrives untyped, so
 * anything that is not a Throwable fails the cast.
 */
final class PrivacyModeErrorHandler implements Action1 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeErrorHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeErrorHandler(fragment);
    }

    @Override
    public void call(final Object throwable) {
        fragment.onLoadError((Throwable) throwable);
    }
}
