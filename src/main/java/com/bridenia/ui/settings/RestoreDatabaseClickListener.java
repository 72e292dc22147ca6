/*
 * Routes clicks on a preference to SettingsFragment.onRestoreDatabaseClick and returns its boolean
 * to the preference framework.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class RestoreDatabaseClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private RestoreDatabaseClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment; the constructor is private.
     */
    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new RestoreDatabaseClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns onRestoreDatabaseClick's result; true marks the click as handled by this listener.
        return this.fragment.onRestoreDatabaseClick(preference);
    }
}
