/*
 * Runs OverlayService under Robolectric with TestProviderShadow and a class-wide
 * StubApiServerRule, and checks the position it reports on the GPS provider. setUp stores what
 * MainActivity would leave behind (a start at 48.0/2.0 and 35 m, a 36 km/h walk, a 500 ms
 * processing tick, zero offsets) and makes Rx IO and computation work run immediately, so idle(ms)
 * moves the service's ticks forward with the looper clock. Tests start the service through
 * MainActivity's button via start() or directly with an intent, then drive it with joystick
 * touches, notification PendingIntents, automation intents or stored routes, and read results with
 * gps() and the service's fields.
 */
package com.lorriren.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.torterel.ui.widgets.EditItemView;
import com.torterel.ui.widgets.RouteMapView;
import com.torterel.ui.widgets.SelectView;
import com.valvatec.app.ui.dialog.MockingDialogFragment;
import java.util.List;
import org.junit.ClassRule;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dratara.joystick.app.App;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.lorriren.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.OverlayData;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.TestProviderShadow;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.ui.mocking.MockingActivity;
import com.quatavik.ui.main.MainActivity;
import com.torterel.ui.widgets.Joystick;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The joystick service started as MainActivity starts it, from a stored start position. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestProviderShadow.class)
public class OverlayServiceTest {

    /**
     * The start position stored in LAST_LATITUDE and LAST_LONGITUDE; routes are built north of it.
     */
    private static final double LAT = 48.0;
    private static final double LNG = 2.0;
    /**
     * One server for the whole class; JUnit requires a ClassRule field to be public and static.
     */
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    private SettingsStore store;
    private LocationManager locationManager;
    private ServiceController<OverlayService> controller;

    @Before
    public void setUp() {
        // Immediate IO and computation schedulers keep Rx work and timers on the calling thread;
        // the timer test puts real computation threads back for its own check.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        store = App.getServiceLocator().getSettings();
        // What MainActivity stores before it starts the joystick
        store.set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
        store.set(SettingKey.LAST_LATITUDE, LAT);
        store.set(SettingKey.LAST_LONGITUDE, LNG);
        store.set(SettingKey.LAST_ALTITUDE, 35.0);
        store.set(SettingKey.SELECT_BACKGROUND_THREAD, "android_handler");
        store.set(SettingKey.WALKING_SPEED, 36f); // 10 m/s
        // Processing every 500 ms, updates and idle steps every 1000 ms; the offsets are zeroed so
        // positions can be compared exactly, and the first test raises IDLE_OFFSET to 5 m to see
        // drift within it.
        store.set(SettingKey.PROCESS_INTERVAL, 500);
        store.set(SettingKey.UPDATE_INTERVAL, 1000);
        store.set(SettingKey.IDLE_INTERVAL, 1000);
        store.set(SettingKey.IDLE_OFFSET, 0.0);
        store.set(SettingKey.SPEED_OFFSET, 0f);
        store.set(SettingKey.HEADING_ANGLE_OFFSET, 0.0);
        store.set(SettingKey.ALTITUDE_OFFSET, 0f);
        locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /** MainActivity's start button, from the stored last position; the service gets the Intent it sends. */
    private OverlayService start() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants overlay drawing, the mock-location app op and fine location before MainActivity
        // is built and its start button pressed.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.quatavik.app.R.id.start_button).performClick();
        idle(0);
        // Robolectric records the service start instead of running it, so the service is built
        // from the recorded intent and given one start command.
        controller = Robolectric.buildService(OverlayService.class, nextStarted(OverlayService.class)).create().startCommand(0, 1);
        idle(0);
        return controller.get();
    }

