/*
 * Step function of the marker SyncOnSubscribe. Each call either emits one MarkerData from the
 * reader or completes at the end of the array, and it returns the same reader as the next state.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.google.gson.stream.JsonReader;
import com.lorriren.location.net.data.MarkerData;

import java.io.IOException;
import java.lang.reflect.Type;

import rx.Observer;
import rx.functions.Func2;

final class MarkerParseFunction implements Func2 {
    private final MarkerFetcher receiver;
    private final Type type;

    private MarkerParseFunction(MarkerFetcher receiver, Type type) {
        this.receiver = receiver;
        this.type = type;
    }

    public static Func2 create(MarkerFetcher receiver, Type type) {
        return new MarkerParseFunction(receiver, type);
    }

    @Override
    public Object call(Object o, Object o2) {
        JsonReader reader = (JsonReader) o;
        Observer subscriber = (Observer) o2;
        // A null reader means the "m" array was missing, so the stream completes
        // with no items.
        if (reader == null) {
            subscriber.onCompleted();
        } else {
            try {
                // hasNext turns false at the closing bracket of the "m" array. For an array of two
                // markers, the first two calls emit one marker each and the third call completes.
                if (reader.hasNext()) {
                    subscriber.onNext((MarkerData) receiver.gson.fromJson(reader, type));
                } else {
                    subscriber.onCompleted();
                }
            } catch (IOException e) {
                // The reader is still returned below as the state, so the stream's close action
                // receives it after this error.
                subscriber.onError(e);
            }
        }
        return reader;
    }
}
