package com.valvatec.app.ui.dialog;

import rx.functions.Action0;

/**
 * Forwards completion to the fragment's onCompletion. The handler keeps a reference to the
 * fragment for as long as it lives.
 */
final class PrivacyModeCompletionHandler implements Action0 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeCompletionHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeCompletionHandler(fragment);
    }

    @Override
    public void call() {
        fragment.onCompletion();
    }
}
