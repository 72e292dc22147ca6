/*
 * Sends each change of its preference, with the proposed value, to
 * SettingsFragment.onAutoStartAppChanged and does nothing else.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class AutoStartAppChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private AutoStartAppChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new instance on each call, tied to the fragment passed in; the private constructor
     * cannot be reached from outside.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AutoStartAppChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoStartAppChanged's result; false from it keeps the preference from storing the new
        // value.
        return this.fragment.onAutoStartAppChanged(preference, value);
    }
}
