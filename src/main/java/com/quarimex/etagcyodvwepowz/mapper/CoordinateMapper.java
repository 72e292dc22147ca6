/*
 * Converts stored CoordinateEntity records into Coordinate values, either one at a time or for a
 * whole list, which RouteMapper uses for route points.
 */
package com.quarimex.etagcyodvwepowz.mapper;

import com.quarimex.etagcyodvwepowz.entity.CoordinateEntity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for mapping between the DTO object Coordinate and
 * its entity representation.
 */
public class CoordinateMapper {

    public CoordinateMapper() {

    }

    /**
     * Copies all three values through the builder; a null altitude is passed in as null.
     */
    public Coordinate toCoordinate(CoordinateEntity entity) {
        return Coordinate.builder()
                .setLatitude(entity.getLatitude())
                .setLongitude(entity.getLongitude())
                .setAltitude(entity.getAltitude())
                .build();
    }

    /**
     * Builds a new ArrayList in the input's order, so an empty input gives an empty list; a null
     * list or null element throws NullPointerException.
     */
    public List<Coordinate> toCoordinates(List<CoordinateEntity> listOfEntities) {
        List<Coordinate> listOfCoordinates = new ArrayList<>();

        for (CoordinateEntity entity : listOfEntities) {
            Coordinate coordinate = toCoordinate(entity);
            listOfCoordinates.add(coordinate);
        }

        return listOfCoordinates;
    }
}
