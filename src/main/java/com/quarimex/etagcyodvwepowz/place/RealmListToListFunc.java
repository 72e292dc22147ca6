package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

import java.util.List;

/**
 * Casts to io.realm.am first, so a plain List that is not an io.realm.am fails here even though
 * toRoutes takes a List.
 */
final class RealmListToListFunc implements rx.c.e_2 {

    private final RouteMapper routeMapper;

    private RealmListToListFunc(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.c.e_2 create(RouteMapper routeMapper){
        return new RealmListToListFunc(routeMapper);
    }

    @Override
    public Object a(Object o) {
        return routeMapper.toRoutes((List) (io.realm.am) o);
    }
}
