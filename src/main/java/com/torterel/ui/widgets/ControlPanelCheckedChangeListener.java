package com.torterel.ui.widgets;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Passes the panel, both text views, the button and its new state to
 * OverlayManager.setTeleportWalkMode. Calls to setChecked trigger it too.
 */
final class ControlPanelCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final OverlayManager panel;
    private final TextView textA;
    private final TextView textB;

    private ControlPanelCheckedChangeListener(OverlayManager panel, TextView textA, TextView textB) {
        this.panel = panel;
        this.textA = textA;
        this.textB = textB;
    }

    public static CompoundButton.OnCheckedChangeListener create(OverlayManager panel, TextView textA, TextView textB) {
        return new ControlPanelCheckedChangeListener(panel, textA, textB);
    }

    @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        panel.setTeleportWalkMode(textA, textB, isChecked);
    }
}
