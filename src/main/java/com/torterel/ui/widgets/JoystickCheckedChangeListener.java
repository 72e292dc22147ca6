package com.torterel.ui.widgets;

import android.widget.CompoundButton;

final class JoystickCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Joystick joystick;

    private JoystickCheckedChangeListener(Joystick joystick) {
        this.joystick = joystick;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Static forward: OverlayManager.access$3100 gets the joystick captured at creation, plus
        // the toggled button and its new state.
        OverlayManager.access$3100(this.joystick, button, checked);
    }

    public static CompoundButton.OnCheckedChangeListener create(Joystick joystick) {
        return new JoystickCheckedChangeListener(joystick);
    }
}
