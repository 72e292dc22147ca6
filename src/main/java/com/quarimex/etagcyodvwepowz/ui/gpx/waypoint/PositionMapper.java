/*
 * Maps a successful save to the waypoint's list index, whatever value was emitted, so the
 * subscriber knows which row to mark.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import rx.functions.Func1;

final class PositionMapper implements Func1 {

    private final int position;

    private PositionMapper(int position) {
        this.position = position;
    }

    public static Func1 create(int position) {
        return new PositionMapper(position);
    }

    @Override
    public Object call(Object o) {
        return position;
    }
}
