/*
 * Lets callers choose the visible child of a ViewAnimator by view id rather than by index. The
 * setter scans the children in order and hands the index to setDisplayedChild; the getter maps the
 * current index back to an id.
 */
package com.torterel.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that shows a child by its view id (loading, content, empty or error layout).
 */
public class BetterViewAnimator extends ViewAnimator {

    public enum ViewState {
        LOADING, CONTENT, EMPTY, ERROR
    }

    public BetterViewAnimator(Context context) {
        super(context);
    }

    public BetterViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child with this id. Showing the child already shown does nothing, so no animation
     * restarts.
     */
    public void setDisplayedChildId(int id) {
        // With no children, getChildAt returns null, so the current id is View.NO_ID, and asking
        // for View.NO_ID returns here without throwing.
        if (getDisplayedChildId() == id) {
            return;
        }

        // If several children share an id, the one with the lowest index is shown.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            if (getChildAt(i).getId() == id) {
                setDisplayedChild(i);
                return;
            }
        }

        throw new IllegalArgumentException("No view with ID " + id);
    }

    public int getDisplayedChildId() {
        View child = getChildAt(getDisplayedChild());
        return child == null ? View.NO_ID : child.getId();
    }
}
