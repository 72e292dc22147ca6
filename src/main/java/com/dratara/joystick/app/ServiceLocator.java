/*
 * Enum singleton that lazily builds and caches the app's shared objects: preferences and settings,
 * JSON and HTTP plumbing, Retrofit services, mappers and repositories. Each getter creates its
 * object on the first call and resolves dependencies through other getters, so asking for a
 * repository builds the whole chain beneath it; later calls return the cached object. Objects take
 * App.getAppContext() at build time, so what they hold depends on which context App has stored
 * then. clearCachedInstances empties the cache so that the next calls rebuild. System services,
 * the push handler and Realm are fetched fresh on each call instead.
 */
package com.dratara.joystick.app;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;

import com.github.pwittchen.prefser.library.Prefser;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorriren.location.net.mapper.ElevationMapper;
import com.lorriren.location.net.ApiClientFactory;
import com.quarimex.etagcyodvwepowz.settings.ApkCloner;
import com.quarimex.etagcyodvwepowz.settings.AppConfigLoader;
import com.quarimex.etagcyodvwepowz.settings.ComponentTranslator;
import com.quarimex.etagcyodvwepowz.settings.GpxFileManager;
import com.quarimex.etagcyodvwepowz.settings.LocaleContextWrapper;
import com.quarimex.etagcyodvwepowz.settings.MarkerRepository;
import com.quarimex.etagcyodvwepowz.settings.RealmBackupManager;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.place.ConfigRepository;
import com.quarimex.etagcyodvwepowz.place.ElevationFetcher;
import com.quarimex.etagcyodvwepowz.place.MarkerFetcher;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.mapper.CoordinateMapper;
import com.quarimex.etagcyodvwepowz.mapper.MarkerTypeMapper;
import com.quarimex.etagcyodvwepowz.mapper.PlaceLocationMapper;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;
import com.lorriren.location.net.service.ConfigService;
import com.lorriren.location.net.service.CustomMarkerService;
import com.lorriren.location.net.service.DataScienceToolkitService;
import com.lorriren.location.net.service.ElevationAPIService;
import com.lorriren.location.net.service.OpenElevationService;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum  ServiceLocator {
  /**
   * The single instance, created once by the JVM when the enum is first used, so App and every
   * caller share the same cached state.
   */
  INSTANCE;

  /**
   * Each field below is a lazily filled cache: null means not yet built or cleared, and the
   * matching getter fills it on the next call.
   */
  private SharedPreferences preferences;
  private Prefser rxPreferences;
  private SettingsStore settings;
  private SettingsManager settingsManager;
  private GpxFileManager fileManager;
  private LocaleContextWrapper localeContextWrapper;
  private AppConfigLoader appConfigLoader;
  private MarkerRepository markerRepository;

  private Gson gson;
  private GsonConverterFactory gsonConverterFactory;
  private RxJavaCallAdapterFactory rxCallAdapterFactory;
  private okhttp3.logging.HttpLoggingInterceptor loggingInterceptor;
  private ApiClientFactory apiClient;

  private DataScienceToolkitService dataScienceToolkitService;
  private OpenElevationService openElevationService;
  private ElevationAPIService elevationApiService;
  private ConfigService configService;
  private CustomMarkerService customMarkerService;

  private RealmBackupManager realmBackupManager;
  private ApkCloner apkCloner;
  private ComponentTranslator componentTranslator;

  private ElevationMapper elevationMapper;
  private CoordinateMapper coordinateMapper;
  private PlaceLocationMapper placeLocationMapper;
  private RouteMapper routeMapper;

  private com.lorriren.location.net.mapper.MarkerTypeMapper apiMarkerTypeMapper;
  private MarkerTypeMapper markerTypeMapper;

  private ElevationFetcher elevationRepository;
  private ConfigRepository configRepository;
  private MarkerFetcher markerFetcher;
  private com.quarimex.etagcyodvwepowz.place.MarkerRepository markerStore;

  private PlaceRepository placeRepository;
  private RouteRepository routeRepository;

  /**
   * Nulls each cached field without closing or releasing anything; objects already handed out stay
   * usable by their holders, but the next getter call builds a fresh one. App.onCreate calls this
   * so that objects built during attachBaseContext from the base context are rebuilt from the
   * application context.
   */
  public void clearCachedInstances() {
    preferences = null;
    rxPreferences = null;
    settings = null;
    settingsManager = null;
    fileManager = null;
    localeContextWrapper = null;
    appConfigLoader = null;
    markerRepository = null;

    markerTypeMapper = null;

    realmBackupManager = null;
    componentTranslator = null;
    apkCloner = null;

    gson = null;
    gsonConverterFactory = null;
    rxCallAdapterFactory = null;
    loggingInterceptor = null;
    apiClient = null;

    dataScienceToolkitService = null;
    openElevationService = null;
    elevationApiService = null;
    configService = null;
    customMarkerService = null;

    elevationMapper = null;
    coordinateMapper = null;
    placeLocationMapper = null;
    routeMapper = null;
    apiMarkerTypeMapper = null;

    elevationRepository = null;
    configRepository = null;
    markerFetcher = null;
    markerStore = null;
    placeRepository = null;
    routeRepository = null;
  }

  /**
   * Opens the default shared preferences file for whatever context App holds; before onCreate that
   * is the base context given to attachBaseContext.
   */
  public SharedPreferences getPreferences() {
    if (this.preferences == null) {
      this.preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }
    return this.preferences;
  }

  /**
   * Wraps the same SharedPreferences object, so values written through either one are seen by the
   * other.
   */
  public Prefser getRxPreferences() {
    if (this.rxPreferences == null) {
      this.rxPreferences = new Prefser(getPreferences());
    }
    return this.rxPreferences;
  }

  /**
   * The settings store sits on the reactive wrapper rather than on raw preferences, so building it
   * also builds both objects beneath it.
   */
  public SettingsStore getSettings() {
    if (this.settings == null) {
      this.settings = new SettingsStore(getRxPreferences());
    }
    return this.settings;
  }

  public SettingsManager getSettingsManager() {
    if (this.settingsManager == null) {
      this.settingsManager = new SettingsManager(App.getAppContext(), getSettings());
    }
    return this.settingsManager;
  }

  public GpxFileManager getFileManager() {
    if (this.fileManager == null) {
      this.fileManager = new GpxFileManager(App.getAppContext());
    }
    return this.fileManager;
  }

  /**
   * Called from App.attachBaseContext, which pulls in getSettingsManager, getSettings, getRxPreferences
   * and getPreferences in that order before onCreate has run.
   */
  public LocaleContextWrapper getLocaleContextWrapper() {
    if (this.localeContextWrapper == null) {
      this.localeContextWrapper = new LocaleContextWrapper(getSettingsManager());
    }
    return this.localeContextWrapper;
  }

  /**
   * Building this also builds the config client chain through getConfigRepository,
   * getConfigService and getApiClient.
   */
  public AppConfigLoader getAppConfigLoader() {
    if (this.appConfigLoader == null) {
      this.appConfigLoader = new AppConfigLoader(getConfigRepository(), getSettingsManager());
    }
    return this.appConfigLoader;
  }

  /**
   * Combines the network-backed MarkerFetcher with the local store; this settings-package
   * MarkerRepository wraps the place-package class of the same name that getMarkerStore returns.
   */
  public MarkerRepository getMarkerRepository() {
    if (this.markerRepository == null) {
      this.markerRepository = new MarkerRepository(getMarkerFetcher(), getMarkerStore());
    }
    return this.markerRepository;
  }

  /**
   * These system-service getters are not cached; each call asks the context App holds at that
   * moment.
   */
  public LocationManager getLocationManager() {
    return (LocationManager) App.getAppContext().getSystemService(Context.LOCATION_SERVICE);
  }

  public NotificationManager getNotificationManager() {
    return (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public NotificationManagerCompat getNotificationCompat() {
    return NotificationManagerCompat.from(App.getAppContext());
  }

  public ClipboardManager getClipboardManager() {
    return (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
  }

  /** Built on every call like the system services above; it keeps no state. */
  public com.lorriren.service.PushMessageHandler getPushMessageHandler() {
    return new com.lorriren.service.PushMessageHandler(App.getAppContext(), getNotificationManager());
  }

  /**
   * JSON keys are lowercase with underscores, so a field sortOrder reads and writes the key
   * sort_order; the converter, the elevation mapper and the marker fetcher all share this one
   * instance and policy.
   */
  public Gson getGson() {
    if (this.gson == null) {
      this.gson = new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create();
    }
    return this.gson;
  }

  /**
   * Takes the shared Gson, so request and response bodies of every Retrofit service follow the
   * underscore naming.
   */
  public GsonConverterFactory getGsonConverterFactory() {
    if (this.gsonConverterFactory == null) {
      this.gsonConverterFactory = GsonConverterFactory.create(getGson());
    }
    return this.gsonConverterFactory;
  }

  /**
   * Calls made through this adapter subscribe on the RxJava io scheduler by default, so service
   * observables do their network work off the calling thread.
   */
  public RxJavaCallAdapterFactory getRxCallAdapterFactory() {
    if (this.rxCallAdapterFactory == null) {
      this.rxCallAdapterFactory = RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io());
    }
    return this.rxCallAdapterFactory;
  }

  /**
   * Level NONE makes this interceptor log nothing; only this one instance is handed to
   * ApiClientFactory, so a level set here applies wherever that factory uses it.
   */
  public okhttp3.logging.HttpLoggingInterceptor getLoggingInterceptor() {
    if (this.loggingInterceptor == null) {
      this.loggingInterceptor = new okhttp3.logging.HttpLoggingInterceptor().setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    }
    return this.loggingInterceptor;
  }

  /**
   * One factory serves every Retrofit service below; because it takes the settings manager,
   * building it also builds the preferences chain.
   */
  public ApiClientFactory getApiClient() {
    if (this.apiClient == null) {
      this.apiClient = new ApiClientFactory(App.getAppContext(), getGsonConverterFactory(),
        getRxCallAdapterFactory(), getLoggingInterceptor(), getSettingsManager());
    }
    return this.apiClient;
  }

  /**
   * Not cached; each call goes to Realm.getDefaultInstance().
   */
  public io.realm.Realm getRealm() {
    // Realm counts each returned instance, so the caller owns it and must close it on the thread
    // that opened it; it also relies on Realm.init and the default configuration set in
    // App.onCreate.
    return io.realm.Realm.getDefaultInstance();
  }

  public RealmBackupManager getRealmBackupManager() {
    if (this.realmBackupManager == null) {
      this.realmBackupManager = new RealmBackupManager(App.getAppContext());
    }
    return this.realmBackupManager;
  }

  public ApkCloner getApkCloner() {
    if (this.apkCloner == null) {
      this.apkCloner = new ApkCloner(App.getAppContext());
    }
    return this.apkCloner;
  }

  public ComponentTranslator getComponentTranslator() {
    if (this.componentTranslator == null) {
      this.componentTranslator = new ComponentTranslator(App.getAppContext());
    }
    return this.componentTranslator;
  }

  /**
   * Each service getter asks the shared factory for a new Retrofit bound to its own base URL and
   * caches only the generated service interface.
   */
  public DataScienceToolkitService getDataScienceToolkitService() {
    if (this.dataScienceToolkitService == null) {
      this.dataScienceToolkitService = getApiClient()
          .createRetrofit("http://www.datasciencetoolkit.org/")
          .create(DataScienceToolkitService.class);
    }
    return this.dataScienceToolkitService;
  }

  public OpenElevationService getOpenElevationService() {
    if (this.openElevationService == null) {
      this.openElevationService = getApiClient()
          .createRetrofit("https://api.open-elevation.com/api/v1/")
          .create(OpenElevationService.class);
    }
    return this.openElevationService;
  }

  public ElevationAPIService getElevationApiService() {
    if (this.elevationApiService == null) {
      this.elevationApiService = getApiClient()
          .createRetrofit("https://elevation-api.io/api/")
          .create(ElevationAPIService.class);
    }
    return this.elevationApiService;
  }

  /**
   * The config and custom marker services share a base URL and the extra true argument, but each
   * call to createRetrofit builds its own Retrofit object.
   */
  public ConfigService getConfigService() {
    if (this.configService == null) {
      this.configService = getApiClient()
          .createRetrofit("http://service.vendor.example/v1/", true)
          .create(ConfigService.class);
    }
    return this.configService;
  }

  public CustomMarkerService getCustomMarkerService() {
    if (this.customMarkerService == null) {
      this.customMarkerService = getApiClient()
          .createRetrofit("http://service.vendor.example/v1/", true)
          .create(CustomMarkerService.class);
    }
    return this.customMarkerService;
  }

  /**
   * Parses elevation JSON with the shared Gson and its underscore naming policy.
   */
  public ElevationMapper getElevationMapper() {
    if (this.elevationMapper == null) {
      this.elevationMapper = new ElevationMapper(getGson());
    }
    return this.elevationMapper;
  }

  public PlaceLocationMapper getPlaceLocationMapper() {
    if (this.placeLocationMapper == null) {
      this.placeLocationMapper = new PlaceLocationMapper();
    }
    return this.placeLocationMapper;
  }

  public CoordinateMapper getCoordinateMapper() {
    if (this.coordinateMapper == null) {
      this.coordinateMapper = new CoordinateMapper();
    }
    return this.coordinateMapper;
  }

  /**
   * Reuses the cached CoordinateMapper, so this mapper and callers of getCoordinateMapper share
   * one instance.
   */
  public RouteMapper getRouteMapper() {
    if (this.routeMapper == null) {
      this.routeMapper = new RouteMapper(getCoordinateMapper());
    }
    return this.routeMapper;
  }

  /**
   * Two MarkerTypeMapper classes exist: this network-package one feeds MarkerFetcher, while the
   * one from getMarkerTypeMapper feeds the local marker store.
   */
  public com.lorriren.location.net.mapper.MarkerTypeMapper getApiMarkerTypeMapper() {
    if (this.apiMarkerTypeMapper == null) {
      this.apiMarkerTypeMapper = new com.lorriren.location.net.mapper.MarkerTypeMapper();
    }
    return this.apiMarkerTypeMapper;
  }

  public MarkerTypeMapper getMarkerTypeMapper() {
    if (this.markerTypeMapper == null) {
      this.markerTypeMapper = new MarkerTypeMapper();
    }
    return this.markerTypeMapper;
  }

  /**
   * Building this creates all three elevation services and so the whole HTTP chain, including the
   * settings chain pulled in by getApiClient.
   */
  public ElevationFetcher getElevationRepository() {
    if (this.elevationRepository == null) {
      this.elevationRepository = new ElevationFetcher(App.getAppContext(),
        getDataScienceToolkitService(),
        getOpenElevationService(),
        getElevationApiService(),
        getElevationMapper());
    }
    return this.elevationRepository;
  }

  /**
   * Holds only the config service; getAppConfigLoader adds the settings manager on top of it.
   */
  public ConfigRepository getConfigRepository() {
    if (this.configRepository == null) {
      this.configRepository = new ConfigRepository(App.getAppContext(), getConfigService());
    }
    return this.configRepository;
  }

  /**
   * Takes Gson directly as well as through the service's converter, plus the network-package type
   * mapper.
   */
  public MarkerFetcher getMarkerFetcher() {
    if (this.markerFetcher == null) {
      this.markerFetcher = new MarkerFetcher(App.getAppContext(), getGson(),
        getCustomMarkerService(), getApiMarkerTypeMapper());
    }
    return this.markerFetcher;
  }

  /**
   * Fully qualified because the settings package has a class with the same simple name, imported
   * above as MarkerRepository.
   */
  public com.quarimex.etagcyodvwepowz.place.MarkerRepository getMarkerStore() {
    if (this.markerStore == null) {
      this.markerStore = new com.quarimex.etagcyodvwepowz.place.MarkerRepository(getMarkerTypeMapper());
    }
    return this.markerStore;
  }

  /**
   * Place and route repositories take only their mappers, so building them creates no network
   * client.
   */
  public PlaceRepository getPlaceRepository() {
    if (this.placeRepository == null) {
      this.placeRepository = new PlaceRepository(getPlaceLocationMapper());
    }
    return this.placeRepository;
  }

  public RouteRepository getRouteRepository() {
    if (this.routeRepository == null) {
      this.routeRepository = new RouteRepository(getRouteMapper());
    }
    return this.routeRepository;
  }

}
