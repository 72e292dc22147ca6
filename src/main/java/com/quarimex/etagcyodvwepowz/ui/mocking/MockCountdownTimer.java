/*
 * Clock for MockingActivity: every tick calls checkElapsed, and if the whole countdown runs out it
 * logs that to Crashlytics and finishes the activity.
 */
package com.quarimex.etagcyodvwepowz.ui.mocking;

import android.os.CountDownTimer;

import com.crashlytics.android.Crashlytics;

class MockCountdownTimer extends CountDownTimer {
    final MockingActivity activity;

    MockCountdownTimer(MockingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * With the activity's 1000 ms interval this re-runs the elapsed-time checks about once a
     * second.
     */
    @Override public void onTick(long millisUntilFinished) {
        activity.checkElapsed();
    }

    @Override public void onFinish() {
        Crashlytics.log("Mock countdown ran to completion.");
        activity.finishActivity();
    }
}
