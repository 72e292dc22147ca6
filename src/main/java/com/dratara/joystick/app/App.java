/*
 * Application class that, before the context is attached, wraps it in a locale-adjusted context
 * taken from ServiceLocator. On creation it resets the locator's cache, opens Realm at schema
 * version 4 with its migration and starts Crashlytics.
 */
package com.dratara.joystick.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import com.quarimex.etagcyodvwepowz.migration.RealmDataMigration;

import io.fabric.sdk.android.Fabric;
import io.realm.RealmConfiguration;
import io.realm.Realm;

public class App extends MultiDexApplication {

  private static App instance;
  private static Context appContext;
  private static ServiceLocator serviceLocator;

  public static Context getAppContext() {
    return appContext;
  }

  public static ServiceLocator getServiceLocator() {
    return serviceLocator;
  }

  @Override
  protected void attachBaseContext(Context base) {
    // getApplicationContext is not usable yet, so the base context serves the locator until
    // onCreate replaces it.
    appContext = base;
    serviceLocator = ServiceLocator.INSTANCE;

    super.attachBaseContext(serviceLocator.getLocaleContextWrapper().wrapContext(base));
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;
    appContext = getApplicationContext();
    serviceLocator = ServiceLocator.INSTANCE;
    // Drops the objects that the locale wrapper built from the base context, so later getters
    // build them again from the application context.
    serviceLocator.clearCachedInstances();

    initRealm();
    initFabric();
  }

  private void initRealm() {
    Realm.init(this);

    RealmConfiguration config = new RealmConfiguration.Builder()
        .schemaVersion(4L)
        .migration(new RealmDataMigration())
        .build();

    Realm.setDefaultConfiguration(config);
    Realm.compactRealm(config);

    Realm.getDefaultInstance().setAutoRefresh(true);
  }

  private void initFabric() {
    Fabric.with(this, new Crashlytics());
  }

}
