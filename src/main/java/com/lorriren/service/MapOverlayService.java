package com.lorriren.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.lorriren.location.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MapOverlayData;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.torterel.ui.widgets.RouteMapView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Shows RouteMapView as a system overlay window, and on each user action sends its state back to
 * OverlayService.
 */
public class MapOverlayService extends Service
    implements RouteMapView.ActionListener {
  /**
   * These constants name the intent actions and also serve as the keys for the extras.
   */
  public static final String ACTION_START_MAP = MapOverlayService.class.getName() + ".startMap";
  public static final String ACTION_LAST_POSITION = MapOverlayService.class.getName() + ".lastPosition";
  public static final String ACTION_LOCATIONS = MapOverlayService.class.getName() + ".locations";
  public static final String ACTION_NEXT_LOCATION_POSITION = MapOverlayService.class.getName() + ".nextLocationPosition";
  public static final String ACTION_IS_REVERSED_ROUTE = MapOverlayService.class.getName() + ".isReversedRoute";
  public static final String ACTION_ROUTE_MODE = MapOverlayService.class.getName() + ".routeMode";
  public static final String ACTION_MAP_ACTION = MapOverlayService.class.getName() + ".mapAction";
  public static final String ACTION_MAP_OVERLAY_DATA = MapOverlayService.class.getName() + ".mapOverlayData";
  private static final String ACTION_CLOSE_MAP = MapOverlayService.class.getName() + ".closeMap";

  private WindowManager windowManager;
  private RouteMapView routeMapView;
  private boolean isMapShown, isDestroyed;
  private Coordinate coordinate;
  private List<Coordinate> locations;
  private int nextLocationPosition;
  private boolean isReversedRoute;
  private int routeMode;

  private final NotificationManager notificationManager = App.getServiceLocator().getNotificationManager();
  private final SettingsManager settings = App.getServiceLocator().getSettingsManager();

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(App.getServiceLocator().getLocaleContextWrapper().wrapContext(base));
  }

  /**
   * Started only, never bound.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * START_STICKY lets the system restart the service with a null intent. handleIntent then skips
   * the extras but still posts the notification.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleIntent(intent);

    return START_STICKY;
  }

  private void handleIntent(final Intent intent) {
    if (intent != null) {
      // A close request returns early and never calls startForeground. Any other action, or none,
      // ends with the notification posted.
      if (ACTION_START_MAP.equals(intent.getAction())) {
        readIntentExtras(intent);
      } else if (ACTION_CLOSE_MAP.equals(intent.getAction())) {
        onClose();

        return;
      }
    }

    Intent closeMapIntent = new Intent(getContext(), MapOverlayService.class)
        .setAction(ACTION_CLOSE_MAP);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time.
    PendingIntent closeMapPendingIntent = PendingIntent.getService(getContext(),
        0,
        closeMapIntent,
        PendingIntent.FLAG_UPDATE_CURRENT);

    String channelId = "";
    // Android O and later require a channel. Below O the empty channelId is ignored.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      NotificationChannel channel = new NotificationChannel("GPS_JoyStick_Map",
          "GPS JoyStick Map",
          NotificationManager.IMPORTANCE_HIGH);
      channel.setSound(null, null);
      channel.enableLights(false);
      channel.enableVibration(false);
      channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      notificationManager.createNotificationChannel(channel);
      channelId = "GPS_JoyStick_Map";
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), channelId)
        .setContentText("GPS JoyStick Map")
        .setSmallIcon(R.drawable.ic_maps_map)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setWhen(0L)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .setDefaults(Notification.COLOR_DEFAULT)
        .setVibrate(new long[]{0})
        .setColor(ContextCompat.getColor(getContext(), R.color.primary))
        .addAction(android.R.color.transparent, getString(R.string.close), closeMapPendingIntent);
    Notification notification = builder.build();
    // Notification id 2. Posting it again with the same id replaces the earlier notification.
    startForeground(2, notification);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // A service context has no app theme; the map's input views need the AppCompat one
    setTheme(R.style.AppTheme);

    initWindowManager();
    // The view is added in onCreate, before onStartCommand reads the extras. So it must fetch
    // route data through the listener getters, not at construction.
    showMapView();
  }

  private void initWindowManager() {
    windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  }

  private Context getContext() {
    return this;
  }

  private void readIntentExtras(final Intent intent) {
    // Each element is unwrapped with Parceler in list order.
    List<Parcelable> locationsList = intent.getParcelableArrayListExtra(ACTION_LOCATIONS);
    locations = new ArrayList<>();

    for (Parcelable parcelable : locationsList) {
      locations.add(Parcels.unwrap(parcelable));
    }

    coordinate = Parcels.unwrap(intent.getParcelableExtra(ACTION_LAST_POSITION));
    // -1 when the sender passed no position.
    nextLocationPosition = intent.getIntExtra(ACTION_NEXT_LOCATION_POSITION, -1);
    isReversedRoute = intent.getBooleanExtra(ACTION_IS_REVERSED_ROUTE, false);
    // Falls back to the stored route mode when the extra is absent.
    routeMode = intent.getIntExtra(ACTION_ROUTE_MODE, settings.getRouteMode());
  }

  private int getOverlayWindowType() {
    // From O, apps may only use TYPE_APPLICATION_OVERLAY for overlays.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    return WindowManager.LayoutParams.TYPE_PHONE;
  }

  private WindowManager.LayoutParams applyOverlayFlags(WindowManager.LayoutParams layoutParams) {
    if (settings.isScreenshotPrevented()) {
      // ORed in, so FLAG_NOT_FOCUSABLE stays set.
      layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_SECURE;
    }

    return layoutParams;
  }

  private void showMapView() {
    // The guard stops the same view from being added to the WindowManager twice.
    if (!isMapShown) {
      isMapShown = true;

      routeMapView = new RouteMapView(getContext());
      routeMapView.setOnActionListener(this);

      WindowManager.LayoutParams params = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT,
          getOverlayWindowType(),
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          PixelFormat.TRANSLUCENT);
      params = applyOverlayFlags(params);

      windowManager.addView(routeMapView, params);
    }
  }

  /**
   * Sends the current state to OverlayService. A null locations list is sent as an empty list.
   */
  private void dispatchAction(final MapAction action) {
    ArrayList<Parcelable> locationsList = new ArrayList<>();

    if (locations != null) {
      for (Coordinate c : locations) {
        locationsList.add(Parcels.wrap(Coordinate.class, c));
      }
    }

    startService(new Intent(getContext(), OverlayService.class)
        .setAction(OverlayService.ACTION_RETURN_FROM_MAP)
        .putParcelableArrayListExtra(ACTION_LOCATIONS, locationsList)
        .putExtra(ACTION_LAST_POSITION, Parcels.wrap(Coordinate.class, coordinate))
        .putExtra(ACTION_NEXT_LOCATION_POSITION, getSelectedStop())
        .putExtra(ACTION_ROUTE_MODE, routeMode)
        .putExtra(ACTION_MAP_OVERLAY_DATA, Parcels.wrap(MapOverlayData.class, settings.createMapOverlayData()))
        .putExtra(ACTION_MAP_ACTION, action));
  }

  @Override
  public Coordinate getCurrentCoordinate() {
    return coordinate;
  }

  @Override
  public List<Coordinate> getRouteLocations() {
    return locations;
  }

  @Override
  public int getSelectedStop() {
    return nextLocationPosition;
  }

  @Override
  public boolean isReversed() {
    return isReversedRoute;
  }

  @Override
  public void onRouteModeChanged(int mode) {
    routeMode = mode;
  }

  @Override
  public void startRoute(List<Coordinate> locations) {
    // Dispatch runs before stopping, because onDestroy clears locations through hideMapView.
    this.locations = locations;

    dispatchAction(MapAction.START);
    stopOverlayService();
  }

  @Override
  public void startRouteAt(List<Coordinate> locations, int nextLocationPosition) {
    this.locations = locations;
    this.nextLocationPosition = nextLocationPosition;

    dispatchAction(MapAction.RESUME);
    stopOverlayService();
  }

  @Override
  public void teleportTo(Coordinate coordinate) {
    this.coordinate = coordinate;
    dispatchAction(MapAction.TELEPORT);
    stopOverlayService();
  }

  @Override
  public FragmentManager getHostFragmentManager() {
    return null;
  }

  @Override
  public void onClose() {
    dispatchAction(MapAction.NONE);
    stopOverlayService();
  }

  private void hideMapView() {
    // Runs at most once. Detaching the listener first keeps destroy from calling back into this
    // service.
    if (!isDestroyed) {
      try {
        locations = null;
        isMapShown = false;

        if (routeMapView != null) {
          routeMapView.setOnActionListener(null);
          routeMapView.setVisibility(View.GONE);
          routeMapView.destroy();
          windowManager.removeView(routeMapView);
        }

        routeMapView = null;
        isDestroyed = true;
      } catch (Exception ignored) {
      } finally {
        // Clears the reference even if removeView throws.
        routeMapView = null;
      }
    }
  }

  private void stopOverlayService() {
    stopService(new Intent(getContext(), MapOverlayService.class));
  }

  @Override
  public void onRouteChanged(final Route route, final int index) {
  }

  @Override
  public void onDestroy() {
    hideMapView();

    super.onDestroy();

    try {
      // Ends the whole current process after the overlay is torn down.
      Process.killProcess(Process.myPid());
    } catch (Exception ignored) {
    }
  }

  /**
   * Sent as the ACTION_MAP_ACTION extra. The enum is serialized into the intent.
   */
  public enum MapAction {
    START, RESUME, TELEPORT, NONE
  }
}
