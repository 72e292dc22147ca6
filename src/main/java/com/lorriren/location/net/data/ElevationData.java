package com.lorriren.location.net.data;

/**
 * Elevation statistic. A missing value reads as 0.0.
 */
public class ElevationData {
  public String description;
  public String units;
  public double value;
}
