/*
 * Forwards debounced clicks to the import activity's onRoutesClick; the ButterKnife base class
 * invokes doClick only for clicks it does not suppress as rapid repeats.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RoutesClickListener extends DebouncingOnClickListener {

    final GPXImportActivity_ViewBinding binding;
    final GPXImportActivity activity;

    RoutesClickListener(final GPXImportActivity_ViewBinding binding, final GPXImportActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onRoutesClick();
    }
}
