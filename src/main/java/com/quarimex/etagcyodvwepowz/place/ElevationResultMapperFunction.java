package com.quarimex.etagcyodvwepowz.place;

import com.lorriren.location.net.data.ElevationAPIData;
import com.lorriren.location.net.mapper.ElevationMapper;

import rx.functions.Func1;

/**
 * Rx mapping step that converts an ElevationAPIData response into a Coordinate.
 */
final class ElevationResultMapperFunction implements Func1 {
    private final ElevationMapper repository;

    private ElevationResultMapperFunction(ElevationMapper repository) {
        this.repository = repository;
    }

    public static Func1 create(ElevationMapper repository) {
        return new ElevationResultMapperFunction(repository);
    }

    @Override
    public Object call(Object o) {
        return repository.toCoordinate((ElevationAPIData) o);
    }
}
