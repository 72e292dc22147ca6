/*
 * Sends clicks on a header view to the adapter's onHeaderClick, passing the clicked view together
 * with the HeaderItem bound when the listener was created.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.HeaderItem;

final class HeaderClickListener implements View.OnClickListener {

    private final GPXExportAdapter adapter;
    private final HeaderItem item;

    private HeaderClickListener(GPXExportAdapter adapter, HeaderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * A new listener per call keeps each one tied to its own item.
     */
    public static View.OnClickListener create(GPXExportAdapter adapter, HeaderItem item) {
        return new HeaderClickListener(adapter, item);
    }

    @Override
    public void onClick(View view) {
        adapter.onHeaderClick(item, view);
    }
}
