/*
 * Starts a drag of its row as soon as a finger goes down on the view it is set on, by telling the
 * adapter's listener.
 */
package com.bridenia.ui.routes;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {

    private final RoutesAdapter adapter;
    private final RoutesAdapter.RouteViewHolder holder;

    private DragTouchListener(
            RoutesAdapter adapter,
            RoutesAdapter.RouteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnTouchListener create(RoutesAdapter adapter, RoutesAdapter.RouteViewHolder holder) {
        return new DragTouchListener(adapter, holder);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first finger down matches; later moves, ups and extra pointers pass through
        // untouched.
        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
            if (adapter.listener != null) {
                adapter.listener.onStartDrag(holder);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
