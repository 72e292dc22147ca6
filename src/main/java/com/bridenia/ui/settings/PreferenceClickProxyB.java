package com.bridenia.ui.settings;

import android.preference.Preference;

final class PreferenceClickProxyB implements Preference.OnPreferenceClickListener {
    private final SettingsFragment fragment;

    private PreferenceClickProxyB(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static Preference.OnPreferenceClickListener create(SettingsFragment fragment) {
        return new PreferenceClickProxyB(fragment);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns onSaveDatabaseClick's result; true tells the preference framework the click was handled
        // here.
        return this.fragment.onSaveDatabaseClick(preference);
    }
}
