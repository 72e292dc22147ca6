package com.bridenia.ui.settings;

import rx.functions.Action0;

final class RunnableProxyD implements Action0 {
    private final SettingsFragment fragment;

    private RunnableProxyD(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SettingsFragment fragment) {
        return new RunnableProxyD(fragment);
    }

    @Override
    public void call() {
        // Calls the fragment directly, so onDatabaseRestored must stay visible within this
        // package.
        fragment.onDatabaseRestored();
    }
}
