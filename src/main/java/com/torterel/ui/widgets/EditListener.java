package com.torterel.ui.widgets;

class EditListener implements EditItemView.ActionListener {
    final OverlayManager owner;

    EditListener(OverlayManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.hideAddFavorite();
    }

    @Override
    public void onSave() {
        // Reads the name from the view at click time. The view is not hidden here.
        owner.saveFavorite(owner.addFavoriteView.getName());
    }
}
