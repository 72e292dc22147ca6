/*
 * Hands change events from a preference to SettingsFragment.onSaveLocationChanged; the fragment
 * reference set at construction is its only state.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class SaveLocationChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private SaveLocationChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call creates a separate listener for this fragment; the private constructor leaves no
     * other way in.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new SaveLocationChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onSaveLocationChanged's result, which decides whether the preference stores the new value.
        return this.fragment.onSaveLocationChanged(preference, value);
    }
}
