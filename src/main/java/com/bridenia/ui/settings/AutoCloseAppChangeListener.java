/*
 * Relays a preference's change events to SettingsFragment.onAutoCloseAppChanged; the fragment
 * reference set at construction is its only state.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class AutoCloseAppChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private AutoCloseAppChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With the constructor private, this factory is the only entry point, and every call yields a
     * separate listener.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AutoCloseAppChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoCloseAppChanged's result; false from it means the preference keeps its old value.
        return this.fragment.onAutoCloseAppChanged(preference, value);
    }
}
