package com.dratara.joystick.app;

import android.content.Context;
import android.support.e.b_2;

import com.crashlytics.android.Crashlytics;

import com.quarimex.etagcyodvwepowz.migration.RealmDataMigration;

import io.fabric.sdk.android.Fabric;
import io.realm.ac;
import io.realm.x;

public class App extends b_2 {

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
    // Set before wrapping because the locale wrapper's chain of getters reads getAppContext;
    // onCreate later swaps in the application context.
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
    // Drops objects built during attachBaseContext with the base context, so later calls rebuild
    // them with the application context.
    serviceLocator.clearCachedInstances();

    initRealm();
    initFabric();
  }

  private void initRealm() {
    x.a(this);

    // Version 4 must match where the last migration block leaves oldVersion; a new block needs
    // this raised with it.
    ac config = new ac.a_2()
        .a(4L)
        .a(new RealmDataMigration())
        .a();

    x.e(config);
    x.c(config);

    ((io.realm.a_2) x.m()).a(true);
  }

  private void initFabric() {
    Fabric.with(this, new Crashlytics());
  }

}
