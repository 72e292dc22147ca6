/*
 * Relays every change of its preference, with the proposed value, to
 * SettingsFragment.onSuspendedMockingChanged, keeping only the fragment.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class SuspendedMockingChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private SuspendedMockingChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With the constructor private, this factory is the only entry point, and each call returns a
     * fresh listener for the fragment passed in.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new SuspendedMockingChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onSuspendedMockingChanged's result; per the Preference contract, false discards the new value
        // instead of saving it.
        return this.fragment.onSuspendedMockingChanged(preference, value);
    }
}
