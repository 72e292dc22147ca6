package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.MarkerTypeMapper;

import java.util.List;

import rx.functions.Func1;

/**
 * Rx mapping step that converts an emitted List through the marker type mapper, the same as
 * MarkerTypeListMapperFunction.
 */
final class MarkerTypeListMapperFunction2 implements Func1 {
    private final MarkerTypeMapper repository;

    private MarkerTypeListMapperFunction2(MarkerTypeMapper repository) {
        this.repository = repository;
    }

    public static Func1 create(MarkerTypeMapper repository) {
        return new MarkerTypeListMapperFunction2(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.toMarkerTypes((List) o);
    }
}
