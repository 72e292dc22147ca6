package com.bridenia.ui.settings;

import android.preference.Preference;

final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;
    private final String[] keys;
    private final String[] values;

    /**
     * Keeps the two arrays as given, without copying, so later changes to them reach onLanguageChanged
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
        return this.fragment.onLanguageChanged(this.keys, this.values, preference, value);
    }
}
