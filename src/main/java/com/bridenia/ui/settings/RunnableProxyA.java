package com.bridenia.ui.settings;

import rx.functions.Action0;

final class RunnableProxyA implements Action0 {
    private final SettingsFragment fragment;

    private RunnableProxyA(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SettingsFragment fragment) {
        return new RunnableProxyA(fragment);
    }

    @Override
    public void call() {
        // Takes no input, so everything dismissProgressDialog needs has to come from the fragment.
        fragment.dismissProgressDialog();
    }
}
