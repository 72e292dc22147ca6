/*
 * Passes a value from an RxJava stream to the export activity's onExportResultList; the raw
 * Action1 casts it to List, so a non-list value throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import java.util.List;

import rx.functions.Action1;

final class ExportResultListAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportResultListAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportResultListAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportResultList((List) o);
    }
}
