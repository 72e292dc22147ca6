/*
 * Rx Action0 that calls SettingsFragment.onDatabaseSaved when invoked, with no input and no state
 * besides the fragment.
 */
package com.bridenia.ui.settings;

import rx.functions.Action0;

final class DatabaseSavedAction implements Action0 {
    private final SettingsFragment fragment;

    private DatabaseSavedAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new action for the given fragment.
     */
    public static Action0 create(SettingsFragment fragment) {
        return new DatabaseSavedAction(fragment);
    }

    @Override
    public void call() {
        // Calls the fragment directly, so onDatabaseSaved must stay visible within this package.
        fragment.onDatabaseSaved();
    }
}
