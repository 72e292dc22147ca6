package com.lorriren.location.net.data;

import java.util.List;

/**
 * toMarkerTypes iterates this list, so null throws there.
 */
public class MarkerTypesResultsData {
  public List<MarkerTypeData> types;
}
