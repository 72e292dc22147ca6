/*
 * Adapts Android's preference-change callback into a call on SettingsFragment, carrying the values
 * that callback cannot supply itself. Instances come only from create, one per preference, and
 * each change event runs handlePreferenceChange, whose boolean is returned unchanged, so the
 * fragment decides whether Android keeps the new value.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.torterel.ui.widgets.ValueEditTextPreference;

/**
 * Forwards a preference change to SettingsFragment.handlePreferenceChange. It passes along the
 * preference, seconds flag and setting key that were fixed when the listener was created.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    private final SettingsFragment fragment;
    private final ValueEditTextPreference preference;
    /**
     * Fixed at creation and passed through untouched; what it changes is decided inside
     * handlePreferenceChange.
     */
    private final boolean formatSeconds;
    private final SettingsStore.SettingKey settingKey;

    private PreferenceChangeListener(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            boolean formatSeconds,
            SettingsStore.SettingKey settingKey) {

        this.fragment = fragment;
        this.preference = preference;
        this.formatSeconds = formatSeconds;
        this.settingKey = settingKey;
    }

    public static Preference.OnPreferenceChangeListener create(
            SettingsFragment fragment,
            ValueEditTextPreference preference,
            boolean formatSeconds,
            SettingsStore.SettingKey settingKey) {
        return new PreferenceChangeListener(fragment, preference, formatSeconds, settingKey);
    }

    @Override
    public boolean onPreferenceChange(Preference ignore, Object value) {
        // The preference Android hands in is forwarded too, next to the stored one, so the
        // fragment receives both.
        return fragment.handlePreferenceChange(
                preference,
                formatSeconds,
                settingKey,
                ignore,
                value);
    }
}
