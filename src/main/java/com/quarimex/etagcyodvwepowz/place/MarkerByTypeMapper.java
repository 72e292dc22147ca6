/*
 * flatMap function that passes each raw response body to MarkerFetcher.parseMarkers, so that one
 * HTTP response becomes a stream of markers.
 */
package com.quarimex.etagcyodvwepowz.place;

import rx.functions.Func1;

final class MarkerByTypeMapper implements Func1 {
    private final MarkerFetcher receiver;

    private MarkerByTypeMapper(MarkerFetcher receiver) {
        this.receiver = receiver;
    }

    public static Func1 create(MarkerFetcher receiver) {
        return new MarkerByTypeMapper(receiver);
    }

    @Override
    public Object call(Object o) {
        return receiver.parseMarkers((okhttp3.ResponseBody) o);
    }
}
