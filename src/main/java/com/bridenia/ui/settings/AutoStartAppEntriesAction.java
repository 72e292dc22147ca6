/*
 * Passes each String[] emitted to this Rx Action1 on to SettingsFragment.setupAutoStartAppEntries,
 * along with an app name and summary fixed when the action is created.
 */
package com.bridenia.ui.settings;

import rx.functions.Action1;

final class AutoStartAppEntriesAction implements Action1 {
    private final         SettingsFragment fragment;
    private final String appName;
    private final String appSummary;

    private AutoStartAppEntriesAction(SettingsFragment fragment, String appName, String appSummary) {
        this.fragment = fragment;
        this.appName = appName;
        this.appSummary = appSummary;
    }

    /**
     * A new action per call; the same appName and appSummary then go with every array it receives,
     * so different texts need separate actions.
     */
    public static Action1 create(SettingsFragment fragment, String appName, String appSummary) {
        return new AutoStartAppEntriesAction(fragment, appName, appSummary);
    }

    @Override
    public void call(Object value) {
        // The emitted item must be a String[], or this cast throws ClassCastException; appName and
        // appSummary stay fixed from creation.
        this.fragment.setupAutoStartAppEntries((String[]) value, this.appName, this.appSummary);
    }
}
