/*
 * Relays every change of its preference to SettingsFragment.onJoystickSizeChanged; the fragment
 * given at creation is its only state.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class JoystickSizeChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private JoystickSizeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a fresh listener for this fragment, since the constructor cannot be reached
     * from outside.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new JoystickSizeChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onJoystickSizeChanged's result, which decides whether the preference stores the new value.
        return this.fragment.onJoystickSizeChanged(preference, value);
    }
}
