package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyG implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyG(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyG(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onSystemModeChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return this.fragment.onSystemModeChanged(preference, value);
    }
}
