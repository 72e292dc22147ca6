package com.torterel.bridenia.ui.routes.edit;

import android.widget.ImageView;

/**
 * Supplies SaveButtonEnabler with one row's ImageView; getButton reads the holder each time rather
 * than keeping the view.
 */
final class ImageViewProvider implements SaveButtonEnabler.ButtonProvider {
    private final EditRouteAdapter.CoordinateViewHolder holder;

    private ImageViewProvider(EditRouteAdapter.CoordinateViewHolder holder) {
        this.holder = holder;
    }

    public static SaveButtonEnabler.ButtonProvider create(EditRouteAdapter.CoordinateViewHolder holder) {
        return new ImageViewProvider(holder);
    }

    @Override
    public ImageView getButton() {
        return holder.saveButton;
    }
}
