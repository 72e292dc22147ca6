/*
 * Closes the JsonReader held as stream state when a stateful SyncOnSubscribe ends, using
 * closeQuietly so that an error during close is swallowed.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.google.gson.stream.JsonReader;

import java.io.Closeable;

import rx.functions.Action1;

final class CloseableCloser implements Action1 {
    private static final CloseableCloser instance = new CloseableCloser();

    private CloseableCloser() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        okhttp3.internal.Util.closeQuietly((Closeable) (JsonReader) o);
    }
}
