/*
 * Forwards each change of its preference, with the new value, to
 * SettingsFragment.onDisableLocationServiceChanged; it keeps only the fragment reference.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class DisableLocationServiceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private DisableLocationServiceChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only way to obtain an instance, since the constructor is private; each call gives a fresh
     * listener tied to the fragment passed in.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new DisableLocationServiceChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onDisableLocationServiceChanged's result; false from it keeps the preference from storing the new
        // value.
        return this.fragment.onDisableLocationServiceChanged(preference, value);
    }
}
