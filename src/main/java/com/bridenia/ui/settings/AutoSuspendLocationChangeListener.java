/*
 * Hands every change of its preference to SettingsFragment.onAutoSuspendLocationChanged; the
 * stored fragment is the listener's whole state.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class AutoSuspendLocationChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private AutoSuspendLocationChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call creates a separate listener bound to this fragment; the private constructor leaves
     * no other way in.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new AutoSuspendLocationChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onAutoSuspendLocationChanged's result; false from it means the preference keeps its old value.
        return this.fragment.onAutoSuspendLocationChanged(preference, value);
    }
}
