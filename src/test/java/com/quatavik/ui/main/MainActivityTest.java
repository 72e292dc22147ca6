/*
 * Robolectric tests that launch MainActivity, as the launcher or through an external teleport
 * intent, and drive it through its own views and menu. Each test then checks what the activity
 * left behind: values in the SettingsStore, the service or screen it started, and rows in the
 * place and route repositories. setUp runs RxJava IO and computation work inline, so results
 * appear once the main looper is idled; tearDown undoes this. A class-wide API server answers the
 * app's requests, and one test briefly swaps in its own server with an edited config. A nested
 * shadow answers a second, overlapping permission request at once with empty results.
 */
package com.quatavik.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bridenia.ui.routes.RoutesActivity;
import com.bridenia.ui.settings.SettingsActivity;
import com.dratara.joystick.app.App;
import com.lantazo.app.ui.favorites.FavoritesActivity;
import com.lorrerio.lorriren.ui.about.AboutActivity;
import com.lorriren.service.OverlayService;
import com.quanenix.client.ui.privacy.PrivacyActivity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.TestProviderShadow;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.settings.MockLocationProvider;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServer;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXExportActivity;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXImportActivity;
import com.quarimex.etagcyodvwepowz.ui.markertypes.MarkerTypesActivity;
import com.quatavik.app.R;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The main screen started as the launcher, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestProviderShadow.class, MainActivityTest.OneRequestAtATimeShadow.class})
public class MainActivityTest {

    // Started once for the whole class and shared by every test; the policy test points the APIs
    // at its own server and calls useForApis on this one again when it ends.
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();
    // Taken from the app's service locator in setUp; tests both seed it before launching and read
    // back what the activity saved.
    private SettingsStore store;

    @Before
    public void setUp() {
        // With both schedulers replaced by immediate, work that MainActivity or the repositories
        // move off the main thread runs synchronously, so one idle() is enough before asserting;
        // without this the asserts would race background threads.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> Schedulers.immediate());
        store = App.getServiceLocator().getSettings();
        // The policy test shows that a risen policy version starts PrivacyActivity and finishes
        // the main screen, so this flag is set up front to keep that consent path out of every
        // other test.
        store.set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the immediate ones do not leak into other test
        // classes run in the same JVM.
        RxJavaHooks.reset();
    }

