/*
 * A countdown that drives both the overlay's auto-suspend display and joystick movement. Each tick
 * shows the remaining whole seconds and steps the mock location while joystick strength is
 * non-zero. On finish it makes one more update if joystickSettingEnabled is set, then calls
 * startCountdown, so the cycle repeats.
 */
package com.lorriren.service;

import android.os.CountDownTimer;

class OverlayCountDownTimer extends CountDownTimer {
    final OverlayService service;

    OverlayCountDownTimer(OverlayService overlayService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.service = overlayService;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left is shown as 4 seconds.
        this.service.overlayManager.setAutoSuspendSeconds((int) (millisUntilFinished / 1000));
        if (this.service.joystickStrength != 0.0f) {
            this.service.updateMockLocation();
        }
    }

    @Override
    public void onFinish() {
        if (this.service.joystickSettingEnabled) {
            this.service.updateMockLocation();
        }
        // Restarting here keeps ticks, and with them joystick steps, running after each countdown
        // ends.
        this.service.startCountdown();
    }
}
