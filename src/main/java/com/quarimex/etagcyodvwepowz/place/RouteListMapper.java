/*
 * Converts the realm results it receives into route models through RouteMapper.toRoutes;
 * deleteRoute in the repository applies it to what removeRoute emits.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

import io.realm.RealmResults;
import rx.functions.Func1;

final class RouteListMapper implements Func1 {

    private final RouteMapper dao;

    private RouteListMapper(RouteMapper dao) {
        this.dao = dao;
    }

    public static Func1 create(RouteMapper dao) {
        return new RouteListMapper(dao);
    }

    @Override
    public Object call(Object value) {
        return dao.toRoutes((RealmResults) value);
    }
}