    // Builds the same explicit ACTION_MAIN/CATEGORY_LAUNCHER intent a home screen sends, runs the
    // activity through setup() (create, start, resume, visible) and then drains the main looper.
    // The controller is returned so callers can pause, stop, destroy or restart it later.
    private ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    // Runs every task due now on the main looper, so posted callbacks and results that Rx delivers
    // to the main thread take effect before the next assert.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Grants the three things the start path checks: overlay drawing, the mock-location app-op for
    // this uid and package, and fine location. The overlay test grants only the app-op, and there
    // Start opens the overlay settings screen instead of starting the service.
    private static void allowMocking() {
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void mainScreenShows() throws Exception {
        MainActivity activity = launch().get();
        assertEquals(activity.getString(R.string.start_joystick), activity.mStartButton.getText().toString());
        assertTrue(activity.mStartButton.isShown());
        assertTrue(activity.mSetLocationLayout.isShown());

        // Measures, lays out and draws the whole window at a fixed 1080x1920; with NATIVE graphics
        // this runs real rendering, so a view that fails to measure or draw throws here, although
        // no pixels are compared.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
    }

    @Test
    public void typedLocationWithAltitudeStartsJoystickThere() {
        allowMocking();
        MainActivity activity = launch().get();
        // Latitude and longitude go in one "lat, lng" field and altitude in its own field.
        activity.mLocationText.setText("12.5, -3.25");
        activity.mAltitudeText.setText("120.5");
        activity.mStartButton.performClick();
        idle();

        // A delta of 0 demands exact parsing; 12.5, -3.25 and 120.5 are exact binary fractions, so
        // text to double to stored value loses nothing.
        assertEquals(12.5, (Double) store.get(SettingKey.LAST_LATITUDE), 0);
        assertEquals(-3.25, (Double) store.get(SettingKey.LAST_LONGITUDE), 0);
        assertEquals(120.5, (Double) store.get(SettingKey.LAST_ALTITUDE), 0);
        // getNextStartedService removes the first queued service intent; clicking Start with every
        // grant in place must have started OverlayService.
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals(OverlayService.class.getName(), service.getComponent().getClassName());

        // The service pushes the saved start position through the mock provider
        MockLocationProvider provider = new MockLocationProvider(activity);
        Coordinate start = App.getServiceLocator().getSettingsManager().getCoordinate();
        // Feeds the coordinate read back from the settings manager, not the literals, so a wrong
        // save would show up in the location below.
        provider.setMockLocation(start.getLatitude(), start.getLongitude(), start.getAltitude(), 0f, true, 5f, 0f, true);
        // Reading the GPS provider's last known location checks that what the mock provider pushed
        // reached the system LocationManager with latitude, longitude and altitude unchanged.
        Location location = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertNotNull(location);
        assertEquals(12.5, location.getLatitude(), 0);
        assertEquals(-3.25, location.getLongitude(), 0);
        assertEquals(120.5, location.getAltitude(), 0);
        provider.release();
    }

    @Test
    public void routeOptionAndHideJoystickPersistAcrossRestart() {
        // Checks two route toggles and the hide-joystick box, then fully destroys the activity.
        // The second launch is a new activity with no saved instance state, so the checked states
        // can only come from persisted settings.
        ActivityController<MainActivity> first = launch();
        first.get().mRouteReverseButton.performClick();
        first.get().mRouteWalkStartButton.performClick();
        first.get().mHideJoystickCheckbox.performClick();
        first.pause().stop().destroy();

        MainActivity second = launch().get();
        assertTrue(second.mRouteReverseButton.isChecked());
        // The stop option was never clicked and must come back unchecked, which shows the restore
        // does not simply check every toggle.
        assertFalse(second.mRouteStopButton.isChecked());
        assertTrue(second.mRouteWalkStartButton.isChecked());
        assertTrue(second.mHideJoystickCheckbox.isChecked());
    }

    @Test
    public void pasteAndFormatRewriteTheLocation() {
        MainActivity activity = launch().get();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("loc", "at 12.5;-3.25 now"));
        // The clip holds extra words and a semicolon; paste copies it verbatim, and only the
        // format button rewrites it to the "lat, lng" form, here "at 12.5;-3.25 now" becoming
        // "12.5, -3.25".
        activity.findViewById(R.id.paste_button).performClick();
        idle();
        assertEquals("at 12.5;-3.25 now", activity.mLocationText.getText().toString());
        activity.findViewById(R.id.format_button).performClick();
        assertEquals("12.5, -3.25", activity.mLocationText.getText().toString());
    }

