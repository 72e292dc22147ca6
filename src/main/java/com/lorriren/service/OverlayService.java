/*
 * Runs the simulated location as a foreground Android service and republishes a position on every
 * timer tick. onCreate sets up the mock provider, loads the saved coordinate, builds the overlay
 * and starts one of several tick sources. Each tick goes through updateMockLocation, which moves
 * currentLocation by joystick input or along a route queue and then publishes mockedLocation to
 * MockLocationProvider or MockingActivity. onStartCommand routes each action, and most paths end
 * in handleCommand, which rebuilds the notification. Route editing is handed to MapOverlayService,
 * which sends its result back through ACTION_RETURN_FROM_MAP; onDestroy calls release and then
 * ends the process.
 */
package com.lorriren.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.lorriren.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MapOverlayData;
import com.quarimex.etagcyodvwepowz.model.OverlayData;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.ElevationFetcher;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.MockLocationProvider;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quatavik.ui.main.MainActivity;
import com.quarimex.etagcyodvwepowz.ui.mocking.MockingActivity;
import com.torterel.location.ui.utils.RandomUtils;
import com.torterel.ui.widgets.OverlayManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscription;

public class OverlayService extends Service {
	/**
	 * Action and extra names are prefixed with this class's name. ACTION_HIDE and EXTRA_HIDE share
	 * one string, as do ACTION_ROUTE and EXTRA_ROUTE_ACTION. An Intent's action and its extras are
	 * separate namespaces, so the shared strings don't collide.
	 */
	public final static String ACTION_STOP_JOYSTICK = OverlayService.class.getName() + ".stopJoyStick";
	public final static String ACTION_TELEPORT = OverlayService.class.getName() + ".teleport";
	public final static String ACTION_RETURN_FROM_MAP = OverlayService.class.getName() + ".returnFromMap";
	public final static String EXTRA_LATITUDE = OverlayService.class.getName() + ".latitude";
	public final static String EXTRA_LONGITUDE = OverlayService.class.getName() + ".longitude";
	public final static String EXTRA_START_HIDDEN = OverlayService.class.getName() + ".startHidden";
	public final static String EXTRA_START_ROUTE = OverlayService.class.getName() + ".startRoute";
	private final static String ACTION_SHARE = OverlayService.class.getName() + ".share";
	private final static String ACTION_ROUTE = OverlayService.class.getName() + ".routeAction";
	private final static String ACTION_OPEN_MAP = OverlayService.class.getName() + ".openMap";
	private final static String ACTION_SAVE_LOCATION = OverlayService.class.getName() + ".saveLocation";
	private final static String ACTION_HIDE = OverlayService.class.getName() + ".hide";
	private final static String EXTRA_HIDE = OverlayService.class.getName() + ".hide";
	private final static String EXTRA_ROUTE_ACTION = OverlayService.class.getName() + ".routeAction";
	/**
	 * Period of the third timer kept by updateTimers; isIntervalDue compares intervalElapsed
	 * against it.
	 */
	private static final float TEN_SECONDS_IN_MILLIS = 10000.0F;
	/**
	 * Sent by the notification's route buttons as a Serializable extra under EXTRA_ROUTE_ACTION,
	 * and handled in the ACTION_ROUTE branch of handleCommand.
	 */
	public enum RouteControl {
		STOP,
		PAUSE,
		RESUME,
		FAST_FORWARD
	}
	private MockLocationProvider mockLocationManager;
	OverlayManager overlayManager;
	Thread updateThread;
	Handler updateHandler;

	private CountDownTimer countdownTimer;

	/**
	 * currentLocation is the position that movement steps from. mockedLocation is the value
	 * actually published, and drift can pull it away from currentLocation. After initLocation,
	 * currentLocation always carries an altitude, because setCurrentLocation and requestElevation
	 * only ever replace it with a non-null value.
	 */
	Coordinate currentLocation;
	private Coordinate mockedLocation;
	Coordinate previousLocation;
	private Coordinate nextWaypoint;
	/**
	 * Where the current walking leg began. interpolateAltitude uses it as the leg's starting
	 * altitude. It is set on the first WALK tick and reset each time a waypoint is reached.
	 */
	private Coordinate segmentStart;
	private float speed;
	float walkingSpeed;
	private float accuracy;
	float joystickAngle;
	float joystickStrength;
	private float bearing;
	/**
	 * Milliseconds accumulated since each timer last came due; updateTimers advances them once per
	 * tick.
	 */
	private float moveElapsed;
	private float driftElapsed;
	private float intervalElapsed;
	private boolean started;
	private boolean mapOpened;
	private boolean released;
	/**
	 * remainingCoordinates is the waypoint queue, and its head is the next target.
	 * backtrackCoordinates collects passed waypoints in reverse order for route mode 2.
	 * routeCoordinates keeps the route as given, for getRouteIndex and the map.
	 */
	private List<Coordinate> routeCoordinates;
	private List<Coordinate> remainingCoordinates;
	private List<Coordinate> backtrackCoordinates;
	public enum MovementMode { JOYSTICK, WALK }
	MovementMode movementMode;
	private boolean reverseDirection;
	/**
	 * Number of ticks left after a teleport during which stopped is forced to false.
	 */
	private int turnCountdown;
	private boolean teleporting;
	private boolean stopped;
	private boolean movementActive;
	private boolean hidden;
	/**
	 * The subscriptions start out already unsubscribed, so calling unsubscribe before any real
	 * subscription exists does nothing and does not fail.
	 */
	private Subscription timerSubscription = rx.subscriptions.Subscriptions.unsubscribed();
	private Subscription elevationSubscription = rx.subscriptions.Subscriptions.unsubscribed();
	private Subscription routeSubscription = rx.subscriptions.Subscriptions.unsubscribed();
	private final NotificationManager notificationManager;
	private final NotificationManagerCompat notificationManagerCompat;
	private final ElevationFetcher elevationFetcher;
	private final RouteRepository routeRepository;
	final SettingsManager settingsManager;
	private final io.realm.Realm realm;

