/*
 * Rx Action1 that passes each Throwable it receives to SettingsFragment.onDatabaseSaveError; the
 * fragment is its only field.
 */
package com.bridenia.ui.settings;

import rx.functions.Action1;

final class DatabaseSaveErrorAction implements Action1 {
    private final  SettingsFragment fragment;

    private DatabaseSaveErrorAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a separate action per call, bound to the fragment passed in.
     */
    public static Action1 create(SettingsFragment fragment) {
        return new DatabaseSaveErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        // Each emitted item must be a Throwable, or the cast throws ClassCastException.
        this.fragment.onDatabaseSaveError((Throwable) throwable);
    }
}
