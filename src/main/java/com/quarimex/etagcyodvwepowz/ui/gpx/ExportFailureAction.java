/*
 * Adapts the export activity's onExportFailure to a raw RxJava Action1; call casts its argument to
 * Throwable, so a value of another type throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ExportFailureAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportFailureAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportFailureAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportFailure((Throwable) o);
    }
}
