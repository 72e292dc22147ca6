package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyK implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyK(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyK(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoCloseAppChanged's result; false from it means the preference keeps its old value.
        return this.fragment.onAutoCloseAppChanged(preference, value);
    }
}
