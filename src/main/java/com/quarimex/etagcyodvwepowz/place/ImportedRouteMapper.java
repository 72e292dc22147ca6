package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;

/**
 * Passes one emitted RouteEntity to RouteMapper.toRoute. Any other input type throws
 * ClassCastException when cast.
 */
final class ImportedRouteMapper implements rx.functions.Func1 {

    private final RouteMapper routeMapper;

    private ImportedRouteMapper(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    public static rx.functions.Func1 create(RouteMapper routeMapper){
        return new ImportedRouteMapper(routeMapper);
    }

    @Override
    public Object call(Object o) {
        return routeMapper.toRoute((RouteEntity) o);
    }
}
