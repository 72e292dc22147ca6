package com.lorriren.location.net.data;

/**
 * Config response filled by Gson. Missing numbers read as 0, missing strings as null.
 */
public class ConfigData {
  public int activeCode;
  public boolean active;
  public int privacy;
  public String bottom;
  public String bottomV2;
  public String full;
  public String fullV2;
  public String packageName;
  public long time;
  public String url;
  public String latest;
}
