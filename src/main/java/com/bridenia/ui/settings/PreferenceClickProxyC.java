package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceClickProxyC implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private PreferenceClickProxyC(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new PreferenceClickProxyC(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns onRestoreDatabaseClick's result; true marks the click as handled by this listener.
        return this.fragment.onRestoreDatabaseClick(preference);
    }
}
