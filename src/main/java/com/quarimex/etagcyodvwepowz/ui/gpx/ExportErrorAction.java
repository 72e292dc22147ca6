/*
 * Adapts the export activity's onExportError to a raw RxJava Action1; call casts its argument to
 * Throwable, so any other type throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ExportErrorAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportErrorAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportError((Throwable) o);
    }
}
