/*
 * Forwards each click, with the clicked view, to onControlClick of the CheckBoxControl fixed at
 * creation; the private constructor leaves create as the only entry.
 */
package com.torterel.ui.widgets;

import android.view.View;

final class CheckBoxControlClickListener implements View.OnClickListener {
    private final CheckBoxControl control;

    private CheckBoxControlClickListener(CheckBoxControl control) {
        this.control = control;
    }

    public static View.OnClickListener create(CheckBoxControl control) {
        return new CheckBoxControlClickListener(control);
    }

    @Override public void onClick(View view) {
        control.onControlClick(view);
    }
}
