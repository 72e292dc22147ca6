/*
 * Rx Action0 that calls SettingsFragment.dismissProgressDialog when invoked, the same call
 * SaveProgressDismissAction makes.
 */
package com.bridenia.ui.settings;

import rx.functions.Action0;

final class RestoreProgressDismissAction implements Action0 {
    private final  SettingsFragment fragment;

    private RestoreProgressDismissAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a fresh action per call, bound to the fragment given.
     */
    public static Action0 create(SettingsFragment fragment) {
        return new RestoreProgressDismissAction(fragment);
    }

    @Override
    public void call() {
        // Takes no input, so everything dismissProgressDialog needs has to come from the fragment.
        fragment.dismissProgressDialog();
    }
}
