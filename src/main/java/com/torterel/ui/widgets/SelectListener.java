/*
 * Maps choices in the select view to OverlayManager screens and then closes the select view.
 */
package com.torterel.ui.widgets;

class SelectListener implements SelectView.OnActionListener {
    final OverlayManager owner;

    SelectListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.hideSelect();
    }

    @Override
    public void onOptionSelected(int position) {
        // Position 1 opens the add-favorite editor and 2 the markers list; 0 and any other value
        // only close the view.
        switch (position) {
            case 1: {
                owner.showAddFavorite();
                break;
            }
            case 2: {
                owner.showMarkers();
                break;
            }
            default: {
                // Nothing
            }
        }
        owner.hideSelect();
    }
}
