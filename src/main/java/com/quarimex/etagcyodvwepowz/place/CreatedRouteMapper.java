package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

/**
 * Maps a single RouteEntity to a route through RouteMapper.toRoute. A value of another type throws
 * ClassCastException at the cast.
 */
final class CreatedRouteMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private CreatedRouteMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new CreatedRouteMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoute((RouteEntity) o);
    }
}
