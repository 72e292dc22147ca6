package com.torterel.ui.widgets;

import android.widget.CompoundButton;

final class JoystickCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Joystick joystick;

    private JoystickCheckedChangeListener(Joystick joystick) {
        this.joystick = joystick;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Static forward: OverlayManager.setJoystickLocked gets the joystick captured at creation
        // and the new checked state.
        OverlayManager.setJoystickLocked(this.joystick, checked);
    }

    public static CompoundButton.OnCheckedChangeListener create(Joystick joystick) {
        return new JoystickCheckedChangeListener(joystick);
    }
}
