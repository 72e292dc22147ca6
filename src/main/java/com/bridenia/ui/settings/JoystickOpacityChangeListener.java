/*
 * Forwards change events from a preference to SettingsFragment.onJoystickOpacityChanged, holding
 * nothing but the fragment it was created with.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class JoystickOpacityChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private JoystickOpacityChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The private constructor leaves this as the only way to get one; each call returns a new
     * listener for the given fragment.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new JoystickOpacityChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onJoystickOpacityChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return this.fragment.onJoystickOpacityChanged(preference, value);
    }
}
