package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

/**
 * Turns one emitted RouteEntity into a route through RouteMapper.toRoute. Input of any other type
 * throws ClassCastException at the cast.
 */
final class RouteByIdMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private RouteByIdMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new RouteByIdMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoute((RouteEntity) o);
    }
}
