package com.lorriren.location.net.data;

/**
 * One entry of the coordinates response: a location plus its statistics.
 */
public class CoordinateData {
  public LocationData location;
  public StatisticsData statistics;
}
