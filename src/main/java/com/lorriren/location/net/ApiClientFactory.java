package com.lorriren.location.net;

import android.content.Context;

import com.quarimex.etagcyodvwepowz.settings.SettingsManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances over two shared OkHttp clients that are created once. Only the
 * streaming client sends auth headers.
 */
public class ApiClientFactory {
  /**
   * System property naming one server (e.g. http://127.0.0.1:8089) that takes the place of every
   * API host; the paths stay. Unset, the given base URLs are used as they are.
   */
  public static final String API_SERVER_PROPERTY = "api.server.url";

  private final Context context;
  private final GsonConverterFactory gsonConverterFactory;
  private final RxJavaCallAdapterFactory rxJavaCallAdapterFactory;
  final SettingsManager settings;
  private final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor;
  private final OkHttpClient client;
  private final OkHttpClient streamingClient;

  public ApiClientFactory(final Context context,
                          final GsonConverterFactory gsonConverterFactory,
                          final RxJavaCallAdapterFactory rxJavaCallAdapterFactory,
                          final okhttp3.logging.HttpLoggingInterceptor loggingInterceptor,
                          final SettingsManager settings) {
    this.context = context;
    this.gsonConverterFactory = gsonConverterFactory;
    this.rxJavaCallAdapterFactory = rxJavaCallAdapterFactory;
    // Both clients are built here, before settings is assigned. This works only because
    // AuthInterceptor reads settings when a request runs, not when it is created.
    this.loggingInterceptor = loggingInterceptor;
    this.client = this.createHttpClient(false);
    this.streamingClient = this.createHttpClient(true);
    this.settings = settings;
  }

  public Retrofit createRetrofit(final String baseUrl) {
    return this.createRetrofit(baseUrl, false);
  }


  /**
   * Every instance uses the same converter and call adapter. Only the client differs.
   */
  public Retrofit createRetrofit(final String baseUrl, final boolean isStreaming) {
    return new Retrofit.Builder()
        .baseUrl(resolveBaseUrl(baseUrl))
        .addConverterFactory(gsonConverterFactory)
        .addCallAdapterFactory(rxJavaCallAdapterFactory)
        .client(isStreaming ? this.streamingClient : this.client)
        .build();
  }

  static HttpUrl resolveBaseUrl(final String baseUrl) {
    final HttpUrl url = HttpUrl.get(baseUrl);
    final String server = System.getProperty(API_SERVER_PROPERTY);
    if (server == null || server.isEmpty()) {
      return url;
    }
    final HttpUrl local = HttpUrl.get(server);
    return url.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
  }

  private OkHttpClient createHttpClient(boolean isStreaming) {
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .readTimeout(20L, TimeUnit.SECONDS)
        .writeTimeout(20L, TimeUnit.SECONDS)
        .connectTimeout(20L, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor);

    // Only the streaming client gets AuthInterceptor. Calls made through the plain client carry no
    // Api-Key.
    if (isStreaming) {
      builder.addNetworkInterceptor(AuthInterceptor.create(this));
    }

    return builder.build();
  }
}
