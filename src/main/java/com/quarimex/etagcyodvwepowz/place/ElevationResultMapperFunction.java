/*
 * Raw Func1 used in a map step that turns an ElevationAPIData response into a Coordinate with the
 * captured ElevationMapper.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.lorriren.location.net.data.ElevationAPIData;
import com.lorriren.location.net.mapper.ElevationMapper;

import rx.functions.Func1;

final class ElevationResultMapperFunction implements Func1 {
    private final ElevationMapper elevationMapper;

    private ElevationResultMapperFunction(ElevationMapper elevationMapper) {
        this.elevationMapper = elevationMapper;
    }

    public static Func1 create(ElevationMapper elevationMapper) {
        return new ElevationResultMapperFunction(elevationMapper);
    }

    @Override
    public Object call(Object o) {
        // Any other input fails the cast, and the stream ends with that exception as its error.
        return elevationMapper.toCoordinate((ElevationAPIData) o);
    }
}
