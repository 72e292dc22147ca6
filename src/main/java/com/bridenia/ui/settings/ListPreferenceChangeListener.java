package com.bridenia.ui.settings;

import android.preference.Preference;

final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;
    private final String[] keys;
    private final String[] values;

    /**
     * Keeps the two arrays as given, without copying, so later changes to them reach access$1600
     * on the next change event.
     */
    private ListPreferenceChangeListener(SettingsFragment fragment, String[] key, String[] value) {
        this.fragment = fragment;
        this.keys = key;
        this.values = value;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment, String[] key, String[] value) {
        return new ListPreferenceChangeListener(fragment, key, value);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        return SettingsFragment.access$1600(this.fragment, this.keys, this.values, preference, value);
    }
}
