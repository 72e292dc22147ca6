package com.lorriren.location.net.data;

/**
 * JSON keys are lon, lat and elevation, matched by field name.
 */
public class LocationElevationData {
  public double lon;
  public double lat;
  public double elevation;
}
