package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;

import io.realm.am;

/**
 * Turns the entries emitted after a delete into PlaceLocation models. Input of another type throws
 * ClassCastException.
 */
final class ReindexResultMapper implements rx.c.e_2 {
    private final PlaceLocationMapper dataSource;

    private ReindexResultMapper(PlaceLocationMapper dataSource) {
        this.dataSource = dataSource;
    }

    public static rx.c.e_2 create(PlaceLocationMapper dataSource) {
        return new ReindexResultMapper(dataSource);
    }

    @Override
    public Object a(Object o) {
        return dataSource.toPlaceLocations((am<PlaceLocationEntity>) o);
    }
}
