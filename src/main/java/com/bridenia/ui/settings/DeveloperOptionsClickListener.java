/*
 * Routes clicks on a preference to SettingsFragment.openDeveloperOptions and reports its boolean
 * back to the preference framework.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class DeveloperOptionsClickListener implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private DeveloperOptionsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so listeners come only from here; every call returns a new one
     * bound to the given fragment.
     */
    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new DeveloperOptionsClickListener(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns openDeveloperOptions's result; per the click contract, true marks the click as handled by
        // this listener.
        return this.fragment.openDeveloperOptions(preference);
    }
}
