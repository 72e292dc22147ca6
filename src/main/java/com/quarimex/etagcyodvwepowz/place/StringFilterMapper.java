/*
 * Converts the plain list of entities built by FilterByIdsOnSubscribe into PlaceLocation models.
 * getLocationsByIds applies it inside Single.map.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

import java.util.List;

final class StringFilterMapper implements rx.functions.Func1 {
    private final PlaceLocationMapper dataSource;

    private StringFilterMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.functions.Func1 create(PlaceLocationMapper dataSource) {
        return new StringFilterMapper(dataSource);
    }

    @Override
    public Object call(Object o) {
        // The cast is to List rather than RealmResults because the filter step emits an ArrayList.
        return dataSource.toPlaceLocations((List<PlaceLocationEntity>) o);
    }
}