	/**
	 * updateInterval is the tick period, taken from the process-interval setting. moveInterval,
	 * taken from the update-interval setting, controls how often the position actually steps.
	 */
	final int updateInterval;
	private final int moveInterval;
	private final int driftInterval;
	private final double driftDistance;
	private final double bearingVariance;
	private final float speedVariance;
	private final float altitudeVariance;
	private final float idleAccuracyMin;
	private final float idleAccuracyMax;
	private final float movingAccuracyMin;
	private final float movingAccuracyMax;
	private final float initialSpeed;
	private final boolean saveLastLocationEnabled;
	private final String timerMode;
	/**
	 * 1 makes the route loop and 2 makes it go back and forth; any other value walks it once (see
	 * advanceWaypoint). The field is not final because the map's return and resetRouteMode can
	 * change it.
	 */
	private int routeMode;
	private final boolean useMockingActivity;
	boolean joystickSettingEnabled;
	private final int countdownSeconds;
	private long lastMockedTime;

	/**
	 * All settings are read once here. A change made later takes effect only in a new service
	 * instance, except routeMode, which the map can update.
	 */
	public OverlayService() {
		this.notificationManager = App.getServiceLocator().getNotificationManager();
		this.notificationManagerCompat = App.getServiceLocator().getNotificationCompat();
		this.elevationFetcher = App.getServiceLocator().getElevationRepository();
		this.routeRepository = App.getServiceLocator().getRouteRepository();
		this.settingsManager = App.getServiceLocator().getSettingsManager();
		this.realm = App.getServiceLocator().getRealm();
		this.updateInterval = this.settingsManager.getProcessInterval();
		this.moveInterval = this.settingsManager.getUpdateInterval();
		this.driftInterval = this.settingsManager.getDriftInterval();
		this.driftDistance = this.settingsManager.getDriftDistance();
		this.bearingVariance = this.settingsManager.getBearingVariance();
		this.speedVariance = this.settingsManager.getSpeedVariance();
		this.altitudeVariance = this.settingsManager.getAltitudeVariance();
		this.idleAccuracyMin = this.settingsManager.getIdleAccuracyMin();
		this.idleAccuracyMax = this.settingsManager.getIdleAccuracyMax();
		this.movingAccuracyMin = this.settingsManager.getMovingAccuracyMin();
		this.movingAccuracyMax = this.settingsManager.getMovingAccuracyMax();
		this.initialSpeed = this.settingsManager.getWalkingSpeed();
		this.saveLastLocationEnabled = this.settingsManager.isSaveLastLocationEnabled();
		this.timerMode = this.settingsManager.getTimerMode();
		this.routeMode = this.settingsManager.getRouteMode();
		this.useMockingActivity = this.settingsManager.isMockingActivityEnabled();
		this.joystickSettingEnabled = this.settingsManager.isJoystickSettingEnabled();
		this.countdownSeconds = this.settingsManager.getCountdownSeconds();
		this.lastMockedTime = this.settingsManager.getLastMockedTime();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is passed through the locale wrapper before it is attached, so strings
		// this service resolves, such as those in the notification, come from the wrapped context.
		super.attachBaseContext(App.getServiceLocator().getLocaleContextWrapper().wrapContext(newBase));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Own teleports move only the overlay. External TELEPORT, ROUTE and STOP use fixed action
		// strings. A null intent or any other action goes to handleCommand. STOP goes through
		// stopJoystick once started; before that it simply stops the service.
		if (intent != null && ACTION_TELEPORT.equals(intent.getAction())) {
			handleTeleport(intent);
		} else if (intent != null && "theappninjas.lorriren.TELEPORT".equals(intent.getAction())) {
			handleExternalTeleport(intent);
		} else if (intent != null && "theappninjas.lorriren.ROUTE".equals(intent.getAction())) {
			handleExternalRoute(intent);
		} else if (intent == null || !"theappninjas.lorriren.STOP".equals(intent.getAction())) {
			handleCommand(intent);
		} else if (this.started) {
			stopJoystick();
		} else {
			stopSelf();
		}
		// If the system restarts the service it delivers a null intent, which reaches
		// handleCommand and posts the foreground notification again.
		return START_STICKY;
	}

