package com.torterel.ui.widgets;

import rx.functions.Action1;

/**
 * Stateless, so one shared instance serves every subscription. The value must be a Throwable, or
 * the cast fails.
 */
final class RouteMapErrorHandler implements Action1 {

    private static final RouteMapErrorHandler INSTANCE = new RouteMapErrorHandler();

    private RouteMapErrorHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object t) {
        RouteMapView.logMapError((Throwable) t);
    }

}
