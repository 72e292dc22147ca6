/*
 * Routes each change of its preference, with the proposed value, to
 * SettingsFragment.onIndirectMockingChanged and does nothing more.
 */
package com.bridenia.ui.settings;

import android.preference.Preference;

final class IndirectMockingChangeListener implements Preference.OnPreferenceChangeListener {
    private final SettingsFragment fragment;

    private IndirectMockingChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new instance on every call, tied to the fragment passed in; the constructor is
     * private.
     */
    public static Preference.OnPreferenceChangeListener create(SettingsFragment fragment) {
        return new IndirectMockingChangeListener(fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // Returns onIndirectMockingChanged's result, which decides whether the preference stores the new value.
        return this.fragment.onIndirectMockingChanged(preference, value);
    }
}
