package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

import java.util.List;

/**
 * Casts to io.realm.RealmResults first, so a plain List that is not an io.realm.RealmResults fails here even though
 * toRoutes takes a List.
 */
final class RealmListToListFunc implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private RealmListToListFunc(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new RealmListToListFunc(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoutes((List) (io.realm.RealmResults) o);
    }
}
