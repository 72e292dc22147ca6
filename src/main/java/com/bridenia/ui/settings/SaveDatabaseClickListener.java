/*
 * Routes clicks on a preference to SettingsFragment.onSaveDatabaseClick, passing its boolean
 * straight back to the preference framework.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class SaveDatabaseClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private SaveDatabaseClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The only way to get a listener, since the constructor is private; each call builds a new
     * one.
     */
    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new SaveDatabaseClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns onSaveDatabaseClick's result; true tells the preference framework the click was handled
        // here.
        return this.fragment.onSaveDatabaseClick(preference);
    }
}
