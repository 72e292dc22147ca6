/*
 * Forwards each change of one preference to SettingsFragment.onSpeedChanged, along with the
 * ValueEditTextPreference and SettingsStore key fixed at creation. The boolean it returns tells
 * the preference framework whether to save the new value.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.torterel.ui.widgets.ValueEditTextPreference;

final class ValueEditPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    private final   SettingsFragment fragment;
    private final  ValueEditTextPreference valuePreference;
    private final  SettingsStore.SettingKey settingKey;

    /**
     * Private, so instances come only through create; the fields keep the references as passed,
     * which ties each listener to one preference and one key.
     */
    private ValueEditPreferenceChangeListener(SettingsFragment fragment, ValueEditTextPreference preference, SettingsStore.SettingKey key) {
        this.fragment = fragment;
        this.valuePreference = preference;
        this.settingKey = key;
    }

    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment, ValueEditTextPreference preference, SettingsStore.SettingKey key) {
        return new ValueEditPreferenceChangeListener(fragment, preference, key);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        return this.fragment.onSpeedChanged(this.valuePreference, this.settingKey, preference, value);
    }
}
