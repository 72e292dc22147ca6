/*
 * Forwards debounced clicks to the export activity's onAddClick; the ButterKnife base class calls
 * doClick only for clicks it does not drop as rapid repeats.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddClickListener extends DebouncingOnClickListener {

    final GPXExportActivity_ViewBinding binding;
    final GPXExportActivity activity;

    AddClickListener(final GPXExportActivity_ViewBinding binding, final GPXExportActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onAddClick();
    }
}
