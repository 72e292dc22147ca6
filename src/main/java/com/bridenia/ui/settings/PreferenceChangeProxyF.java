package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyF implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyF(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyF(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns access$2200's result, which decides whether the preference stores the new value.
        return SettingsFragment.access$2200(this.fragment, preference, value);
    }
}
