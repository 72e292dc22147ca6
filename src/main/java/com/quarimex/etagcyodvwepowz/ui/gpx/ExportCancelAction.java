/*
 * Adapts the export activity's onExportCancel to an RxJava Action0, so a stream callback that
 * carries no value can invoke it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action0;

final class ExportCancelAction implements Action0 {

    private final GPXExportActivity activity;

    private ExportCancelAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GPXExportActivity activity) {
        return new ExportCancelAction(activity);
    }

    @Override
    public void call() {
        activity.onExportCancel();
    }
}
