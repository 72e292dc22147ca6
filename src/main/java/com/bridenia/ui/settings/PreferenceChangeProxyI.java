package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyI implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyI(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyI(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAgpsResetChanged's result; per the Preference contract, false rejects the new value
        // and leaves it unsaved.
        return this.fragment.onAgpsResetChanged(preference, value);
    }
}
