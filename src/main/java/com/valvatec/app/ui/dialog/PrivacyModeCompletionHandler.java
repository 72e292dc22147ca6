package com.valvatec.app.ui.dialog;

import rx.c.a_2;

/**
 * Forwards completion to the fragment's static onCompletion. The handler keeps a reference to the
 * fragment for as long as it lives.
 */
final class PrivacyModeCompletionHandler implements a_2 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeCompletionHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static a_2 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeCompletionHandler(fragment);
    }

    @Override
    public void a() {
        PrivacyModeUpdateDialogFragment.onCompletion(fragment);
    }
}
