package com.lorriren.location.net.data;

import java.util.List;

/**
 * Lookup response wrapping the result locations.
 */
public class LookupData {
  public List<LocationData> results;
}
