package com.lorriren.location.net.data;

/**
 * Wraps the elevation statistic inside a coordinates response.
 */
public class StatisticsData {
  public ElevationData elevation;
}
