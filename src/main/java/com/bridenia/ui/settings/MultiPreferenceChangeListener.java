package com.bridenia.ui.settings;

import android.preference.Preference;

final class MultiPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;
    private final String[] keys;
    private final String[] values;

    /**
     * Keeps the arrays as given, not copied; onBackgroundThreadChanged receives both arrays with each new value,
     * and its result decides whether that value is saved.
     */
    private MultiPreferenceChangeListener(SettingsFragment fragment, String[] key, String[] value) {
        this.fragment = fragment;
        this.keys = key;
        this.values = value;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment, String[] key, String[] value) {
        return new MultiPreferenceChangeListener(fragment, key, value);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        return this.fragment.onBackgroundThreadChanged(this.keys, this.values, preference, value);
    }
}
