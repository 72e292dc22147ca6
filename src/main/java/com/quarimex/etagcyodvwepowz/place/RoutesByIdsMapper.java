package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

import java.util.List;

/**
 * Maps a List emitted upstream to routes through RouteMapper.toRoutes. Input that is not a List
 * fails the cast with ClassCastException.
 */
final class RoutesByIdsMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private RoutesByIdsMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new RoutesByIdsMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoutes((List) o);
    }
}
