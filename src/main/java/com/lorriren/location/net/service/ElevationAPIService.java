package com.lorriren.location.net.service;

import com.lorriren.location.net.data.ElevationAPIData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

/**
 * The caller formats the points string itself. It is sent unchanged as a query value.
 */
public interface ElevationAPIService {
  @GET("elevation")
  Single<ElevationAPIData> elevation(@Query("points") final String locations);
}
