/*
 * Wraps the export activity as an RxJava Action0, so a stream callback that carries no value runs
 * the activity's onExportAction method.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action0;

final class ExportActivityAction implements Action0 {

    private final GPXExportActivity activity;

    private ExportActivityAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action0 create(GPXExportActivity activity) {
        return new ExportActivityAction(activity);
    }

    @Override
    public void call() {
        activity.onExportAction();
    }
}
