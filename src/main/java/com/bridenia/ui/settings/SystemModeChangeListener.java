/*
 * Forwards change events from a preference to SettingsFragment.onSystemModeChanged; it holds
 * nothing but the fragment given at creation.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class SystemModeChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private SystemModeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a separate listener on every call, bound to this fragment; the constructor cannot be
     * reached from outside.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new SystemModeChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onSystemModeChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return this.fragment.onSystemModeChanged(preference, value);
    }
}
