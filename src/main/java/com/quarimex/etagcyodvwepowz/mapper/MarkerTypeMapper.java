/*
 * Turns MarkerTypeEntity records, each paired with a long count, into MarkerType values that carry
 * the count as an int.
 */
package com.quarimex.etagcyodvwepowz.mapper;

import android.util.Pair;

import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;
import com.quarimex.etagcyodvwepowz.model.MarkerType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for mapping between the DTO object MarkerType
 * and its entity representation.
 */
public class MarkerTypeMapper {

    public MarkerTypeMapper() {

    }

    /**
     * The cast keeps only the low 32 bits, so a count of 2147483648 becomes -2147483648.
     */
    public MarkerType toMarkerType(MarkerTypeEntity entity, long count) {
        return MarkerType.builder()
                .setId(entity.getId())
                .setName(entity.getName())
                .setIconUrl(entity.getIconUrl())
                .setCount((int) count)
                .build();
    }

    /**
     * pair.second is unboxed from Long, so a null count throws NullPointerException. Output order
     * follows the input order.
     */
    public List<MarkerType> toMarkerTypes(List<Pair<MarkerTypeEntity, Long>> listOfPairs) {
        List<MarkerType> listOfMarkerTypes = new ArrayList<>();

        for (Pair<MarkerTypeEntity, Long> pair : listOfPairs) {
            MarkerType markerType = toMarkerType(pair.first, pair.second);
            listOfMarkerTypes.add(markerType);
        }

        return listOfMarkerTypes;
    }
}
