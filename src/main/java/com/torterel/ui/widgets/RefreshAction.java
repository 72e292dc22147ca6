/*
 * Action0 takes no item, so it suits events that carry no value, such as completion; each call
 * refreshes the owner's items.
 */
package com.torterel.ui.widgets;

final class RefreshAction implements rx.functions.Action0 {
    private final OverlayManager owner;

    private RefreshAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action0 create(OverlayManager owner) {
        return new RefreshAction(owner);
    }

    @Override
    public void call() {
        owner.refreshItems();
    }
}
