/*
 * Rx Action0 that calls SettingsFragment.dismissProgressDialog when invoked, the same call
 * RestoreProgressDismissAction makes.
 */
package com.bridenia.ui.settings;

import rx.functions.Action0;

final class SaveProgressDismissAction implements Action0 {
    private final SettingsFragment fragment;

    private SaveProgressDismissAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call yields a new action tied to the given fragment.
     */
    public static Action0 create(SettingsFragment fragment) {
        return new SaveProgressDismissAction(fragment);
    }

    @Override
    public void call() {
        // Takes no input, so everything dismissProgressDialog needs has to come from the fragment.
        fragment.dismissProgressDialog();
    }
}
