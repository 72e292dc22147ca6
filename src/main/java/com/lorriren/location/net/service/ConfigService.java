package com.lorriren.location.net.service;

import com.lorriren.location.net.data.ConfigData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Single;

/**
 * The Single emits one ConfigData or an error for the given version.
 */
public interface ConfigService {
  @GET("config")
  Single<ConfigData> config(@Query("version") final String version);
}
