/*
 * Passes a value from an RxJava stream to the export activity's onExportList; the raw Action1
 * casts it to List, so a non-list value throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import java.util.List;

import rx.functions.Action1;

final class ExportListAction implements Action1 {

    private final GPXExportActivity activity;

    private ExportListAction(GPXExportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXExportActivity activity) {
        return new ExportListAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onExportList((List) o);
    }
}
