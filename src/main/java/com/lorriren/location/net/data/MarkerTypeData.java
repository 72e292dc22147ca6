package com.lorriren.location.net.data;

/**
 * Field names must match the JSON keys exactly, because there are no annotations.
 */
public class MarkerTypeData {
  public int id;
  public String name;
  public String iconUrl;
  public int count;
}
