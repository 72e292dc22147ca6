/*
 * Loads marker types and markers from CustomMarkerService. Marker types arrive as a single
 * response that is mapped into a list through MarkerTypeMapper. Markers for one type and page
 * arrive as a raw response body that is parsed lazily into a stream of MarkerData. parseMarkers
 * combines three helpers in a SyncOnSubscribe: one opens a JsonReader positioned inside the "m"
 * array, one reads a single element per step, and CloseableCloser closes the reader when the
 * stream ends.
 */
package com.quarimex.etagcyodvwepowz.place;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.lorriren.location.net.data.MarkerData;
import com.lorriren.location.net.mapper.MarkerTypeMapper;
import com.lorriren.location.net.service.CustomMarkerService;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.observables.SyncOnSubscribe;

public class MarkerFetcher extends ContextualService {
    private final CustomMarkerService markerService;
    private final MarkerTypeMapper mapper;
    /**
     * Package-visible so the parse helpers can build and drive the JsonReader with this same Gson
     * instance.
     */
    final Gson gson;

    public MarkerFetcher(Context context, Gson gson, CustomMarkerService markerService, MarkerTypeMapper mapper) {
        super(context);

        this.gson = gson;
        this.markerService = markerService;
        this.mapper = mapper;
    }

    public Single<List<MarkerType>> fetchMarkerTypes(Map<String, String> params) {
        return markerService.markerTypes(params)
                .compose(singleTransformer())
                .map(MarkerTypesResultsMapperFunction.create(mapper));
    }

    public Observable<MarkerData> fetchMarkersByType(int typeId, int page) {
        return markerService.markerByTypeId(typeId, page)
                .compose(observableTransformer())
                .flatMap(MarkerByTypeMapper.create(this));
    }

    // Streams the entries of the "m" array of the response one by one
    Observable<MarkerData> parseMarkers(okhttp3.ResponseBody responseBody) {
        // Resolved once per response and reused for every element that is read.
        Type type = TypeToken.get(MarkerData.class).getType();
        Func0<JsonReader> initialStateSupplier = MarkerParseCallable.create(this, responseBody);
        Func2<JsonReader, Observer<? super MarkerData>, JsonReader> nextFunction = MarkerParseFunction.create(this, type);
        // SyncOnSubscribe calls the step function once per requested item, so the body is read
        // only as fast as downstream demand allows.
        return Observable.create(SyncOnSubscribe.createStateful(initialStateSupplier, nextFunction, CloseableCloser.getInstance()));
    }
}
