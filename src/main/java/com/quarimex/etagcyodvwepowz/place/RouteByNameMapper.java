package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

/**
 * Converts one emitted RouteEntity with RouteMapper.toRoute. Anything else fails the cast with
 * ClassCastException before the mapper runs.
 */
final class RouteByNameMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private RouteByNameMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new RouteByNameMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoute((RouteEntity) o);
    }
}
