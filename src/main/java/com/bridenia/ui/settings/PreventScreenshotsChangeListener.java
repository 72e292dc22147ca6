/*
 * Sends each change of its preference, with the new value, to
 * SettingsFragment.onPreventScreenshotsChanged and keeps only the fragment.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreventScreenshotsChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreventScreenshotsChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only way to build an instance, as the constructor is private; every call returns a separate
     * listener for the fragment passed in.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreventScreenshotsChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onPreventScreenshotsChanged's result; false from it means the preference keeps its old value.
        return this.fragment.onPreventScreenshotsChanged(preference, value);
    }
}
