/*
 * Adapts the export activity's onExportLoadError to a raw RxJava Action1; call casts its argument
 * to Throwable, so a value of another type throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ExportLoadErrorAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportLoadErrorAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportLoadErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportLoadError((Throwable) o);
    }
}
