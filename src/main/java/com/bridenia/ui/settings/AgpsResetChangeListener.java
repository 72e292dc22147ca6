/*
 * Forwards change events from one preference to SettingsFragment.onAgpsResetChanged, keeping only
 * the fragment it was built with.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class AgpsResetChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private AgpsResetChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so this is the only way to get an instance; each call returns a
     * new listener bound to the given fragment.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AgpsResetChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAgpsResetChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return this.fragment.onAgpsResetChanged(preference, value);
    }
}
