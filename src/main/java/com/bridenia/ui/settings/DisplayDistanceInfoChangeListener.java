/*
 * Relays change events from a preference to SettingsFragment.onDisplayDistanceInfoChanged; the
 * fragment set at construction is all it holds.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class DisplayDistanceInfoChangeListener implements Preference.OnPreferenceChangeListener {
    private final   SettingsFragment fragment;

    private DisplayDistanceInfoChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a separate listener for this fragment; the private constructor allows no
     * other way to build one.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new DisplayDistanceInfoChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onDisplayDistanceInfoChanged's result, which decides whether the preference stores the new value.
        return fragment.onDisplayDistanceInfoChanged(preference, value);
    }
}
