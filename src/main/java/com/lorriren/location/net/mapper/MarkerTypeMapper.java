package com.lorriren.location.net.mapper;

import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.lorriren.location.net.data.MarkerTypeData;
import com.lorriren.location.net.data.MarkerTypesResultsData;

import java.util.ArrayList;
import java.util.List;

public class MarkerTypeMapper {
  public MarkerType toMarkerType(final MarkerTypeData data) {
    return MarkerType.builder()
        .setId(data.id)
        .setName(data.name)
        .setIconUrl(data.iconUrl)
        .setCount(data.count)
        .build();
  }

  /**
   * Returns a new list in response order. No types gives an empty list, and a null types list
   * throws.
   */
  public List<MarkerType> toMarkerTypes(final MarkerTypesResultsData response) {
    final List<MarkerType> types = new ArrayList<>();
    for (final MarkerTypeData data : response.types) {
      types.add(toMarkerType(data));
    }

    return types;
  }
}
