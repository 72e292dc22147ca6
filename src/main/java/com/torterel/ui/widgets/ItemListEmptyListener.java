/*
 * Handles the marker list's buttons: the action button does nothing and cancel hides the markers.
 */
package com.torterel.ui.widgets;

class ItemListEmptyListener implements ItemListView.ActionListener {
    final OverlayManager owner;

    ItemListEmptyListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onCancel() {
        owner.hideMarkers();
    }
}
