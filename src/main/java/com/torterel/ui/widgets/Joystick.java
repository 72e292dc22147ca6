/*
 * Turns touch gestures into knob offsets and listener callbacks. dispatchTouchEvent records each
 * down point and fires onStart. onInterceptTouchEvent uses the slop to decide whether the gesture
 * leaves the knob child. onTouchEvent moves the knob and reports onMove until release. The
 * dragging flag is shared by these three calls and is cleared at each down and each release.
 */
package com.torterel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A round stick: the first child is the knob, moved with the finger inside the view's radius.
 * Reports strength (0..1, knob distance over radius) and angle (degrees, counter-clockwise from
 * east, 90 = up) to its Listener. While locked, a release keeps the knob where it is.
 */
public class Joystick extends FrameLayout {

    public interface Listener {
        void onStart();
        void onMove(float velocity, float degrees);
        void onStop();
    }

    /**
     * Optional; every callback checks it for null.
     */
    private Listener listener;
    /**
     * Pixels a finger must travel before the stick takes the gesture from the knob; 0 makes it
     * take every gesture at once.
     */
    private int touchSlop;
    /**
     * Consulted only on release: when true, the knob stays off centre and no onStop is sent.
     */
    private boolean locked;
    /**
     * True once a gesture has passed the slop; cleared at each down and each release.
     */
    private boolean dragging;
    /**
     * Down point, in this view's coordinates, from which the slop is measured.
     */
    private float downX;
    private float downY;

    public Joystick(Context context) {
        super(context);
    }

    public Joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setJoystickListener(Listener listener) {
        this.listener = listener;
    }

    public void setTouchSlop(int touchSlop) {
        this.touchSlop = touchSlop;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Puts the knob back in the centre and reports the stop.
     */
    public void reset() {
        // Any caller gets onStop, even if no move happened.
        moveKnob(0f, 0f);
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the intercept check, so the start point and onStart are recorded even for a
        // tap that goes to the knob.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            downX = event.getX();
            downY = event.getY();
            if (listener != null) {
                listener.onStart();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A touch that stays within the slop is left to the knob (a tap on it toggles it).
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With no slop the stick takes the gesture from the first touch, so the knob never
            // sees a tap.
            return touchSlop == 0;
        }
        // Example: with slop 8 and a down at 10,10, a move to 15,16 is 7.8 px away and stays with
        // the knob, while a move to 16,17 is 9.2 px away and is taken over.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
            dragging = true;
            return true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps the following moves and the release coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE: {
                final float radius = Math.min(getWidth(), getHeight()) / 2f;
                if (radius <= 0f) {
                    return true;
                }
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                final float distance = (float) Math.hypot(dx, dy);
                // Example: in a 200 by 160 view the radius is 80. A finger at dx 120, dy -90 is
                // 150 away, so the knob goes to 64, -48. Strength is min(150 / 80, 1) = 1 and the
                // angle is atan2(48, 64) = 36.9 degrees.
                if (distance > radius) {
                    dx = dx * radius / distance;
                    dy = dy * radius / distance;
                }
                moveKnob(dx, dy);
                if (listener != null) {
                    // dy is negated because screen y grows downward; strength uses the unclamped
                    // distance, capped at 1.
                    listener.onMove(Math.min(distance / radius, 1f), (float) Math.toDegrees(Math.atan2(-dy, dx)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!locked) {
                    reset();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Without a child only the listener calls take effect.
     */
    private void moveKnob(float dx, float dy) {
        if (getChildCount() > 0) {
            final View knob = getChildAt(0);
            knob.setTranslationX(dx);
            knob.setTranslationY(dy);
        }
    }
}