    @Test
    public void typedLocationIsAddedToFavourites() {
        MainActivity activity = launch().get();
        activity.mLocationText.setText("48.85, 2.35");
        activity.mAltitudeText.setText("35");
        // Adding a favourite opens a TextControlDialogFragment that asks for a name; it is found
        // by scanning the support fragment manager, since the test knows no tag for it.
        activity.mAddToFavoritesButton.performClick();
        idle();
        TextControlDialogFragment dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TextControlDialogFragment) dialog = (TextControlDialogFragment) fragment;
        }
        assertNotNull(dialog);
        ((TextView) dialog.getView().findViewById(R.id.control)).setText("Paris");
        // The save handler is called directly rather than through a click on a dialog button.
        dialog.onSaveClick();
        idle();

        // The repository returns an Rx single; toBlocking().value() returns at once because the
        // schedulers are immediate. Exactly one place must exist, carrying the typed name,
        // latitude and the altitude 35 parsed from "35".
        List<PlaceLocation> places = App.getServiceLocator().getPlaceRepository().getAllLocations().toBlocking().value();
        assertEquals(1, places.size());
        assertEquals("Paris", places.get(0).getName());
        assertEquals(48.85, places.get(0).getLatitude(), 0);
        assertEquals(35, places.get(0).getAltitude(), 0);
        // The heart plays through: scaled up, faded out and hidden again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // Three seconds of main-looper time are advanced so the heart animation runs to its end
        // state.
        assertEquals(View.GONE, activity.mHeartImage.getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = launch().get();
        // The two arrays are parallel: menu item i must open screens[i], so their order has to
        // match.
        int[] items = {R.id.nav_favorites, R.id.nav_routes, R.id.nav_markers, R.id.nav_gpx_import,
                R.id.nav_gpx_export, R.id.nav_settings, R.id.nav_about};
        Class<?>[] screens = {FavoritesActivity.class, RoutesActivity.class, MarkerTypesActivity.class,
                GPXImportActivity.class, GPXExportActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Fires the drawer item as if chosen, with flags 0. getNextStartedActivity removes the
            // intent it returns, so each pass sees only the screen its own item opened.
            activity.getNavigationView().getMenu().performIdentifierAction(items[i], 0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void routePickedInTheRoutesScreenBecomesTheStartRoute() {
        // Two routes are saved before launch so the route list holds both; picking the second,
        // Beta, shows the result selects by route rather than leaving the first entry selected.
        RouteRepository routes = App.getServiceLocator().getRouteRepository();
        // Two points about 0.001 degrees apart with no altitude, enough to make a valid route.
        List<Coordinate> points = Arrays.asList(Coordinate.create(1, 2, null), Coordinate.create(1.001, 2.001, null));
        routes.createRoute("Alpha", points).toBlocking().value();
        Route beta = routes.createRoute("Beta", points).toBlocking().value();
        MainActivity activity = launch().get();
        activity.getNavigationView().getMenu().performIdentifierAction(R.id.nav_routes, 0);
        // peekNextStartedActivityForResult reads the routes-screen intent without removing it;
        // receiveResult uses that intent to find the request code and delivers RESULT_OK with Beta
        // wrapped by Parceler under ROUTE_EXTRA.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(RoutesActivity.ROUTE_EXTRA, Parcels.wrap(Route.class, beta)));
        idle();
        // A picked route switches the screen to route mode, shows the route layout and selects
        // Beta in the spinner.
        assertTrue(activity.mSetRouteButton.isChecked());
        assertTrue(activity.mSetRouteLayout.isShown());
        assertEquals("Beta", ((Route) activity.mRouteSpinner.getSelectedItem()).getName());
    }

    @Test
    public void externalTeleportWithoutAltitudeStartsAtTheLookedUpElevation() throws Exception {
        allowMocking();
        // A stored altitude of 35 is seeded so the later 45 proves the altitude was looked up
        // rather than kept from the last run.
        store.set(SettingKey.LAST_ALTITUDE, 35.0);
        // The teleport intent carries latitude and longitude as doubles and an explicit null "alt"
        // extra; it is started directly, not through the launcher path.
        Intent teleport = new Intent(MainActivity.ACTION_EXTERNAL_TELEPORT).putExtra("lat", 52.5).putExtra("lng", 13.5).putExtra("alt", (Double) null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, teleport).setup().get();
        idle();
        // elevation-grid.txt: 52.5/13.5 -> 45 m
        assertEquals(45.0, (Double) store.get(SettingKey.LAST_ALTITUDE), 0);
        // The overlay service starts straight from the intent, with no Start click.
        assertEquals(OverlayService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedLocationShowsErrorAndStartsNothing() {
        allowMocking();
        MainActivity activity = launch().get();
        String message = activity.getString(R.string.invalid_location);
        // Each input is invalid in its own way: empty, a single number, a non-numeric longitude
        // and three numbers. Every one must set the error and start nothing, and the service check
        // runs on each pass.
        for (String text : new String[]{"", "12.5", "12.5, abc", "1, 2, 3"}) {
            activity.mLocationText.setText(text);
            activity.mStartButton.performClick();
            idle();
            // View.findViewById searches the view itself and its children, so the TextInputLayout
            // is found under the location field.
            android.support.design.widget.TextInputLayout input =
                    (android.support.design.widget.TextInputLayout) activity.mLocationText.findViewById(R.id.text_input_layout);
            // String.valueOf turns a missing error into "null", so the comparison fails cleanly
            // instead of throwing.
            assertEquals(message, String.valueOf(input.getError()));
            assertNull(shadowOf(activity).getNextStartedService());
        }
        // After four rejected clicks no latitude may have been saved at all.
        assertFalse(store.contains(SettingKey.LAST_LATITUDE));
    }

    /** Android answers a permission request made while another one is open at once, with no results. */
    @Implements(Activity.class)
    public static class OneRequestAtATimeShadow extends ShadowActivity {
        /**
         * While the activity still holds a last requested permission, a further request is
         * answered at once through onRequestPermissionsResult with empty permission and result
         * arrays, which the activity must treat as neither granted nor denied. Otherwise the
         * request is recorded as usual by ShadowActivity, so the test can read its request code
         * later.
         */
        @Implementation
        protected void requestPermissions(String[] permissions, int requestCode) {
            if (getLastRequestedPermission() != null) {
                realActivity.onRequestPermissionsResult(requestCode, new String[0], new int[0]);
            } else {
                super.requestPermissions(permissions, requestCode);
            }
        }
    }

    @Test
    public void startRunsOnceBackFromTheOverlayScreenAndGoesOnWhenLocationIsGranted() {
        // Only the mock-location app-op is allowed; overlay drawing and location are left
        // ungranted so Start has to walk through both prompts.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        activity.mLocationText.setText("48.8584, 2.2945");
        activity.mStartButton.performClick();
        idle();
        // Without overlay permission, Start opens the system overlay settings screen for a result
        // instead of starting anything.
        Intent overlayScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlayScreen.getAction());

        // Pausing and stopping models leaving for the settings screen; overlay permission is
        // granted while away, the result is delivered, and restart/resume models coming back,
        // after which the activity asks for location.
        controller.pause().stop();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlayScreen, Activity.RESULT_OK, null);
        controller.restart().resume();
        idle();

        // The permission is granted in the shadow package manager as well, so later permission
        // checks agree with the granted result passed in below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Answers the request the activity made after returning, using its recorded request code.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Only after both grants does the service start, with the typed latitude saved.
        assertEquals(OverlayService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertEquals(48.8584, (Double) store.get(SettingKey.LAST_LATITUDE), 0);
    }

    @Test
    public void aRisenPolicyVersionAsksForConsentAgain() throws Exception {
        // Copies the three data files into a fresh temporary folder so config.json can be edited
        // without touching the data the shared class server serves.
        File data = Files.createTempDirectory("api").toFile();
        for (String name : new String[]{"config.json", "markers.json", "elevation-grid.txt"}) {
            Files.copy(new File(StubApiServer.DEFAULT_DATA_DIR, name).toPath(), new File(data, name).toPath());
        }
        // A second server serves the copied folder, and useForApis points the app's APIs at it for
        // this test only.
        StubApiServer policyServer = StubApiServer.start(0, data).useForApis();
        try {
            // "privacy": 1 is the version the user accepted
            launch().pause().stop().destroy();
            // The replace matches the exact text "privacy": 1 with one space; if the file's
            // formatting differs, nothing changes and the consent check below fails.
            Path config = new File(data, "config.json").toPath();
            Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                    .replace("\"privacy\": 1", "\"privacy\": 2").getBytes(StandardCharsets.UTF_8));

            // On the second launch the raised version makes the activity start PrivacyActivity and
            // finish itself.
            MainActivity activity = launch().get();
            assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            // The default of true means this passes only if the flag is stored and false.
            assertFalse(store.getOrDefault(SettingKey.PRIVACY_POLICY_ACCEPTED, true));
        } finally {
            // Runs even when an assert fails, so the later tests talk to the shared class server
            // again.
            policyServer.stop();
            server.useForApis();
        }
    }
}
