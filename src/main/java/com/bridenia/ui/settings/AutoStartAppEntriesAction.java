package com.bridenia.ui.settings;

import rx.functions.Action1;

final class AutoStartAppEntriesAction implements Action1 {
    private final         SettingsFragment fragment;
    private final String first;
    private final String second;

    private AutoStartAppEntriesAction(SettingsFragment fragment, String first, String second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    public static Action1 create(SettingsFragment fragment, String first, String second) {
        return new AutoStartAppEntriesAction(fragment, first, second);
    }

    @Override
    public void call(Object value) {
        // The emitted item must be a String[], or this cast throws ClassCastException; first and
        // second stay fixed from creation.
        this.fragment.setupAutoStartAppEntries((String[]) value, this.first, this.second);
    }
}
