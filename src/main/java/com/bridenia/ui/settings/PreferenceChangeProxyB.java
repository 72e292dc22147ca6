package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyB implements Preference.OnPreferenceChangeListener {
    private final   SettingsFragment fragment;

    private PreferenceChangeProxyB(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyB(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onHeadingOffsetChanged's result; false from it keeps the preference from storing the new
        // value.
        return fragment.onHeadingOffsetChanged(preference, value);
    }
}
