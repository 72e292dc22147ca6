/*
 * Adapts the export activity's onExportStatusError to a raw RxJava Action1; call casts its
 * argument to Throwable, so another type throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ExportStatusErrorAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportStatusErrorAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportStatusErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportStatusError((Throwable) o);
    }
}
