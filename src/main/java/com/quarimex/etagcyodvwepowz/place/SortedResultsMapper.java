/*
 * Converts the sorted RealmResults from FetchAllOnSubscribe into PlaceLocation models.
 * getAllLocations applies it inside Single.map while the Realm is still open.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

import io.realm.RealmResults;

final class SortedResultsMapper implements rx.functions.Func1 {
    private final PlaceLocationMapper dataSource;

    private SortedResultsMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.functions.Func1 create(PlaceLocationMapper dataSource) {
        return new SortedResultsMapper(dataSource);
    }

    @Override
    public Object call(Object o) {
        // The value is cast from Object because the Func1 is raw.
        return dataSource.toPlaceLocations((RealmResults<PlaceLocationEntity>) o);
    }
}
