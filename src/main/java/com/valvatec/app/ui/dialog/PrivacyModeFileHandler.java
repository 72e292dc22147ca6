package com.valvatec.app.ui.dialog;

import java.io.File;

import rx.functions.Action1;

/**
 * Passes a ready file to the fragment's onFileReady. The untyped argument must be a File or
 * the cast throws.
 */
final class PrivacyModeFileHandler implements Action1 {

    private final PrivacyModeUpdateDialogFragment fragment;

    private PrivacyModeFileHandler(final PrivacyModeUpdateDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(final PrivacyModeUpdateDialogFragment fragment) {
        return new PrivacyModeFileHandler(fragment);
    }

    @Override
    public void call(final Object file) {
        fragment.onFileReady((File) file);
    }
}
