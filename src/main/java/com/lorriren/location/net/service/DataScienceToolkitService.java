package com.lorriren.location.net.service;

import com.lorriren.location.net.data.CoordinateData;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;

/**
 * Both doubles fill one path segment separated by a comma, e.g. 51.5 and -0.12 give
 * "coordinates2statistics/51.5,-0.12".
 */
public interface DataScienceToolkitService {
  @GET("coordinates2statistics/{latitude},{longitude}?statistics=elevation")
  Single<List<CoordinateData>> coordinates(@Path("latitude") final double latitude,
                                           @Path("longitude") final double longitude);
}
