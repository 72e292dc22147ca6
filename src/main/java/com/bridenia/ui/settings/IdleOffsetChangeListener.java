/*
 * Hands change events from a preference to SettingsFragment.onIdleOffsetChanged; the stored
 * fragment reference is its whole state.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class IdleOffsetChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private IdleOffsetChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With the constructor private, this is the only entry point, and each call yields a fresh
     * listener for the fragment.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new IdleOffsetChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onIdleOffsetChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return fragment.onIdleOffsetChanged(preference, value);
    }
}
