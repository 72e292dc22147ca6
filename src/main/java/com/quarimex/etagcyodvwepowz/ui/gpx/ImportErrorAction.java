/*
 * Adapts the import activity's onImportError to a raw RxJava Action1; call casts its argument to
 * Throwable, so another type throws ClassCastException.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import rx.functions.Action1;

final class ImportErrorAction implements Action1 {

    private final GPXImportActivity activity;

    private ImportErrorAction(GPXImportActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(GPXImportActivity activity) {
        return new ImportErrorAction(activity);
    }

    @Override
    public void call(Object o) {
        activity.onImportError((Throwable) o);
    }
}
