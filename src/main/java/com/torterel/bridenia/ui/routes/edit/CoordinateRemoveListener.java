/*
 * Click handler for a coordinate row's remove control: it hands the adapter's onDeleteClick the
 * coordinate and view holder captured at creation, plus the clicked view.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Coordinate;

final class CoordinateRemoveListener implements View.OnClickListener {
    private final EditRouteAdapter adapter;
    private final Coordinate coordinate;
    private final EditRouteAdapter.CoordinateViewHolder holder;

    private CoordinateRemoveListener(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        this.adapter = adapter;
        this.coordinate = coordinate;
        this.holder = holder;
    }

    public static View.OnClickListener create(EditRouteAdapter adapter, Coordinate coordinate, EditRouteAdapter.CoordinateViewHolder holder) {
        return new CoordinateRemoveListener(adapter, coordinate, holder);
    }

    @Override
    public void onClick(View v) {
        // The coordinate passed is the one captured when the listener was made, not one read from
        // the holder at click time.
        adapter.onDeleteClick(coordinate, holder, v);
    }
}
