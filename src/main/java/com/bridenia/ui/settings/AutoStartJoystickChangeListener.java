/*
 * Routes change events from a preference to SettingsFragment.onAutoStartJoystickChanged, holding
 * nothing but the fragment given at creation.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class AutoStartJoystickChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private AutoStartJoystickChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only way to build one, since the constructor is private; each call gives a fresh listener
     * for the given fragment.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AutoStartJoystickChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoStartJoystickChanged's result; per the Preference contract, false discards the new value.
        return this.fragment.onAutoStartJoystickChanged(preference, value);
    }
}
