/*
 * Rx Action1 that hands each Throwable it receives to SettingsFragment.onDatabaseRestoreError and
 * keeps no other state.
 */
package com.bridenia.ui.settings;

import rx.functions.Action1;

final class DatabaseRestoreErrorAction implements Action1 {
    private final  SettingsFragment fragment;

    private DatabaseRestoreErrorAction(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action on every call, bound to the fragment given.
     */
    public static Action1 create(SettingsFragment fragment) {
        return new DatabaseRestoreErrorAction(fragment);
    }

    @Override
    public void call(Object throwable) {
        // Each emitted item must be a Throwable, or the cast throws ClassCastException.
        this.fragment.onDatabaseRestoreError((Throwable) throwable);
    }
}
