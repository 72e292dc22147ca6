package com.lorriren.location.net;

import com.torterel.location.ui.utils.StringUtils;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * Adds the Api-Key and Referer-Origin headers to each request before passing it down the chain.
 */
final class AuthInterceptor implements Interceptor {
  private final ApiClientFactory apiClient;

  private AuthInterceptor(ApiClientFactory apiClient) {
    this.apiClient = apiClient;
  }

  public static Interceptor create(final ApiClientFactory apiClient) {
    return new AuthInterceptor(apiClient);
  }

  @Override
  public Response intercept(final Interceptor.Chain chain) throws IOException {
    // The key is decoded again on every request and never kept in a field. The package name is
    // read from settings for each call.
    return chain.proceed(chain.request().newBuilder()
        .addHeader("Api-Key", StringUtils.decodeXor(
            "DnclbiIiHxBfODw1WhxGHndpewIwDXYNAyIGBiEvEzI=",
            "Izp+mqa41en/ZoE+Csop7KOScksJdG42pRJLWrR3FTw=",
            "bHkxzPzxmbvPLvl9Z74Zo+LLMXpgO19Ck3YbNNwWY28="))
        .addHeader("Referer-Origin", apiClient.settings.getPackageName())
        .build());
  }
}
