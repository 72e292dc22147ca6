package com.quarimex.etagcyodvwepowz.place;

import com.lorriren.location.net.data.MarkerTypesResultsData;
import com.lorriren.location.net.mapper.MarkerTypeMapper;

import rx.functions.Func1;

/**
 * Rx mapping step that converts a MarkerTypesResultsData response into model marker types.
 */
final class MarkerTypesResultsMapperFunction implements Func1 {
    private final MarkerTypeMapper repository;

    private MarkerTypesResultsMapperFunction(MarkerTypeMapper repository) {
        this.repository = repository;
    }

    public static Func1 create(MarkerTypeMapper repository) {
        return new MarkerTypesResultsMapperFunction(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.toMarkerTypes((MarkerTypesResultsData) o);
    }
}
