package com.lorriren.location.net.service;

import com.lorriren.location.net.data.MarkerTypesResultsData;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

import rx.Observable;
import rx.Single;

public interface CustomMarkerService {
  @GET("markertype")
  Single<MarkerTypesResultsData> markerTypes(@QueryMap final Map<String, String> options);

  /**
   * Streaming leaves the body unbuffered. The caller must read and close each ResponseBody, or the
   * connection stays held.
   */
  @Streaming
  @GET("marker")
  Observable<ResponseBody> markerByTypeId(@Query("typeId") final int typeId,
                                     @Query("lastId") int lastId);

}
