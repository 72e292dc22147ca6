/*
 * Wraps PlaceLocationMapper.toPlaceLocation as an RxJava Func1, which addPlace uses to turn the
 * newly inserted entity into a PlaceLocation model.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

final class RecordToLocationMapper implements rx.functions.Func1 {
    private final PlaceLocationMapper dataSource;

    private RecordToLocationMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.functions.Func1 create(PlaceLocationMapper dataSource) {
        return new RecordToLocationMapper(dataSource);
    }

    @Override
    public Object call(Object o) {
        // The raw Func1 passes Object, so the input is cast to an entity.
        return dataSource.toPlaceLocation((PlaceLocationEntity) o);
    }
}
