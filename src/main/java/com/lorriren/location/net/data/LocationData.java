package com.lorriren.location.net.data;

/**
 * Result point. Missing numeric fields default to 0.0.
 */
public class LocationData {
  public double latitude;
  public double longitude;
  public double elevation;
}
