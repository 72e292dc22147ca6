/*
 * Error fallback for one waypoint save: whatever error arrives, it returns a Single emitting -1,
 * which markItemSaved then skips as "no position".
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.Single;
import rx.functions.Func1;

final class ErrorToDefaultIndexFunc implements Func1 {
    private static final ErrorToDefaultIndexFunc INSTANCE = new ErrorToDefaultIndexFunc();

    private ErrorToDefaultIndexFunc() {}

    public static Func1 create() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return Single.just(-1);
    }
}
