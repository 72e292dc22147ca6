package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyH implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyH(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyH(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns access$2400's result; false from it keeps the preference from storing the new
        // value.
        return SettingsFragment.access$2400(this.fragment, preference, value);
    }
}
