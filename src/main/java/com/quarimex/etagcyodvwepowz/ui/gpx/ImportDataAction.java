/*
 * Hands a value from an RxJava stream to the import activity's onImportData; the raw Action1 casts
 * it to the gpxparser GPX type before the call.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ImportDataAction implements Action1 {

    private final GPXImportActivity activity;

    private ImportDataAction(GPXImportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXImportActivity activity) {
        return new ImportDataAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onImportData((me.himanshusoni.gpxparser.modal.GPX) o);
    }
}
