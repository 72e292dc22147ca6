/*
 * Forwards a debounced click to SelectView.onOption1Click on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectOption1ClickListener extends DebouncingOnClickListener {
    final SelectView_ViewBinding binding;
    final SelectView view;

    SelectOption1ClickListener(SelectView_ViewBinding binding, SelectView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Clicks before the debouncing base re-enables are dropped, so onOption1Click runs once per
     * burst.
     */
    @Override
    public void doClick(View v) {
        this.view.onOption1Click();
    }
}
