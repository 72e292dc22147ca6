/*
 * Wraps toPlaceLocation as an RxJava Func1, which insertLocation uses on the unmanaged entity that
 * InsertLocationOnSubscribe emits.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

final class UpdatedRecordToLocationMapper implements rx.functions.Func1 {
    private final PlaceLocationMapper dataSource;

    private UpdatedRecordToLocationMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.functions.Func1 create(PlaceLocationMapper dataSource) {
        return new UpdatedRecordToLocationMapper(dataSource);
    }

    @Override
    public Object call(Object o) {
        // The value is cast from Object because the raw Func1 has no type parameter.
        return dataSource.toPlaceLocation((PlaceLocationEntity) o);
    }
}
