/*
 * Converts stored PlaceLocationEntity records into PlaceLocation values, replacing a null name or
 * address with an empty string and copying the remaining fields directly.
 */
package com.quarimex.etagcyodvwepowz.mapper;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.torterel.location.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so one instance can serve any number of conversions.
 */
public class PlaceLocationMapper {

    public PlaceLocationMapper() {

    }

    /**
     * Only name and address go through nullToEmpty; id is passed on unchanged, null
     * included.
     */
    public PlaceLocation toPlaceLocation(PlaceLocationEntity entity) {
        return PlaceLocation.builder()
                .id(entity.getId())
                .name(StringUtils.nullToEmpty(entity.getName()))
                .address(StringUtils.nullToEmpty(entity.getAddress()))
                .latitude(entity.getLatitude())
                .longitude(entity.getLongitude())
                .altitude(entity.getAltitude())
                .sortOrder(entity.getSortOrder())
                .build();
    }

    /**
     * Returns a new list in input order; an empty input gives an empty list.
     */
    public List<PlaceLocation> toPlaceLocations(List<PlaceLocationEntity> listOfEntities) {
        List<PlaceLocation> listOfPlaceLocations = new ArrayList<>();

        for (PlaceLocationEntity entity : listOfEntities) {
            PlaceLocation placeLocation = toPlaceLocation(entity);
            listOfPlaceLocations.add(placeLocation);
        }

        return listOfPlaceLocations;
    }
}
