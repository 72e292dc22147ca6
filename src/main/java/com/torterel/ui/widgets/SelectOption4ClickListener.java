/*
 * Forwards a debounced click to SelectView.onOption4Click on the view given at construction.
 */
package com.torterel.ui.widgets;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectOption4ClickListener extends DebouncingOnClickListener {
    final SelectView_ViewBinding binding;
    final SelectView view;

    SelectOption4ClickListener(SelectView_ViewBinding binding, SelectView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Clicks before the debouncing base re-enables are dropped, so onOption4Click runs once per
     * burst.
     */
    @Override
    public void doClick(View v) {
        this.view.onOption4Click();
    }
}