    /** The next Intent started for the given service; earlier ones (the service's own refreshes) are skipped. */
    private static Intent nextStarted(Class<?> service) {
        Intent intent;
        do {
            // Skips recorded service starts until one targets the given class; a null ends the
            // loop and fails the assertion.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(intent);
        return intent;
    }

    /** A tap on the notification button with this request code and action (the service's own names). */
    private void press(int requestCode, String action) {
        Application app = RuntimeEnvironment.getApplication();
        // The refreshes the service sent itself arrive first, as they would on a device
        for (Intent refresh; (refresh = shadowOf(app).getNextStartedService()) != null; ) {
            controller.withIntent(refresh).startCommand(0, 8);
        }
        // FLAG_NO_CREATE returns the existing PendingIntent or null, so a non-null result proves
        // the service registered a button with this request code and action.
        PendingIntent button = PendingIntent.getService(app, requestCode,
                new Intent(app, OverlayService.class).setAction(OverlayService.class.getName() + action), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(button);
        controller.withIntent(shadowOf(button).getSavedIntent()).startCommand(0, 9);
        idle(0);
    }

    private void idle(long millis) {
        // idleFor advances the main looper clock by the given time and runs delayed tasks as they
        // fall due; 0 runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Location gps() {
        // The last position set on the GPS provider, where the service's mock locations land.
        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    private static double distance(Location a, double lat, double lng) {
        // Great-circle distance in metres.
        return SphericalUtil.computeDistanceBetween(new LatLng(a.getLatitude(), a.getLongitude()), new LatLng(lat, lng));
    }

    private Joystick joystick() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Searches the windows added to the WindowManager for the joystick and lays its root out
        // within 1000x1000, so the view has a size for touch coordinates.
        for (View root : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            View found = root.findViewById(R.id.joystick);
            if (found != null) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                return (Joystick) found;
            }
        }
        throw new AssertionError("no joystick window");
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void joystickUpWalksNorthAndReleaseDriftsWithinIdleOffset() {
        store.set(SettingKey.IDLE_OFFSET, 5.0);
        start();
        Joystick stick = joystick();
        // Touches start at the stick's centre, then move up from it.
        float cx = stick.getWidth() / 2f, cy = stick.getHeight() / 2f;
        assertTrue(stick.getWidth() > 0);
        touch(stick, MotionEvent.ACTION_DOWN, cx, cy);
        touch(stick, MotionEvent.ACTION_MOVE, cx, cy - 30);
        touch(stick, MotionEvent.ACTION_MOVE, cx, -10);  // full deflection, straight up
        // The first second passes before the measured interval, so the 4 s measured start with the
        // stick already deflected.
        idle(1000);
        Location from = gps();
        idle(4000);
        Location to = gps();
        double walked = distance(to, from.getLatitude(), from.getLongitude());
        // The 10.5 m tolerance allows about one 1000 ms update at 10 m/s either way.
        assertEquals(40.0, walked, 10.5);                   // 10 m/s for 4 s
        assertTrue(to.getLatitude() > from.getLatitude());  // north
        // Straight up keeps the longitude within 1e-6 degrees.
        assertEquals(from.getLongitude(), to.getLongitude(), 1e-6);

        touch(stick, MotionEvent.ACTION_UP, cx, -10);
        idle(1000);
        OverlayService service = controller.get();
        // currentLocation is the rest point; reported positions may wander around it but must stay
        // within IDLE_OFFSET of 5 m, the extra 0.0001 absorbing rounding.
        Coordinate rest = service.currentLocation;
        boolean drifted = false;
        for (int i = 0; i < 6; i++) {
            idle(1000);
            double d = distance(gps(), rest.getLatitude(), rest.getLongitude());
            assertTrue("drift " + d, d <= 5.0001);
            drifted |= d > 0.0;
        }
        // At least one of six readings must differ from rest, while the rest point itself must not
        // move.
        assertTrue(drifted);
        assertEquals(rest, service.currentLocation);
    }

    @Test
    public void twoWaypointRouteIsWalkedToItsEndAndStops() {
        // 111195 m per degree of latitude puts the second waypoint 30 m north, about 3 s at 10
        // m/s.
        double northLat = LAT + 30 / 111195.0;
        App.getServiceLocator().getRouteRepository().createRoute("home", Arrays.asList(Coordinate.create(LAT, LNG, 35.0), Coordinate.create(northLat, LNG, 35.0))).toBlocking().value();
        // EXTRA_START_ROUTE names a stored route, so the service starts walking it without
        // MainActivity.
        controller = Robolectric.buildService(OverlayService.class, new Intent(RuntimeEnvironment.getApplication(), OverlayService.class)
                .putExtra(OverlayService.EXTRA_START_ROUTE, "home")).create().startCommand(0, 1);
        idle(0);
        OverlayService service = controller.get();
        assertEquals(OverlayService.MovementMode.WALK, service.movementMode);
        // After 6 s the 30 m route is done: the position is at its end, the mode has gone back to
        // JOYSTICK, and 3 more seconds leave it there.
        idle(6000);
        assertEquals(0.0, distance(gps(), northLat, LNG), 0.01);
        assertEquals(OverlayService.MovementMode.JOYSTICK, service.movementMode);
        idle(3000);
        assertEquals(0.0, distance(gps(), northLat, LNG), 0.01);
    }

    @Test
    public void loopRouteTurnsBackAfterItsEnd() {
        // With ROUTE_MODE 1 the walker must reach the end and then come back to the start within
        // sixteen 500 ms steps (8 s) while staying in WALK mode.
        store.set(SettingKey.ROUTE_MODE, 1);
        double northLat = LAT + 30 / 111195.0;
        App.getServiceLocator().getRouteRepository().createRoute("loop", Arrays.asList(Coordinate.create(LAT, LNG, 35.0), Coordinate.create(northLat, LNG, 35.0))).toBlocking().value();
        controller = Robolectric.buildService(OverlayService.class, new Intent(RuntimeEnvironment.getApplication(), OverlayService.class)
                .putExtra(OverlayService.EXTRA_START_ROUTE, "loop")).create().startCommand(0, 1);
        idle(0);
        boolean reachedEnd = false;
        boolean cameBack = false;
        for (int i = 0; i < 16; i++) {
            idle(500);
            reachedEnd |= distance(gps(), northLat, LNG) < 0.01;
            cameBack |= reachedEnd && distance(gps(), LAT, LNG) < 0.01;
        }
        assertTrue(reachedEnd && cameBack);
        assertEquals(OverlayService.MovementMode.WALK, controller.get().movementMode);
    }

    @Test
    public void teleportIntentMovesTheLocation() throws Exception {
        OverlayService service = start();
        // Other apps send the automation intents, so the service is exported
        assertTrue(service.getPackageManager().getServiceInfo(new android.content.ComponentName(service, OverlayService.class), 0).exported);
        // The coordinates arrive as float extras; 40.5, -3.25 and 600 are exact in float, so the
        // 1e-9 comparisons hold.
        controller.withIntent(new Intent("theappninjas.lorriren.TELEPORT").putExtra("lat", 40.5f).putExtra("lng", -3.25f).putExtra("alt", 600f)).startCommand(0, 2);
        idle(500);  // the next tick
        Location fix = gps();
        assertEquals(40.5, fix.getLatitude(), 1e-9);
        assertEquals(-3.25, fix.getLongitude(), 1e-9);
        assertEquals(600.0, fix.getAltitude(), 1e-9);
        // previousLocation still holds the start, so the teleport replaced the position in one
        // step.
        assertEquals(LAT, service.previousLocation.getLatitude(), 1e-9);
    }

    /** The rx timer and the thread timer tick on the main thread, where the route and teleport actions run. */
    @Test
    public void timerModesTickOnTheMainThread() throws Exception {
        // A null hook gives Rx its default computation scheduler back, so the rx timer runs on a
        // real thread.
        RxJavaHooks.setOnComputationScheduler(null);  // the real timer threads
        // With a 100 ms tick, 400 ms of real sleep would allow several ticks if they ran off the
        // main thread, yet the reported time must not change until the looper is idled.
        store.set(SettingKey.PROCESS_INTERVAL, 100);
        for (String mode : new String[]{"default", "java_runnable"}) {
            store.set(SettingKey.SELECT_BACKGROUND_THREAD, mode);
            controller = Robolectric.buildService(OverlayService.class, new Intent(RuntimeEnvironment.getApplication(), OverlayService.class)).create().startCommand(0, 1);
            // The real sleep lets the timer thread fire; the following idle runs what it queued.
            Thread.sleep(200);
            idle(100);
            long fixTime = gps().getTime();
            Thread.sleep(400);
            assertEquals(mode, fixTime, gps().getTime());  // no tick ran beside the main thread
            idle(200);
            assertTrue(mode, gps().getTime() > fixTime);
            // Destroying the service ends its timer before the next mode is tried.
            controller.destroy();
        }
    }

    @Test
    public void notificationStopHandsTheLastPositionToMainActivity() {
        OverlayService service = start();
        Application app = RuntimeEnvironment.getApplication();
        // start() leaves the service in the foreground with its notification.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The notification's stop button
        PendingIntent stop = PendingIntent.getService(app, 2, new Intent(app, OverlayService.class).setAction(OverlayService.ACTION_STOP_JOYSTICK), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(stop);
        Intent sent = shadowOf(stop).getSavedIntent();
        controller.withIntent(sent).startCommand(0, 3);
        // Stopping starts MainActivity with ACTION_STOP_JOYSTICK and the last position parcelled
        // as OverlayData, here the unmoved start.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(MainActivity.ACTION_STOP_JOYSTICK, toMain.getAction());
        OverlayData data = Parcels.unwrap(toMain.getParcelableExtra(MainActivity.EXTRA_OVERLAY_DATA));
        assertEquals(LAT, data.getLastPosition().getLatitude(), 1e-9);
        assertEquals(LNG, data.getLastPosition().getLongitude(), 1e-9);
        // MainActivity takes the state and stops the service
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // Building MainActivity with that intent must stop OverlayService.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(OverlayService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void suspendedMockingOpensMockingActivityThatPushesTheFix() {
        // With SUSPENDED_MOCKING set, a teleport starts MockingActivity, and building that
        // activity puts the new position on the GPS provider.
        store.set(SettingKey.SUSPENDED_MOCKING, true);
        start();
        controller.withIntent(new Intent("theappninjas.lorriren.TELEPORT").putExtra("lat", 10.25f).putExtra("lng", 20.5f).putExtra("alt", 5f)).startCommand(0, 2);
        Intent mocking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MockingActivity.class.getName(), mocking.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(MockingActivity.class, mocking).setup();
        Location fix = gps();
        assertEquals(10.25, fix.getLatitude(), 1e-9);
        assertEquals(20.5, fix.getLongitude(), 1e-9);
    }

    /**
     * Returns the first window root of the given type; unlike joystick() it does no layout.
     */
    private static <T extends View> T inWindows(Class<T> type) {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (type.isInstance(root)) return type.cast(root);
        }
        throw new AssertionError("no " + type.getSimpleName() + " window");
    }

    @Test
    public void mapOverlayTeleportTargetIsSentBackAndReached() {
        start();
        // Request code 7 with ".openMap" is the map button; pressing it must start
        // MapOverlayService.
        press(7, ".openMap");
        ServiceController<MapOverlayService> map = Robolectric.buildService(MapOverlayService.class, nextStarted(MapOverlayService.class)).create().startCommand(0, 1);
        // The map service runs in the foreground with id 2 and a close action as its first button.
        assertEquals(2, shadowOf(map.get()).getLastForegroundNotificationId());
        assertEquals(map.get().getString(com.lorriren.location.R.string.close),
                shadowOf(map.get()).getLastForegroundNotification().actions[0].title.toString());
        RouteMapView view = inWindows(RouteMapView.class);
        // The map overlay is measured, laid out and drawn into a bitmap so the MapView inside has
        // a size before it is used.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle(0);
        MapView mapView = view.findViewById(com.lorriren.location.R.id.map_view);
        GoogleMap[] googleMap = new GoogleMap[1];
        mapView.getMapAsync(m -> googleMap[0] = m);
        idle(0);
        // A tap at 300/200 on the map adds a marker, which becomes the last one in the list.
        touch(mapView, MotionEvent.ACTION_DOWN, 300, 200);
        touch(mapView, MotionEvent.ACTION_UP, 300, 200);
        idle(0);
        List<Marker> markers = googleMap[0].getMarkers();
        LatLng target = markers.get(markers.size() - 1).getPosition();  // the tapped one
        view.findViewById(com.lorriren.location.R.id.teleport_to_location_button).performClick();

        // Teleport from the map sends ACTION_RETURN_FROM_MAP back to OverlayService and stops
        // MapOverlayService; delivering that intent moves the position to the target by the next
        // 500 ms tick.
        Intent back = nextStarted(OverlayService.class);
        assertEquals(OverlayService.ACTION_RETURN_FROM_MAP, back.getAction());
        assertEquals(MapOverlayService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        controller.withIntent(back).startCommand(0, 3);
        idle(500);
        assertEquals(0.0, distance(gps(), target.latitude, target.longitude), 0.01);
    }

    @Test
    @Config(instrumentedPackages = "com.quarimex.etagcyodvwepowz.ui.mocking")  // its clock reads follow the looper's
    public void autoSuspendCountdownOpensMockingActivityWhichClosesItself() {
        // With an interval of 5, after 2 s at rest the label reads the auto_suspend text with 2
        // seconds, and after 5 s MockingActivity is started.
        store.set(SettingKey.SUSPENDED_MOCKING, true);
        store.set(SettingKey.AUTO_SUSPEND_LOCATION, true);
        store.set(SettingKey.AUTO_SUSPEND_INTERVAL, 5);
        start();
        Application app = RuntimeEnvironment.getApplication();
        idle(2000);
        assertEquals(app.getString(R.string.auto_suspend) + " " + app.getString(R.string.seconds, 2),
                ((TextView) joystick().getRootView().findViewById(R.id.auto_suspend_text)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());  // at rest the ticks only count down
        idle(3000);
        Intent mocking = shadowOf(app).getNextStartedActivity();
        assertEquals(MockingActivity.class.getName(), mocking.getComponent().getClassName());

        ActivityController<MockingActivity> activity = Robolectric.buildActivity(MockingActivity.class, mocking).setup();
        // MockingActivity puts the stored start latitude on the GPS provider.
        assertEquals(LAT, gps().getLatitude(), 1e-6);
        String tag = MockingActivity.class.getName() + ".mockingDialog";
        // The mocking dialog must appear only after 3 s, its close button must turn visible after
        // 7 s, and the activity must finish itself after 20 s; each idle steps past one of these
        // marks.
        idle(2000);
        assertNull(activity.get().getFragmentManager().findFragmentByTag(tag));
        idle(2000);  // past 3 s: the dialog, still without its close button
        View close = ((MockingDialogFragment) activity.get().getFragmentManager().findFragmentByTag(tag)).getView().findViewById(R.id.close_button);
        assertEquals(View.INVISIBLE, close.getVisibility());
        idle(4000);  // past 7 s
        assertEquals(View.VISIBLE, close.getVisibility());
        assertFalse(activity.get().isFinishing());
        idle(13000);  // past 20 s
        assertTrue(activity.get().isFinishing());
    }

    @Test
    public void notificationControlsHideShareRouteAndSaveFavourite() {
        // A 200 m route north, so at 10 m/s the walk is still going after 2 s.
        double northLat = LAT + 200 / 111195.0;
        App.getServiceLocator().getRouteRepository().createRoute("north", Arrays.asList(Coordinate.create(LAT, LNG, 35.0), Coordinate.create(northLat, LNG, 35.0))).toBlocking().value();
        OverlayService service = start();
        Application app = RuntimeEnvironment.getApplication();
        Joystick stick = joystick();

        // ".hide" with request code 0 toggles the overlay root between GONE and VISIBLE.
        press(0, ".hide");
        assertEquals(View.GONE, stick.getRootView().getVisibility());
        press(0, ".hide");
        assertEquals(View.VISIBLE, stick.getRootView().getVisibility());

        // ".share" with code 3 starts a chooser whose text joins the current doubles as "lat,
        // lng", e.g. "48.0, 2.0".
        press(3, ".share");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LAT + ", " + LNG, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The ROUTE automation intent starts the route stored under the given name.
        controller.withIntent(new Intent("theappninjas.lorriren.ROUTE").putExtra("name", "north")).startCommand(0, 4);
        idle(2000);
        assertEquals(OverlayService.MovementMode.WALK, service.movementMode);
        // Code 5 toggles between pause and resume; while paused the position stays put over 2 s.
        press(5, ".routeAction");  // pause
        assertEquals(OverlayService.MovementMode.JOYSTICK, service.movementMode);
        Coordinate paused = service.currentLocation;
        idle(2000);
        assertEquals(paused, service.currentLocation);
        press(5, ".routeAction");  // resume
        assertEquals(OverlayService.MovementMode.WALK, service.movementMode);
        press(6, ".routeAction");  // fast forward: two extra ticks make one step of 10 m
        press(6, ".routeAction");
        // No looper time passes between the pause and here, since press only idles 0 ms, so the
        // whole 10 m comes from the two fast-forward presses.
        assertEquals(10.0, SphericalUtil.computeDistanceBetween(paused.getLatLng(), service.currentLocation.getLatLng()), 0.01);

        // ".saveLocation" with code 8 shows a SelectView window; its first option leads to an
        // EditItemView whose save stores the current position under the typed name.
        press(8, ".saveLocation");
        SelectView select = inWindows(SelectView.class);
        select.findViewById(R.id.option_1_button).performClick();
        idle(0);
        EditItemView edit = inWindows(EditItemView.class);
        edit.setName("Here");
        edit.findViewById(R.id.save_button).performClick();
        idle(0);
        List<PlaceLocation> places = App.getServiceLocator().getPlaceRepository().getAllLocations().toBlocking().value();
        // The saved place must be first in the stored list and carry the current latitude.
        assertEquals("Here", places.get(0).getName());
        assertEquals(service.currentLocation.getLatitude(), places.get(0).getLatitude(), 1e-9);
    }

    @Test
    public void automationActionsFindTheJoystickService() {
        Application app = RuntimeEnvironment.getApplication();
        // Each automation action, limited to the app's package, must resolve to OverlayService
        // through the manifest.
        for (String action : new String[]{"theappninjas.lorriren.TELEPORT", "theappninjas.lorriren.ROUTE", "theappninjas.lorriren.STOP"}) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(OverlayService.class.getName(), info.serviceInfo.name);
        }
    }
}
