package com.lorriren.location.net.service;

import com.lorriren.location.net.data.LookupData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

/**
 * The locations string is passed through unchanged as a query parameter.
 */
public interface OpenElevationService {
  @GET("lookup")
  Single<LookupData> lookup(@Query("locations") final String locations);
}
