package com.quarimex.etagcyodvwepowz.place;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

import rx.functions.Func0;

/**
 * Creates the starting state for the marker stream from one response body.
 */
final class MarkerParseCallable implements Func0 {
    private final MarkerFetcher receiver;
    private final okhttp3.ResponseBody response;

    private MarkerParseCallable(MarkerFetcher receiver, okhttp3.ResponseBody response) {
        this.receiver = receiver;
        this.response = response;
    }

    public static Func0 create(MarkerFetcher receiver, okhttp3.ResponseBody response) {
        return new MarkerParseCallable(receiver, response);
    }

    // Positions the reader inside the "m" array, or returns null if it is missing
    @Override
    public Object call() {
        JsonReader reader = null;
        try {
            reader = receiver.gson.newJsonReader(response.charStream());
            reader.beginObject();
            // Top-level fields other than "m" are skipped whole, so their order in the response
            // does not matter.
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("m")) {
                    reader.beginArray();
                    return reader;
                } else {
                    reader.skipValue();
                }
            }
            // A null return ends the stream empty, so the reader is closed here. A read failure
            // closes it too and ends the stream with that error.
            okhttp3.internal.Util.closeQuietly(reader);
            return null;
        } catch (IOException e) {
            okhttp3.internal.Util.closeQuietly(reader);
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }
}
