package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

import io.realm.am;

/**
 * Turns the query result emitted by reorderOnSubscribe into PlaceLocation models. Input of another
 * type throws ClassCastException.
 */
final class ResultsToListMapper implements rx.c.e_2 {
    private final PlaceLocationMapper dataSource;

    private ResultsToListMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.c.e_2 create(PlaceLocationMapper dataSource) {
        return new ResultsToListMapper(dataSource);
    }

    @Override
    public Object a(Object o) {
        return dataSource.toPlaceLocations((am<PlaceLocationEntity>) o);
    }
}
