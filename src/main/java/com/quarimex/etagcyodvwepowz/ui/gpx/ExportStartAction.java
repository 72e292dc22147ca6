/*
 * Adapts the export activity's onExportStart to an RxJava Action0, so a stream callback that
 * carries no value can invoke it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action0;

final class ExportStartAction implements Action0 {

    private final GPXExportActivity activity;

    private ExportStartAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GPXExportActivity activity) {
        return new ExportStartAction(activity);
    }

    @Override
    public void call() {
        activity.onExportStart();
    }
}
