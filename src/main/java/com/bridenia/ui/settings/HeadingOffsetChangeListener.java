/*
 * Sends every change of its preference to SettingsFragment.onHeadingOffsetChanged, keeping no
 * state except the fragment.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class HeadingOffsetChangeListener implements Preference.OnPreferenceChangeListener {
    private final   SettingsFragment fragment;

    private HeadingOffsetChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a new listener per call, bound to the given fragment; outside code cannot reach the
     * private constructor.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new HeadingOffsetChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onHeadingOffsetChanged's result; false from it keeps the preference from storing the new
        // value.
        return fragment.onHeadingOffsetChanged(preference, value);
    }
}
