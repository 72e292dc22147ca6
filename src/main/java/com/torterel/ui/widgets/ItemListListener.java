/*
 * Handles the favorites list's buttons; both close the list, and the action button then opens the
 * teleport view.
 */
package com.torterel.ui.widgets;

class ItemListListener implements ItemListView.ActionListener {
    final OverlayManager owner;

    ItemListListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.hideFavorites();
        owner.showTeleport();
    }

    @Override
    public void onCancel() {
        owner.hideFavorites();
    }
}
