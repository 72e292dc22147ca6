package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

/**
 * Converts one RouteEntity to a route with RouteMapper.toRoute. Input that is not a RouteEntity
 * fails with ClassCastException.
 */
final class UpdatedRouteMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private UpdatedRouteMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new UpdatedRouteMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoute((RouteEntity) o);
    }
}
