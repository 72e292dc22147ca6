/*
 * map step of MarkerFetcher.fetchMarkerTypes that turns the MarkerTypesResultsData response into
 * marker types using the network-side MarkerTypeMapper.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.lorriren.location.net.data.MarkerTypesResultsData;
import com.lorriren.location.net.mapper.MarkerTypeMapper;

import rx.functions.Func1;

final class MarkerTypesResultsMapperFunction implements Func1 {
    private final MarkerTypeMapper markerTypeMapper;

    private MarkerTypesResultsMapperFunction(MarkerTypeMapper markerTypeMapper) {
        this.markerTypeMapper = markerTypeMapper;
    }

    public static Func1 create(MarkerTypeMapper markerTypeMapper) {
        return new MarkerTypesResultsMapperFunction(markerTypeMapper);
    }

    @Override
    public Object call(Object o) {
        // A response of any other type fails the cast, and the Single ends with that error.
        return markerTypeMapper.toMarkerTypes((MarkerTypesResultsData) o);
    }
}
