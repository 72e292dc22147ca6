/*
 * Rx Action0 that calls SettingsFragment.onDatabaseRestored when invoked; it takes no arguments
 * and holds only the fragment.
 */
package com.bridenia.ui.settings;

import rx.functions.Action0;

final class DatabaseRestoredAction implements Action0 {
    private final SettingsFragment fragment;

    private DatabaseRestoredAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call yields a fresh action tied to the given fragment.
     */
    public static Action0 create(SettingsFragment fragment) {
        return new DatabaseRestoredAction(fragment);
    }

    @Override
    public void call() {
        // Calls the fragment directly, so onDatabaseRestored must stay visible within this
        // package.
        fragment.onDatabaseRestored();
    }
}
