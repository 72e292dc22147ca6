/*
 * Adapts the export activity's onExportComplete to an RxJava Action0, so a stream callback that
 * carries no value can invoke it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action0;

final class ExportCompleteAction implements Action0 {

    private final GPXExportActivity activity;

    private ExportCompleteAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GPXExportActivity activity) {
        return new ExportCompleteAction(activity);
    }

    @Override
    public void call() {
        activity.onExportComplete();
    }
}
