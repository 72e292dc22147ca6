package com.quarimex.etagcyodvwepowz.place;

import com.lorriren.location.net.data.MarkerTypesResultsData;
import com.locationmock.app.net.mapper.MarkerTypeDataMapper;

import rx.functions.Func1;

/**
 * Rx mapping step that converts a MarkerTypesResultsData response into model marker types.
 */
final class MarkerTypesResultsMapperFunction implements Func1 {
    private final MarkerTypeDataMapper repository;

    private MarkerTypesResultsMapperFunction(MarkerTypeDataMapper repository) {
        this.repository = repository;
    }

    public static Func1 create(MarkerTypeDataMapper repository) {
        return new MarkerTypesResultsMapperFunction(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.toMarkerTypes((MarkerTypesResultsData) o);
    }
}
