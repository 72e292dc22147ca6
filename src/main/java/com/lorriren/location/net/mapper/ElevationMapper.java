package com.lorriren.location.net.mapper;

import com.google.gson.Gson;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.lorriren.location.net.data.ElevationAPIData;
import com.lorriren.location.net.data.LocationElevationData;

public class ElevationMapper {
  private final com.google.gson.Gson gson;

  public ElevationMapper(final Gson gson) {
    this.gson = gson;
  }

  /**
   * Uses only the first elevation. An empty list gives null, and a null list throws.
   */
  public Coordinate toCoordinate(final ElevationAPIData data) {
    return data.elevations.isEmpty() ? null : toCoordinate(data.elevations.get(0));
  }

  /**
   * Copies latitude, longitude and elevation. The primitive elevation is boxed, so it is never
   * null here.
   */
  public Coordinate toCoordinate(final LocationElevationData data) {
    return Coordinate.builder()
        .setLatitude(data.lat)
        .setLongitude(data.lon)
        .setAltitude(Double.valueOf(data.elevation))
        .build();
  }
}
