package com.lorriren.location.net.data;

import com.google.gson.annotations.SerializedName;

/**
 * JSON uses one-letter keys, and the annotations map them onto these fields.
 */
public class MarkerData {
  @SerializedName("i")
  public int id;

  @SerializedName("n")
  public String name;

  @SerializedName("a")
  public double latitude;

  @SerializedName("o")
  public double longitude;
}
