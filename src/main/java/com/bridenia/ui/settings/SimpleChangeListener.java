/*
 * Binds a SettingsFragment, a preference and a setting key so that Android's change callback
 * reaches handleSimplePreferenceChange. Instances come only from create, and each change event is
 * forwarded; the fragment's boolean decides whether Android stores the value.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.torterel.ui.widgets.ValueEditTextPreference;

/**
 * Like PreferenceChangeListener but without the seconds flag. It forwards to
 * handleSimplePreferenceChange with the fixed preference and setting key.
 */
final class SimpleChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;
    private final ValueEditTextPreference preference;
    /**
     * Fixed at creation; the same key goes out with each forwarded change.
     */
    private final SettingsStore.SettingKey settingKey;

    private SimpleChangeListener(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            SettingsStore.SettingKey settingKey) {

        this.fragment = fragment;
        this.preference = preference;
        this.settingKey = settingKey;
    }

    public static Preference.OnPreferenceChangeListener create(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            SettingsStore.SettingKey settingKey) {
        return new SimpleChangeListener(fragment, preference, settingKey);
    }

    @Override
    public boolean onPreferenceChange(Preference ignore, Object value) {
        // Returning false here makes Android drop the new value, so the fragment's answer is the
        // only acceptance check.
        return fragment.handleSimplePreferenceChange(
                preference,
                settingKey,
                ignore,
                value);
    }
}
