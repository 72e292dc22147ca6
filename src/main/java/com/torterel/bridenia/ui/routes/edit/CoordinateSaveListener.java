/*
 * Turns a click on a coordinate row's save control into a call to EditRouteAdapter.onSaveClick
 * with the coordinate and view holder captured at construction. Only create can build one, because
 * the constructor is private, and the listener keeps no mutable state.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

/**
 * Fixed to one coordinate and holder; both fields are final, so a rebound row keeps reporting the
 * original coordinate until a new listener replaces this one.
 */
final class CoordinateSaveListener implements View.OnClickListener {
    private final EditRouteAdapter adapter;
    private final Coordinate coordinate;
    private final EditRouteAdapter.CoordinateViewHolder holder;

    private CoordinateSaveListener(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        this.adapter = adapter;
        this.coordinate = coordinate;
        this.holder = holder;
    }

    /**
     * A fresh listener is returned each time, typed as View.OnClickListener, so callers see only
     * the interface.
     */
    public static View.OnClickListener create(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        return new CoordinateSaveListener(adapter, coordinate, holder);
    }

    @Override
    public void onClick(View v) {
        // The save click is forwarded together with the clicked view.
        adapter.onSaveClick(coordinate, holder, v);
    }
}
