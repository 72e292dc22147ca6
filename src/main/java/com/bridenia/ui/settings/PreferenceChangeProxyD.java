package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceChangeProxyD implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private PreferenceChangeProxyD(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new PreferenceChangeProxyD(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns access$2000's result; per the Preference contract, false discards the new value
        // instead of saving it.
        return SettingsFragment.access$2000(this.fragment, preference, value);
    }
}
