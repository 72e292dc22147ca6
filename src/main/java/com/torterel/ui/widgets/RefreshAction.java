package com.torterel.ui.widgets;

/**
 * Takes no value; each call triggers a refresh of the owner's items.
 */
final class RefreshAction implements rx.c.a_2 {
    private final OverlayManager owner;

    private RefreshAction(OverlayManager owner) {
        this.owner = owner;
    }

    public static rx.c.a_2 create(OverlayManager owner) {
        return new RefreshAction(owner);
    }

    @Override
    public void a() {
        owner.refreshItems();
    }
}
