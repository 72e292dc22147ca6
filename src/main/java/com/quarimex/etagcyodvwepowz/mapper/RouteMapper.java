/*
 * Converts RouteEntity records into Route values, delegating each route's coordinate list to the
 * CoordinateMapper supplied at construction.
 */
package com.quarimex.etagcyodvwepowz.mapper;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for mapping between the DTO object Route
 * and its entity representation.
 */
public class RouteMapper {

    /**
     * Injected rather than created here, so a caller can share one CoordinateMapper between
     * mappers.
     */
    private final CoordinateMapper coordinateMapper;

    public RouteMapper(CoordinateMapper coordinateMapper) {
        this.coordinateMapper = coordinateMapper;
    }

    /**
     * The coordinates become a new List<Coordinate> built by CoordinateMapper in the same order; a
     * route whose coordinate list is null throws NullPointerException there.
     */
    public Route toRoute(RouteEntity entity) {
        return Route.builder()
                .id(entity.getId())
                .name(entity.getName())
                .coordinates(coordinateMapper.toCoordinates(entity.getCoordinates()))
                .sortOrder(entity.getSortOrder())
                .build();
    }

    /**
     * Maps each route in order into a new list; an empty input gives an empty list.
     */
    public List<Route> toRoutes(List<RouteEntity> listOfEntities) {
        List<Route> listOfRoutes = new ArrayList<>();

        for (RouteEntity entity : listOfEntities) {
            Route route = toRoute(entity);
            listOfRoutes.add(route);
        }

        return listOfRoutes;
    }

}
