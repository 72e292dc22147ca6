/*
 * MoPub SDK initialization listener: when onInitializationFinished fires, it calls the static
 * MainActivity.onSdkInitialized with the activity captured by create.
 */
package com.quatavik.ui.main;

final class SdkInitializationHandler implements com.mopub.common.SdkInitializationListener {
  private final MainActivity activity;

  private SdkInitializationHandler(MainActivity activity) {
    this.activity = activity;
  }

  public static com.mopub.common.SdkInitializationListener create(MainActivity activity) {
    return new SdkInitializationHandler(activity);
  }

  @Override public void onInitializationFinished() {
    MainActivity.onSdkInitialized(activity);
  }
}
