package com.lorriren.location.net.data;

import java.util.List;

/**
 * Elevation response. toCoordinate uses only elevations.get(0).
 */
public class ElevationAPIData {
  public List<LocationElevationData> elevations;
  public String resolution;
}
