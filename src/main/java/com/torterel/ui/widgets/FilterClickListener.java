/*
 * Click handler from the static factory; it ignores the clicked view, so one instance can be
 * attached to several buttons that should all open the favorites list.
 */
package com.torterel.ui.widgets;

import android.view.View;

/**
 * Delegates the click to the owner's showFavorites.
 */
final class FilterClickListener implements View.OnClickListener {
    private final OverlayManager owner;

    private FilterClickListener(OverlayManager owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OverlayManager owner) {
        return new FilterClickListener(owner);
    }

    @Override
    public void onClick(View button) {
        owner.showFavorites();
    }
}