	private void handleTeleport(Intent intent) {
		// Both extras must be present. This only moves the overlay's marker; the simulated
		// position changes only when the overlay reports back.
		if (intent.hasExtra(EXTRA_LATITUDE) && intent.hasExtra(EXTRA_LONGITUDE)) {
			closeMap();
			this.overlayManager.setLocation(intent.getDoubleExtra(EXTRA_LATITUDE, 0.0d), intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0d));
		}
	}

	private void handleExternalTeleport(Intent intent) {
		if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
			// Going through String avoids float-to-double widening noise. For example, 0.1f widens
			// directly to 0.10000000149011612, but String.valueOf gives "0.1", which parses to
			// exactly 0.1.
			double latitude = Double.valueOf(String.valueOf(intent.getFloatExtra("lat", 0.0f))).doubleValue();
			double longitude = Double.valueOf(String.valueOf(intent.getFloatExtra("lng", 0.0f))).doubleValue();
			Double altitude = intent.hasExtra("alt") ? Double.valueOf(String.valueOf(intent.getFloatExtra("alt", 0.0f))) : null;
			// Before handleCommand has ever run there is no foreground notification, so the
			// request is passed to MainActivity as doubles and this instance stops.
			if (this.started) {
				teleport(Coordinate.create(latitude, longitude, altitude));
			} else {
				try {
					Intent intent2 = new Intent(getContext(), MainActivity.class);
					intent2.setAction(intent.getAction());
					intent2.putExtra("lat", latitude);
					intent2.putExtra("lng", longitude);
					intent2.putExtra("alt", altitude);
					// Request code 2 is also used by the other MainActivity pending intents; with
					// FLAG_UPDATE_CURRENT, the extras sent here replace the earlier ones.
					PendingIntent.getActivity(getContext(), 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT).send();
				} catch (Exception e2) {
					Crashlytics.logException(e2);
				}
				stopSelf();
			}
		} else if (!this.started) {
			stopSelf();
		}
	}

	/**
	 * Same forwarding rule as handleExternalTeleport, keyed by the "name" extra; a started service
	 * looks the route up through getRouteByName.
	 */
	private void handleExternalRoute(Intent intent) {
		if (intent.hasExtra("name")) {
			String stringExtra = intent.getStringExtra("name");
			if (this.started) {
				loadExternalRoute(stringExtra);
			} else {
				try {
					Intent intent2 = new Intent(getContext(), MainActivity.class);
					intent2.setAction(intent.getAction());
					intent2.putExtra("name", stringExtra);
					PendingIntent.getActivity(getContext(), 2, intent2, PendingIntent.FLAG_UPDATE_CURRENT).send();
				} catch (Exception e2) {
					Crashlytics.logException(e2);
				}
				stopSelf();
			}
		} else if (!this.started) {
			stopSelf();
		}
	}

	private void handleCommand(Intent intent) {
		// Every path except stopping falls through to the notification rebuild below, which reads
		// hidden, movementMode and the overlay's route visibility at that moment.
		this.started = true;
		if (intent != null) {
			if (ACTION_SHARE.equals(intent.getAction())) {
				if (this.overlayManager != null) {
					this.overlayManager.shareLocation();
				}
			} else if (ACTION_STOP_JOYSTICK.equals(intent.getAction())) {
				stopJoystick();
				// Returning here skips rebuilding the notification, because control passes to
				// MainActivity.
				return;
			} else if (ACTION_SAVE_LOCATION.equals(intent.getAction())) {
				// Unlike share, this branch does not check overlayManager for null, so it relies
				// on onCreate having already created it.
				this.overlayManager.showCurrentLocationSelect();
			} else if (ACTION_OPEN_MAP.equals(intent.getAction())) {
				if (this.mapOpened) {
					closeMap();
				} else {
					// Switching from WALK to JOYSTICK pauses the route while the map is open, so
					// the position stops advancing toward waypoints.
					if (this.movementMode == MovementMode.WALK) {
						setMovementMode(MovementMode.JOYSTICK);
						this.overlayManager.setPlayState(true);
					}
					openMap();
				}
			} else if (ACTION_RETURN_FROM_MAP.equals(intent.getAction())) {
				this.mapOpened = false;
				this.settingsManager.saveMapOverlayData((MapOverlayData) Parcels.unwrap(intent.getParcelableExtra(MapOverlayService.ACTION_MAP_OVERLAY_DATA)));
				// The map's route mode is used when it sends one; otherwise the stored setting
				// applies.
				this.routeMode = intent.getIntExtra(MapOverlayService.ACTION_ROUTE_MODE, this.settingsManager.getRouteMode());
				switch ((MapOverlayService.MapAction) intent.getSerializableExtra(MapOverlayService.ACTION_MAP_ACTION)) {
				case START:
					startRoute(getRouteCoordinates(intent));
					break;
				case RESUME:
					resumeRoute(getRouteCoordinates(intent), intent.getIntExtra(MapOverlayService.ACTION_NEXT_LOCATION_POSITION, -1));
					break;
				case TELEPORT:
					teleport((Coordinate) Parcels.unwrap(intent.getParcelableExtra(MapOverlayService.ACTION_LAST_POSITION)));
					break;
				default:
					break;
				}
			} else if (ACTION_ROUTE.equals(intent.getAction())) {
				if (intent.hasExtra(EXTRA_ROUTE_ACTION)) {
					// The map is closed before any route control, so the overlay state and the map
					// never disagree about the route.
					closeMap();
					switch ((RouteControl) intent.getSerializableExtra(EXTRA_ROUTE_ACTION)) {
					case STOP:
						stopRoute();
						break;
					case PAUSE:
						// The non-refreshing overload is used here because this same call goes on
						// to rebuild the notification itself.
						setMovementMode(MovementMode.JOYSTICK, false);
						this.overlayManager.setPlayState(true);
						break;
					case RESUME:
						setMovementMode(MovementMode.WALK, false);
						this.overlayManager.setPlayState(false);
						break;
					case FAST_FORWARD:
						// Runs one extra tick immediately. That also advances the elapsed timers
						// by one updateInterval.
						updateMockLocation();
						break;
					default:
						break;
					}
				}
			} else if (ACTION_HIDE.equals(intent.getAction())) {
				if (intent.hasExtra(EXTRA_HIDE)) {
					// The hide button always carries the opposite of the current state, so each
					// tap toggles hidden.
					this.hidden = intent.getBooleanExtra(EXTRA_HIDE, false);
				}
			} else {
				// Any other action, including the empty one from setMovementMode's startService,
				// lands here. It can start a stored route by name and set the initial visibility,
				// and it always rebuilds the notification.
				String stringExtra = intent.getStringExtra(EXTRA_START_ROUTE);
				if (stringExtra != null) {
					loadRouteByName(stringExtra);
				}
				Boolean bool = intent.hasExtra(EXTRA_START_HIDDEN) ? Boolean.valueOf(intent.getBooleanExtra(EXTRA_START_HIDDEN, false)) : null;
				if (bool != null) {
					this.hidden = bool.booleanValue();
				}
			}
		}
		if (this.overlayManager != null) {
			this.overlayManager.setOverlayVisible(!this.hidden);
		}
		// Request codes 0 to 8 are all distinct. The three ACTION_ROUTE intents differ only in
		// their extras, and extras are not part of a PendingIntent's identity, so the separate
		// codes 4, 5 and 6 keep FLAG_UPDATE_CURRENT from overwriting one with another.
		Intent hideIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_HIDE).putExtra(EXTRA_HIDE, !this.hidden);
		PendingIntent hidePendingIntent = PendingIntent.getService(getContext(), 0, hideIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent mainIntent = new Intent(getContext(), MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 1, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent stopIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_STOP_JOYSTICK);
		PendingIntent stopPendingIntent = PendingIntent.getService(getContext(), 2, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent shareIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_SHARE);
		PendingIntent sharePendingIntent = PendingIntent.getService(getContext(), 3, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent stopRouteIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_ROUTE).putExtra(EXTRA_ROUTE_ACTION, RouteControl.STOP);
		PendingIntent stopRoutePendingIntent = PendingIntent.getService(getContext(), 4, stopRouteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The pause button sends PAUSE while walking and RESUME otherwise, and the icon set
		// further down follows the same test.
		Intent pauseIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_ROUTE).putExtra(EXTRA_ROUTE_ACTION, this.movementMode == MovementMode.WALK ? RouteControl.PAUSE : RouteControl.RESUME);
		PendingIntent pausePendingIntent = PendingIntent.getService(getContext(), 5, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent fastForwardIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_ROUTE).putExtra(EXTRA_ROUTE_ACTION, RouteControl.FAST_FORWARD);
		PendingIntent fastForwardPendingIntent = PendingIntent.getService(getContext(), 6, fastForwardIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent mapIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_OPEN_MAP);
		PendingIntent mapPendingIntent = PendingIntent.getService(getContext(), 7, mapIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent saveLocationIntent = new Intent(getContext(), OverlayService.class).setAction(ACTION_SAVE_LOCATION);
		PendingIntent saveLocationPendingIntent = PendingIntent.getService(getContext(), 8, saveLocationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Below Android O the channel id is ignored, so an empty string is enough there.
		String channelId = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel is created again on each rebuild. Creating an existing channel keeps its
			// user-visible settings, so repeating the call is harmless.
			NotificationChannel notificationChannel = new NotificationChannel("GPS_JoyStick", "GPS JoyStick", NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setSound(null, null);
			notificationChannel.enableLights(false);
			notificationChannel.enableVibration(false);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			this.notificationManager.createNotificationChannel(notificationChannel);
			channelId = "GPS_JoyStick";
		}
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.view_overlay_notification);
		remoteViews.setTextViewText(R.id.description, getString(R.string.app_name_running));
		remoteViews.setTextViewText(R.id.stop_button, getString(R.string.stop_joystick));
		remoteViews.setTextViewText(R.id.hide_button, getString(this.hidden ? R.string.show_joystick : R.string.hide_joystick));
		remoteViews.setTextViewText(R.id.share_button, getString(R.string.share));
		remoteViews.setOnClickPendingIntent(R.id.stop_button, stopPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.hide_button, hidePendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.share_button, sharePendingIntent);
		// The route buttons follow the overlay's route visibility, and fast-forward appears only
		// in MockingActivity mode. Without an overlay, all three are hidden.
		remoteViews.setViewVisibility(R.id.stop_route_button, this.overlayManager != null ? this.overlayManager.getRouteVisibility() : View.GONE);
		remoteViews.setViewVisibility(R.id.pause_button, this.overlayManager != null ? this.overlayManager.getRouteVisibility() : View.GONE);
		remoteViews.setViewVisibility(R.id.fast_forward_button, (this.overlayManager != null && this.useMockingActivity) ? this.overlayManager.getRouteVisibility() : View.GONE);
		remoteViews.setImageViewResource(R.id.pause_button, this.movementMode == MovementMode.WALK ? R.drawable.ic_av_pause : R.drawable.ic_av_play_arrow);
		remoteViews.setOnClickPendingIntent(R.id.stop_route_button, stopRoutePendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.pause_button, pausePendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.fast_forward_button, fastForwardPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.map_button, mapPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.save_location_button, saveLocationPendingIntent);
		// setOnlyAlertOnce and setWhen(0) stop the frequent rebuilds from alerting or reordering
		// the notification. A blank small icon stands in while the joystick is hidden.
		Notification notification = new android.support.v4.app.NotificationCompat.Builder(getContext(), channelId).setSmallIcon(this.hidden ? R.mipmap.blank : R.mipmap.ic_notification).setPriority(android.support.v4.app.NotificationCompat.PRIORITY_MAX).setWhen(0L).setContentIntent(contentIntent).setColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.primary)).setStyle(new android.support.v4.app.NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(remoteViews).setOngoing(true).setOnlyAlertOnce(true).setDefaults(0).setVibrate(new long[]{0L}).build();
		// Hide toggles only update notification 1 in place. Every other call goes through
		// startForeground, which for an id already showing also updates it.
		if (intent == null || !intent.hasExtra(EXTRA_HIDE)) {
			startForeground(1, notification);
		} else {
			this.notificationManagerCompat.notify(1, notification);
		}
	}

	private void stopJoystick() {
		// Only latitude, longitude and altitude are copied into the overlay data sent to
		// MainActivity. This instance calls stopSelf only if sending fails.
		try {
			saveLastMockedTime();
			Intent intent = new Intent(getContext(), MainActivity.class);
			intent.setAction(MainActivity.ACTION_STOP_JOYSTICK);
			intent.putExtra(MainActivity.EXTRA_OVERLAY_DATA, Parcels.wrap(OverlayData.class, this.settingsManager.createOverlayData(Coordinate.builder().setLatitude(this.currentLocation.getLatitude()).setLongitude(this.currentLocation.getLongitude()).setAltitude(this.currentLocation.getAltitude()).build())));
			PendingIntent.getActivity(getContext(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT).send();
		} catch (Exception e2) {
			Crashlytics.logException(e2);
			stopSelf();
		}
	}

	private List<Coordinate> getRouteCoordinates(Intent intent) {
		// The order of the parcelled list is kept, since the route is walked in that order.
		List<Parcelable> parcelables = intent.getParcelableArrayListExtra(MapOverlayService.ACTION_LOCATIONS);
		List<Coordinate> arrayList = new ArrayList<>();
		for (Parcelable parcelable : parcelables) {
			arrayList.add(Parcels.unwrap(parcelable));
		}
		return arrayList;
	}

	private void loadRouteByName(String name) {
		// Results are delivered on the main thread. applyRoute shows an error for a null route;
		// otherwise it starts the route.
		this.routeSubscription = this.routeRepository.getRouteByName(name).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RouteAction.create(this), ThrowableAction.create(this));
	}

	private void loadExternalRoute(String name) {
		this.routeSubscription = this.routeRepository.getRouteByName(name).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(RouteUpdateAction.create(this), ThrowableHandlerAction.create(this));
	}

	void applyRoute(Route route) {
		// A null route shows the same error message as a failed lookup.
		if (route == null) {
			showMessage(R.string.error_getting_routes);
		} else {
			startRoute(route.getCoordinates());
		}
	}

	void showRouteError(Throwable th) {
		showMessage(R.string.error_getting_routes);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// A service context has no app theme; the overlay's input views need the AppCompat one
		setTheme(R.style.AppTheme);
		// This order matters: ticks read the provider, the location and the route lists and
		// overlay set up before, so startUpdates comes last.
		initMockLocationProvider();
		initLocation();
		initOverlay();
		startUpdates();
	}

	private void initMockLocationProvider() {
		this.mockLocationManager = new MockLocationProvider(getContext());
		// setMovementMode with refresh calls startService on this service. That queues an
		// action-less start, which reaches handleCommand and posts the foreground notification.
		setMovementMode(MovementMode.JOYSTICK);
	}

	private void initLocation() {
		this.currentLocation = this.settingsManager.getCoordinate();
		// A default altitude of 0 lets move safely unbox currentLocation's altitude.
		// setCurrentLocation then keeps an altitude from this point on.
		if (this.currentLocation.getAltitude() == null) {
			this.currentLocation = this.currentLocation.toBuilder().setAltitude(Double.valueOf(0.0d)).build();
		}
		this.mockedLocation = this.currentLocation;
		this.walkingSpeed = this.initialSpeed;
		this.routeCoordinates = new ArrayList<>();
		this.remainingCoordinates = new ArrayList<>();
		this.backtrackCoordinates = new ArrayList<>();
	}

	private void initOverlay() {
		this.overlayManager = new OverlayManager(getContext(), new OverlayControlListener(this));
	}

	private void showMessage(int messageResId) {
		this.overlayManager.showMessage(messageResId);
	}

	final void stopRoute() {
		// setMovementMode refreshes the notification so the route buttons disappear, and
		// clearRoute empties all three lists in place.
		this.overlayManager.setRouteVisible(false);
		setMovementMode(MovementMode.JOYSTICK);
		clearRoute();
	}

	final void resetRouteMode() {
		this.routeMode = 0;
		// The value is persisted, so the next instance, which reads ROUTE_MODE in its constructor,
		// also starts at 0.
		this.settingsManager.put(SettingsStore.SettingKey.ROUTE_MODE, Integer.valueOf(this.routeMode));
	}

	final void openMap() {
		// The mapOpened guard stops a second tap from starting the map service twice. The route,
		// the current position, the index of the next waypoint, the direction and the mode are all
		// sent, so the map can later return a START, RESUME or TELEPORT.
		if (!this.mapOpened) {
			this.mapOpened = true;
			saveLastMockedTime();
			ArrayList<Parcelable> arrayList = new ArrayList<>();
			for (Coordinate coordinate : this.routeCoordinates) {
				arrayList.add(Parcels.wrap(Coordinate.class, coordinate));
			}
			startService(new Intent(getContext(), MapOverlayService.class).setAction(MapOverlayService.ACTION_START_MAP).putParcelableArrayListExtra(MapOverlayService.ACTION_LOCATIONS, arrayList).putExtra(MapOverlayService.ACTION_LAST_POSITION, Parcels.wrap(Coordinate.class, this.currentLocation)).putExtra(MapOverlayService.ACTION_NEXT_LOCATION_POSITION, getRouteIndex()).putExtra(MapOverlayService.ACTION_IS_REVERSED_ROUTE, this.reverseDirection).putExtra(MapOverlayService.ACTION_ROUTE_MODE, this.routeMode));
		}
	}

	void setTeleportLocation(Coordinate coordinate) {
		this.teleporting = true;
		// Number of updates that cover about three seconds after a jump
		this.turnCountdown = this.updateInterval < 1000 ? 3 * (1000 / this.updateInterval) : this.updateInterval / 1000 >= 3 ? 0 : 3 - (this.updateInterval / 1000);
		setCurrentLocation(coordinate, false);
		// The published fix jumps with the position; otherwise the old spot would be pushed until
		// the next drift tick.
		this.mockedLocation = this.currentLocation;
		if (this.useMockingActivity) {
			// In MockingActivity mode the new spot is pushed at once rather than waiting for the
			// countdown timer's next tick.
			updateMockLocation();
		}
	}

	private void setCurrentLocation(Coordinate coordinate, boolean update) {
		// A coordinate without an altitude inherits the current one, which keeps the rule that
		// currentLocation always has an altitude.
		this.currentLocation = coordinate.getAltitude() == null ? coordinate.toBuilder().setAltitude(this.currentLocation.getAltitude()).build() : coordinate;
		if (update) {
			updateMockLocation();
		}
	}

	void setMovementMode(MovementMode movementMode) {
		setMovementMode(movementMode, true);
	}

	private void setMovementMode(MovementMode movementMode, boolean refresh) {
		this.movementMode = movementMode;
		// The refresh goes through onStartCommand into handleCommand, so the notification's pause
		// icon and route buttons match the new mode.
		if (refresh) {
			startService(new Intent(getContext(), OverlayService.class));
		}
	}

	private void startWalking() {
		// setPlayState(false) makes the overlay show its pause control while the route runs.
		setMovementMode(MovementMode.WALK);
		this.overlayManager.setRouteVisible(true);
		this.overlayManager.setPlayState(false);
	}

	private void startUpdates() {
		// Exactly one tick source is chosen. An unrecognised timerMode starts none, so no ticks
		// run.
		if (this.useMockingActivity) {
			startCountdown();
		} else if (this.timerMode.equals("default")) {
			this.timerSubscription.unsubscribe();
			// Ticks are delivered on the main thread at a fixed rate, whatever time the work
			// takes.
			this.timerSubscription = Observable.interval(this.updateInterval, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(TimestampAction.create(this), ThrowableLogAction.getInstance());
		} else if (this.timerMode.equals("java_runnable")) {
			Handler mainHandler = new Handler(android.os.Looper.getMainLooper());
			this.updateThread = new Thread(() -> {
				// Thread.sleep clears the interrupt flag when it throws and the catch swallows it,
				// so the loop ends through release nulling updateThread and the identity check
				// failing. Each tick runs on the main thread, as the route and teleport actions do;
				// one still queued there after release is skipped by the same check.
				Thread thread = Thread.currentThread();
				while (this.updateThread == thread && !Thread.currentThread().isInterrupted()) {
					mainHandler.post(() -> {
						if (this.updateThread == thread) {
							updateMockLocation();
						}
					});
					try {
						Thread.sleep(this.updateInterval);
					} catch (Exception e) {
					}
				}
			});
			this.updateThread.start();
		} else if (this.timerMode.equals("android_handler")) {
			// A Handler built without a Looper binds to the calling thread's looper. onCreate runs
			// on the main thread, so messages are handled there.
			this.updateHandler = new Handler(OverlayMessageCallback.create(this));
			this.updateHandler.sendEmptyMessage(0);
		}
	}

	boolean handleOverlayMessage(android.os.Message message) {
		// The next message is scheduled only after this tick's work, so the real period is
		// updateInterval plus that work time. Once release nulls updateHandler, rescheduling
		// stops.
		updateMockLocation();
		if (this.updateHandler != null) {
			this.updateHandler.sendEmptyMessageDelayed(0, this.updateInterval);
		}
		return true;
	}

	final void startCountdown() {
		// Cancelling the old timer first prevents two countdowns from running at once when this is
		// called again.
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
		}
		this.overlayManager.setAutoSuspendSeconds(this.countdownSeconds);
		// The timer runs for countdownSeconds * 1000 ms, with onTick spaced every updateInterval
		// ms.
		this.countdownTimer = new OverlayCountDownTimer(this, this.countdownSeconds * 1000, this.updateInterval);
		this.countdownTimer.start();
	}

	final void updateMockLocation() {
		double defaultAltitude = 0.0d;
		// Timers are updated first, so the due checks below and the final save all see the same
		// state for this tick.
		updateTimers();
		if (this.movementMode == MovementMode.JOYSTICK) {
			// A strength of 0 means idle. Speed drops to 0, and only drift and accuracy change,
			// while currentLocation stays put.
			if (this.joystickStrength == 0.0f) {
				this.stopped = true;
				this.speed = 0.0f;
				updateDrift();
				updateAccuracy();
			} else {
				this.movementActive = true;
				move(this.joystickStrength, getJoystickBearing(), null);
			}
		} else {
			this.movementActive = true;
			if (this.segmentStart == null) {
				this.segmentStart = this.currentLocation;
			}
			// While the distance to the next waypoint exceeds one step, step toward it at full
			// strength; otherwise the next move-due tick snaps onto the waypoint.
			if (!this.remainingCoordinates.isEmpty() && com.google.maps.android.SphericalUtil.computeDistanceBetween(this.currentLocation.getLatLng(), this.remainingCoordinates.get(0).getLatLng()) - getStepDistance() > 0.0d) {
				move(1.0f, (float) com.google.maps.android.SphericalUtil.computeHeading(this.currentLocation.getLatLng(), this.remainingCoordinates.get(0).getLatLng()), this.remainingCoordinates.get(0));
			} else if (isMoveDue()) {
				// advanceWaypoint pops the head and, in modes 1 and 2, requeues it. Position snaps
				// onto the popped point and a new leg starts there. In those modes a route of two
				// or more points keeps at least two entries, so only mode 0 or a single point
				// reaches the else branch.
				if (this.remainingCoordinates.size() > 1) {
					setCurrentLocation(advanceWaypoint(), false);
					this.mockedLocation = this.currentLocation;
					this.segmentStart = this.mockedLocation;
				} else {
					// The last waypoint is snapped onto, then the route ends: the overlay is told,
					// JOYSTICK mode refreshes the notification, and the lists are cleared.
					if (!this.remainingCoordinates.isEmpty()) {
						setCurrentLocation(this.remainingCoordinates.get(0), false);
						this.mockedLocation = this.currentLocation;
					}
					this.segmentStart = null;
					this.overlayManager.postRouteUpdate();
					setMovementMode(MovementMode.JOYSTICK);
					clearRoute();
				}
			}
		}
		// For the ticks counted by setTeleportLocation, stopped is reported as false whatever
		// branch ran above.
		if (this.teleporting) {
			this.stopped = false;
			this.turnCountdown--;
			if (this.turnCountdown <= 0) {
				this.teleporting = false;
			}
		}
		// Recorded on every tick but persisted only by saveLastMockedTime, which stopJoystick and
		// openMap call.
		this.lastMockedTime = System.currentTimeMillis();
		if (this.useMockingActivity) {
			// A missing altitude is published as 0 on either path.
			startActivity(MockingActivity.createIntent(getContext(), this.mockedLocation.getLatitude(), this.mockedLocation.getLongitude(),
					this.mockedLocation.getAltitude() != null ? this.mockedLocation.getAltitude().doubleValue() : defaultAltitude, this.speed, this.accuracy, this.bearing));
		} else {
			this.mockLocationManager.setMockLocation(this.mockedLocation.getLatitude(), this.mockedLocation.getLongitude(),
					this.mockedLocation.getAltitude() != null ? this.mockedLocation.getAltitude().doubleValue() : defaultAltitude, this.speed, this.stopped,
					this.accuracy, this.bearing, this.movementActive);
		}
		// Saves happen only on move-due ticks while walking or while the joystick is pushed, not
		// every tick.
		if (this.saveLastLocationEnabled && isMoveDue() && (this.movementMode != MovementMode.JOYSTICK || this.joystickStrength != 0.0f)) {
			saveLastLocation();
		}
	}

	final void saveLastMockedTime() {
		this.settingsManager.put(SettingsStore.SettingKey.LAST_MOCKED_TIME, Long.valueOf(this.lastMockedTime));
	}

	private Coordinate advanceWaypoint() {
		// Mode 2 example for A,B,C: after A and B are popped, the backtrack holds [B,A] and the
		// remaining queue holds [C], so the queue becomes [C,B,A] and the direction flips. The
		// walk then runs A→B→C→B→A and so on.
		this.nextWaypoint = this.remainingCoordinates.remove(0);
		if (this.routeMode == 1) {
			this.remainingCoordinates.add(this.nextWaypoint);
		} else if (this.routeMode == 2) {
			this.backtrackCoordinates.add(0, this.nextWaypoint);
			if (this.remainingCoordinates.size() == 1) {
				this.remainingCoordinates.addAll(this.backtrackCoordinates);
				this.backtrackCoordinates.clear();
				this.reverseDirection = !this.reverseDirection;
			}
		}
		return this.nextWaypoint;
	}

	private void updateTimers() {
		// Due timers reset at the start of the next tick, so a timer stays due for the whole tick
		// in which it fills up. Example: an updateInterval of 200 and a moveInterval of 1000 make
		// moves due on ticks 5, 10, 15 and so on. A moveInterval no longer than updateInterval
		// makes every tick due.
		if (isMoveDue()) {
			this.moveElapsed = 0.0f;
		}
		if (isDriftDue()) {
			this.driftElapsed = 0.0f;
		}
		if (isIntervalDue()) {
			this.intervalElapsed = 0.0f;
		}
		this.moveElapsed += (float) this.updateInterval;
		this.driftElapsed += (float) this.updateInterval;
		this.intervalElapsed += (float) this.updateInterval;
	}

	// Converts the joystick angle into a compass bearing
	private float getJoystickBearing() {
		// Example: angle 90 gives 0, angle 0 gives 90, angle -90 gives 180, angle 180 gives 270,
		// and angle 135 gives 360 - 45 = 315.
		return this.joystickAngle < 0.0f ? 90.0f - this.joystickAngle : (this.joystickAngle > 90.0f ? 360 : 0) + (90.0f - this.joystickAngle);
	}

	private double getJitteredAltitude(Coordinate coordinate) {
		// A missing altitude is treated as 0 before noise is added.
		return jitterAltitude(coordinate.getAltitude() == null ? 0.0d : coordinate.getAltitude().doubleValue());
	}

	/**
	 * With all three altitudes known, it runs linearly from segmentStart's (second) to the
	 * target's (third) by the ratio of the distances: 1 at the start, 0 at the target; start
	 * 100, target 50 and ratio 0.5 give 75 before noise. Otherwise the first altitude present is
	 * used, then currentLocation's.
	 */
	private double interpolateAltitude(Coordinate coordinate, Coordinate coordinate2, Coordinate coordinate3) {
		double altitude;
		if (coordinate2 != null && coordinate3 != null) {
			Double d = null;
			if (coordinate.getAltitude() != null && coordinate2.getAltitude() != null && coordinate3.getAltitude() != null) {
				double segmentLength = com.google.maps.android.SphericalUtil.computeDistanceBetween(coordinate2.getLatLng(), coordinate3.getLatLng());
				d = jitterAltitude(com.google.maps.android.SphericalUtil.computeDistanceBetween(coordinate.getLatLng(), coordinate3.getLatLng()) / segmentLength
						* (coordinate2.getAltitude().doubleValue() - coordinate3.getAltitude().doubleValue())
						+ coordinate3.getAltitude().doubleValue());
			} else if (coordinate.getAltitude() != null) {
				d = getJitteredAltitude(coordinate);
			} else if (coordinate2.getAltitude() != null) {
				d = getJitteredAltitude(coordinate2);
			} else if (coordinate3.getAltitude() != null) {
				d = getJitteredAltitude(coordinate3);
			}
			altitude = d != null ? d.doubleValue() : getJitteredAltitude(this.currentLocation);
		} else {
			// Without both a leg start and a target, only the position's own altitude plus noise
			// is used.
			altitude = getJitteredAltitude(coordinate);
		}
		return altitude;
	}

	private double jitterAltitude(double d) {
		return RandomUtils.randomFloat(-this.altitudeVariance, this.altitudeVariance) + d;
	}

	private boolean hasAltitude(Coordinate coordinate) {
		return coordinate != null && coordinate.getAltitude() != null;
	}

	private void updateDrift() {
		if (isDriftDue()) {
			// The offset is always taken from currentLocation, not from the last drifted point, so
			// drift never accumulates. A negative distance from computeOffset lands on the
			// opposite side.
			this.mockedLocation = Coordinate.from(com.google.maps.android.SphericalUtil.computeOffset(this.currentLocation.getLatLng(),
					RandomUtils.randomDouble(-this.driftDistance, this.driftDistance),
					RandomUtils.randomDouble(0.0d, 360.0d)), Double.valueOf(getJitteredAltitude(this.currentLocation)));
		}
	}

	private void move(float factor, float heading, Coordinate coordinate) {
		if (isMoveDue()) {
			// The speed variance in km/h is turned into metres over one move interval. Example: a
			// draw of 1 km/h with a moveInterval of 1000 gives about 0.278 m.
			float speedOffset = RandomUtils.randomFloat(-this.speedVariance, this.speedVariance) * 1000.0f / 3600.0f * (this.moveInterval / 1000.0f);
			float distance = getStepDistance() * factor + speedOffset;
			double direction = RandomUtils.randomDouble(-this.bearingVariance, this.bearingVariance) + heading;
			this.bearing = (float) direction;
			// A target that has an altitude gets an interpolated one. Otherwise the current
			// altitude is kept, and noise goes only into the published copy, built from the
			// previously published altitude.
			setCurrentLocation(Coordinate.from(com.google.maps.android.SphericalUtil.computeOffset(this.currentLocation.getLatLng(), distance, direction),
					Double.valueOf(hasAltitude(coordinate) ? interpolateAltitude(this.currentLocation, this.segmentStart, coordinate) : this.currentLocation.getAltitude().doubleValue())), false);
			this.mockedLocation = hasAltitude(coordinate) ? this.currentLocation : this.currentLocation.toBuilder().setAltitude(Double.valueOf(getJitteredAltitude(this.mockedLocation))).build();
			this.stopped = true;
			// Reported speed is the walking speed in m/s scaled by factor, plus the step offset
			// spread back over the interval. Example: 5 km/h at factor 0.5 gives about 0.694 m/s
			// before the offset.
			this.speed = this.walkingSpeed * 1000.0f / 3600.0f * factor + speedOffset / (this.moveInterval / 1000.0f);
			updateAccuracy();
		}
	}

	void requestElevation(double latitude, double longitude) {
		// Any request still pending is dropped first. A later result replaces only the altitude,
		// keeping whatever latitude and longitude are current when it arrives, and errors are
		// ignored.
		this.elevationSubscription.unsubscribe();
		this.elevationSubscription = this.elevationFetcher.fetchElevation(latitude, longitude).subscribe(coordinate -> {
			if (coordinate != null && coordinate.getAltitude() != null) {
				this.currentLocation = this.currentLocation.toBuilder().setAltitude(coordinate.getAltitude()).build();
			}
		}, throwable -> {
		});
	}

	private void updateAccuracy() {
		// Accuracy is redrawn only on move-due ticks. Walking always uses the moving range, even
		// on ticks that wait at a waypoint.
		if (isMoveDue()) {
			if (this.joystickStrength == 0.0f && this.movementMode == MovementMode.JOYSTICK) {
				this.accuracy = RandomUtils.randomFloat(this.idleAccuracyMin, this.idleAccuracyMax);
			} else {
				this.accuracy = RandomUtils.randomFloat(this.movingAccuracyMin, this.movingAccuracyMax);
			}
		}
	}

	private boolean isMoveDue() {
		return this.moveElapsed - this.moveInterval >= 0.0f;
	}

	private boolean isDriftDue() {
		return this.driftElapsed - this.driftInterval >= 0.0f;
	}

	private boolean isIntervalDue() {
		return this.intervalElapsed - TEN_SECONDS_IN_MILLIS >= 0.0f;
	}

	// Meters covered per move interval at the walking speed (km/h)
	private float getStepDistance() {
		// Example: 5 km/h with a moveInterval of 1000 ms gives 5000 / 3600 ≈ 1.389 m; 2000 ms
		// gives about 2.778 m.
		return this.walkingSpeed * 1000.0f / 3600.0f * (this.moveInterval / 1000.0f);
	}

	private void saveLastLocation() {
		// The raw currentLocation is stored, not the drifted mockedLocation. release also calls
		// this without checking saveLastLocationEnabled.
		this.settingsManager.put(SettingsStore.SettingKey.LAST_LATITUDE, Double.valueOf(this.currentLocation.getLatitude()));
		this.settingsManager.put(SettingsStore.SettingKey.LAST_LONGITUDE, Double.valueOf(this.currentLocation.getLongitude()));
		this.settingsManager.put(SettingsStore.SettingKey.LAST_ALTITUDE, this.currentLocation.getAltitude());
	}

	private void clearRoute() {
		// The lists are emptied in place. Because startWalkingRoute stores the caller's list as
		// routeCoordinates, that list is emptied too.
		this.routeCoordinates.clear();
		this.remainingCoordinates.clear();
		this.backtrackCoordinates.clear();
	}

	public int getRouteIndex() {
		// Returns the first position in routeCoordinates equal to the queue head, so with repeated
		// points the earliest match wins. It returns -1 when the queue is empty or the head is not
		// found.
		if (!this.remainingCoordinates.isEmpty()) {
			for (int i = 0; i < this.routeCoordinates.size(); i++) {
				if (this.routeCoordinates.get(i).equals(this.remainingCoordinates.get(0))) {
					return i;
				}
			}
		}
		return -1;
	}

	public void startRoute(List<Coordinate> list) {
		// Start mode 0 jumps to the first point before walking, and list.get(0) needs a non-empty
		// list. That point stays at the head of the queue and is snapped onto on the next move-due
		// tick.
		if (this.settingsManager.getRouteStartMode() == 0) {
			setTeleportLocation(list.get(0));
		}
		startWalkingRoute(list);
		closeMap();
	}

	void startWalkingRoute(List<Coordinate> list) {
		this.routeCoordinates = list;
		// routeCoordinates holds the caller's list itself, while the queue is a separate copy that
		// advanceWaypoint can change.
		this.remainingCoordinates = new ArrayList<>(this.routeCoordinates);
		this.backtrackCoordinates = new ArrayList<>();
		this.reverseDirection = false;
		startWalking();
	}

	public void resumeRoute(List<Coordinate> list, int index) {
		this.routeCoordinates = list;
		this.remainingCoordinates = new ArrayList<>(this.routeCoordinates);
		this.backtrackCoordinates = new ArrayList<>();
		// The current reverseDirection is kept from before the map opened and is not reset here.
		// Advancing index times then replays the mode's requeue rules. Example: in mode 0,
		// [A,B,C,D] with index 2 becomes [C,D], and an index of -1 skips the loop.
		if (this.reverseDirection) {
			Collections.reverse(this.remainingCoordinates);
		}
		for (int i2 = 0; i2 < index; i2++) {
			advanceWaypoint();
		}
		startWalking();
		closeMap();
	}

	public void teleport(Coordinate coordinate) {
		// Any route is dropped and the notification refreshed before the jump. A coordinate
		// without an altitude keeps the old one until the elevation lookup answers.
		setMovementMode(MovementMode.JOYSTICK);
		clearRoute();
		this.previousLocation = this.currentLocation;
		setTeleportLocation(coordinate);
		if (coordinate.getAltitude() == null) {
			requestElevation(this.currentLocation.getLatitude(), this.currentLocation.getLongitude());
		}
		closeMap();
	}

	private void release() {
		// released makes this run once. Each step has its own try, so one failure doesn't skip the
		// cleanup after it; the location is saved before anything is torn down.
		try {
			if (!this.released) {
				saveLastLocation();
				try {
					if (this.realm != null) {
						this.realm.close();
					}
				} catch (Exception e2) {
				}
				try {
					this.routeCoordinates = null;
					this.remainingCoordinates = null;
					this.backtrackCoordinates = null;
					this.timerSubscription.unsubscribe();
					this.elevationSubscription.unsubscribe();
					this.routeSubscription.unsubscribe();
					if (this.updateThread != null) {
						// Nulling updateThread is what ends the java_runnable loop and makes it
						// skip queued ticks; the interrupt alone does not.
						this.updateThread.interrupt();
						this.updateThread = null;
					}
					if (this.updateHandler != null) {
						this.updateHandler.removeMessages(0);
						this.updateHandler = null;
					}
				} catch (Exception e3) {
				}
				try {
					if (this.mockLocationManager != null) {
						this.mockLocationManager.release();
					}
				} catch (Exception e4) {
				} finally {
					this.mockLocationManager = null;
				}
				if (this.overlayManager != null) {
					this.overlayManager.dismissOverlays();
				}
				this.overlayManager = null;
				// The map service and countdown are stopped too, so nothing keeps ticking or
				// showing after the overlay is gone.
				closeMap();
				cancelCountdown();
				this.released = true;
			}
		} catch (Exception e5) {
		}
	}

	private void closeMap() {
		this.mapOpened = false;
		stopService(new Intent(getContext(), MapOverlayService.class));
	}

	private void cancelCountdown() {
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
		try {
			// Ends the app's whole process right after destruction, so any other component running
			// in it stops as well.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
		}
	}

	private Context getContext() {
		// The service itself is the context for intents, resources and pending intents.
		return this;
	}
}
