/*
 * Shared no-op error handler for the bulk save; failed waypoint saves are already turned into -1
 * before reaching it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {
    private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {}

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {}
}
