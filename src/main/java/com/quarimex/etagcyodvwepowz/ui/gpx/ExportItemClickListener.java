/*
 * Routes clicks on an export list row to the adapter's onExportItemClick, passing both the clicked
 * view and the view holder captured at creation.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.view.View;

final class ExportItemClickListener implements View.OnClickListener {

    private final GPXExportAdapter adapter;
    private final GPXExportAdapter.ExportItemViewHolder holder;

    private ExportItemClickListener(GPXExportAdapter adapter, GPXExportAdapter.ExportItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Each call builds a new listener, so each listener stays tied to the holder it was created
     * with.
     */
    public static View.OnClickListener create(GPXExportAdapter adapter, GPXExportAdapter.ExportItemViewHolder holder) {
        return new ExportItemClickListener(adapter, holder);
    }

    @Override
    public void onClick(View view) {
        adapter.onExportItemClick(holder, view);
    }
}
