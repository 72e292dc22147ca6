package com.torterel.ui.widgets;

import android.app.AlertDialog;
import android.view.View;

/**
 * Built only through create. Each click hands the preference, its dialog and the clicked view to
 * SliderPreference.onPositiveClick.
 */
final class SliderPreferenceClickListener implements View.OnClickListener {
    private final SliderPreference preference;
    private final AlertDialog dialog;

    private SliderPreferenceClickListener(SliderPreference preference, AlertDialog dialog) {
        this.preference = preference;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.preference.onPositiveClick(this.dialog, view);
    }

    public static View.OnClickListener create(SliderPreference preference, AlertDialog dialog) {
        return new SliderPreferenceClickListener(preference, dialog);
    }
}
