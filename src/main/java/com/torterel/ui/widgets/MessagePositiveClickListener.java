/*
 * Forwards a debounced click to MessageView.onPositiveClick on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MessagePositiveClickListener extends DebouncingOnClickListener {
    final MessageView_ViewBinding binding;
    final MessageView view;

    MessagePositiveClickListener(MessageView_ViewBinding binding, MessageView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Clicks that arrive before the debouncing base re-enables are dropped, so onPositiveClick
     * runs once per burst.
     */
    @Override
    public void doClick(View v) {
        this.view.onPositiveClick();
    }
}
