/*
 * Lets the user drag an overlay window and remembers where it was left. A press records the layout
 * params and raw touch point, each move shifts the params by the finger's travel and applies them
 * through the WindowManager, and release saves the position under the two setting keys and may
 * treat a short drag as a click. Moves and releases rely on the start fields set by the preceding
 * press.
 */
package com.torterel.ui.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

class DragTouchListener implements View.OnTouchListener {
    final WindowManager.LayoutParams params;
    final SettingKey xKey;
    final SettingKey yKey;
    final boolean allowClicks;
    final View clickTarget;
    final View dragView;
    final OverlayManager owner;
    private int startParamX;
    private int startParamY;
    /**
     * Raw screen coordinates are used because the window moves under the finger, so view-relative
     * coordinates would shift during the drag.
     */
    private float startRawX;
    private float startRawY;

    DragTouchListener(OverlayManager owner, WindowManager.LayoutParams params, SettingKey xKey,
                      SettingKey yKey, boolean allowClicks, View clickTarget, View dragView) {
        this.owner = owner;
        this.params = params;
        this.xKey = xKey;
        this.yKey = yKey;
        this.allowClicks = allowClicks;
        this.clickTarget = clickTarget;
        this.dragView = dragView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startParamX = params.x;
                startParamY = params.y;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                owner.settings.set(xKey, startParamX + (int) (event.getRawX() - startRawX));
                owner.settings.set(yKey, startParamY + (int) (event.getRawY() - startRawY));
                // A release close to the start position counts as a click
                if (allowClicks && Math.abs(startParamX - params.x) < 20
                                && Math.abs(startParamY - params.y) < 20) {
                    clickTarget.performClick();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with params.x 100 and rawX 500 at the press, and the finger now at 530,
                // x becomes 130.
                params.x = startParamX + (int) (event.getRawX() - startRawX);
                params.y = startParamY + (int) (event.getRawY() - startRawY);
                owner.windowManager.updateViewLayout(dragView, params);
                return true;
        }
        // Other actions, such as a cancel, are not consumed and save nothing.
        return false;
    }
}
