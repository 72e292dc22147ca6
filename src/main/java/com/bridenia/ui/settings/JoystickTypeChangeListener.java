/*
 * Forwards preference changes to SettingsFragment.onJoystickTypeChanged together with two string
 * arrays captured at creation, so the fragment receives the same two arrays on every change.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class JoystickTypeChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;
    private final String[] keys;
    private final String[] values;

    /**
     * Keeps the arrays as given, not copied; onJoystickTypeChanged receives both arrays with each change,
     * and its result decides whether the value is saved.
     */
    private JoystickTypeChangeListener(SettingsFragment fragment, String[] key, String[] value) {
        this.fragment = fragment;
        this.keys = key;
        this.values = value;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment, String[] key, String[] value) {
        return new JoystickTypeChangeListener(fragment, key, value);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The arrays come first, then the preference and the new value, in the order
        // onJoystickTypeChanged declares them.
        return this.fragment.onJoystickTypeChanged(this.keys, this.values, preference, value);
    }
}
