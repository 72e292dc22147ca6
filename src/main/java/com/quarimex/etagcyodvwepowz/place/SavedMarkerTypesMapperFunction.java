package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.MarkerTypeMapper;

import java.util.List;

import rx.functions.Func1;

/**
 * Rx mapping step that converts an emitted List through the marker type mapper, the same as
 * MarkerTypeListMapperFunction.
 */
final class SavedMarkerTypesMapperFunction implements Func1 {
    private final MarkerTypeMapper markerTypeMapper;

    private SavedMarkerTypesMapperFunction(MarkerTypeMapper markerTypeMapper) {
        this.markerTypeMapper = markerTypeMapper;
    }

    public static Func1 create(MarkerTypeMapper markerTypeMapper) {
        return new SavedMarkerTypesMapperFunction(markerTypeMapper);
    }

    @Override
    public Object call(Object o) {
        return markerTypeMapper.toMarkerTypes((List) o);
    }
}
