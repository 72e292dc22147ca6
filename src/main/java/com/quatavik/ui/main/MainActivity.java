/*
 * The main screen chooses a start position from four sources: the last saved position, the
 * device's last known fix, typed coordinates or a saved route. It then checks the overlay,
 * mock-location and location permissions, writes the position to settings and starts the
 * foreground OverlayService, sometimes after an interstitial ad. It also handles incoming intents
 * (stop with overlay state, external teleport or route), remote config, ad-removal billing and
 * drawer navigation. Asynchronous work runs through Rx subscriptions and main-thread handler
 * posts, all of which onDestroy cancels. Small helper objects call back into the package-private
 * and static methods here.
 */
package com.quatavik.ui.main;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bridenia.ui.routes.RoutesActivity;
import com.bridenia.ui.settings.SettingsActivity;
import com.crashlytics.android.Crashlytics;
import com.dratara.joystick.app.App;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.lantazo.app.ui.favorites.FavoritesActivity;
import com.lorrerio.lorriren.ui.about.AboutActivity;
import com.lorriren.service.OverlayService;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.quanenix.client.ui.privacy.PrivacyActivity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.OverlayData;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.ElevationFetcher;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.settings.AppConfigLoader;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers.CustomMarkersDownloadDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXExportActivity;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXImportActivity;
import com.quarimex.etagcyodvwepowz.ui.markertypes.MarkerTypesActivity;
import com.quatavik.app.R;
import com.torterel.location.ui.utils.ColorUtils;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.animation.ElasticInterpolator;
import com.torterel.ui.widgets.TextControl;
import com.valvatec.app.ui.dialog.GPSFixDialogFragment;
import com.valvatec.app.ui.dialog.MockLocationDialogFragment;
import com.valvatec.app.ui.dialog.PrivacyModeCompleteDialogFragment;
import com.valvatec.app.ui.dialog.PrivacyModeDialogFragment;
import com.valvatec.app.ui.dialog.PrivacyModeUpdateDialogFragment;
import com.valvatec.app.ui.dialog.RateUsDialogFragment;
import com.valvatec.app.ui.dialog.RemoveAdsDialogFragment;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

import org.parceler.Parcels;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * The hub: picks the start position (last, current, typed or a route), starts and stops the
 * joystick service, and opens the other screens from the drawer.
 */
public class MainActivity extends BaseActivity implements GPSFixDialogFragment.OnFixDismissListener,
        PrivacyModeDialogFragment.Listener, PrivacyModeUpdateDialogFragment.Listener,
        PrivacyModeCompleteDialogFragment.CompleteListener, RemoveAdsDialogFragment.PurchaseListener,
        CustomMarkersDownloadDialogFragment.DownloadsListener, MessageDialogFragment.MessageDialogListener,
        TextControlDialogFragment.TextControlListener, PurchasesUpdatedListener, BillingClientStateListener {

    public static final String showFacebookAction = MainActivity.class.getName() + ".showFacebook";
    /**
     * Arrives together with EXTRA_OVERLAY_DATA; handleIntent saves that state and stops the
     * service.
     */
    public static final String ACTION_STOP_JOYSTICK = MainActivity.class.getName() + ".stopJoystick";
    public static final String EXTRA_OVERLAY_DATA = MainActivity.class.getName() + ".overlayData";
    /**
     * Actions sent by other apps: teleport reads lat, lng and an optional alt extra, while route
     * reads a route name.
     */
    static final String ACTION_EXTERNAL_TELEPORT = "theappninjas.lorriren.TELEPORT";
    static final String ACTION_EXTERNAL_ROUTE = "theappninjas.lorriren.ROUTE";

    private static final String TAG = "MainActivity";
    private static final String RATE_US_DIALOG_TAG = MainActivity.class.getName() + ".rateUsDialog";
    private static final String FACEBOOK_DIALOG_TAG = MainActivity.class.getName() + ".facebookDialog";
    private static final String APP_DISABLED_DIALOG_TAG = MainActivity.class.getName() + ".appDisabledDialog";
    private static final String ADD_FAVORITE_TAG = MainActivity.class.getName() + ".addFavorite";
    private static final String DIALOG_TAG = MainActivity.class.getName() + ".dialog";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_ALTITUDE = "altitude";
    /**
     * Passed to the billing flow and matched against returned purchases in onPurchasesUpdated.
     */
    static final String SKU_REMOVE_ADS_PERMANENT = "remove_ads_permanent";
    static final String SKU_REMOVE_ADS_MONTHLY = "remove_ads_monthly";

    /**
     * Request codes that onActivityResult dispatches on.
     */
    private static final int REQUEST_PLACE_PICKER = 1;
    private static final int REQUEST_FAVORITE = 2;
    private static final int REQUEST_OVERLAY_PERMISSION = 3;
    private static final int REQUEST_INSTALL_APK = 4;
    private static final int REQUEST_ROUTES = 5;
    private static final int PERMISSION_REQUEST_LOCATION = 10;
    /**
     * Upper bound, in seconds, on how long a start waits for the interstitial to become ready.
     */
    private static final int AD_WAIT_SECONDS = 5;
    /**
     * The rate prompt needs at least this many completed starts, counted in RATE_COUNTER.
     */
    private static final int RATE_PROMPT_STARTS = 3;

    /**
     * Values of locationSource; notifyStateChanged shows the layout that matches each one.
     */
    private static final int SOURCE_LAST = 0;
    private static final int SOURCE_CURRENT = 1;
    private static final int SOURCE_SET = 2;
    private static final int SOURCE_ROUTE = 3;

    /**
     * Finds two signed decimals separated by a comma or semicolon plus optional spaces; for
     * example, "at 48.85,  2.35 m" yields groups "48.85" and "2.35".
     */
    private static final Pattern LOCATION_PATTERN = Pattern.compile("([-+]?[0-9]+\\.?[0-9]*)[,;][ ]*([-+]?[0-9]+\\.?[0-9]*)");

    ImageView mQuickOptionsImage;
    LinearLayout mQuickOptionsLayout;
    LinearLayout mPrivacyModeButton;
    TextView mUnlockVersionButton;
    TextView mGPSFixButton;
    CardView mSetupLayout;
    TextView mFaqText;
    RadioButton mUseLastLocationButton;
    RadioButton mGetCurrentLocationButton;
    RadioButton mSetLocationButton;
    RadioButton mSetRouteButton;
    LinearLayout mLastLocationLayout;
    LinearLayout mCurrentLocationLayout;
    TextView mLastLatitudeText;
    TextView mLastLongitudeText;
    TextView mLastAltitudeText;
    TextView mCurrentLatitudeText;
    TextView mCurrentLongitudeText;
    TextView mCurrentAltitudeText;
    LinearLayout mSetLocationLayout;
    TextView mOpenMapText;
    TextControl mLocationText;
    TextControl mAltitudeText;
    LinearLayout mSetRouteLayout;
    RadioButton mRouteStopButton;
    RadioButton mRouteLoopButton;
    RadioButton mRouteReverseButton;
    RadioButton mRouteTeleportStartButton;
    RadioButton mRouteWalkStartButton;
    Spinner mRouteSpinner;
    Button mStartButton;
    CheckBox mHideJoystickCheckbox;
    MoPubView mBannerAdView;
    FrameLayout mMapLoadingLayout;
    TextView mAddToFavoritesButton;
    ImageView mHeartImage;
    TextView mDistanceInfo;

    /**
     * Bound to the main looper; onDestroy removes every callback and message posted to it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    Route selectedRoute;
    MoPubInterstitial interstitial;
    /**
     * True while a start waits out the ad timer; it blocks handleStart and disables the start
     * button.
     */
    boolean startingJoystick;
    Subscription joystickSubscription = Subscriptions.unsubscribed();
    /**
     * Tells showInterstitial that the ad belongs to a start, so it flags fullScreenAdShown or,
     * when no ad is ready, starts the service directly.
     */
    boolean isStartingJoystick;
    /**
     * Set when a stop found no ready interstitial.
     */
    boolean showInterstitialLater;
    /**
     * Set when an ad was shown during a start; the next stop skips its ad and clears the flag.
     */
    boolean fullScreenAdShown;
    BillingClient billingClient;
    /**
     * Kept only in memory and rebuilt from billing queries; the monthly purchase is stored as an
     * expiry time instead.
     */
    private boolean permanentPurchased;

    private SettingsManager settings;
    private SettingsStore store;
    private PlaceRepository placeRepository;
    private RouteRepository routeRepository;
    private ElevationFetcher elevationFetcher;
    private AppConfigLoader configLoader;
    private ClipboardManager clipboard;
    private LocationManager locationManager;
    private Coordinate currentCoordinate;
    private PlaceLocation currentPlaceLocation;
    private List<Route> routes;
    /**
     * onInitialize replaces this default with SOURCE_LAST when a last latitude is stored.
     */
    private int locationSource = SOURCE_SET;
    private String pendingRouteName;
    /**
     * Set when the privacy policy is not yet accepted; onInitialize, handleIntent and onResume
     * then return early.
     */
    private boolean closing;
    /**
     * Set when a start sent the user to a permission screen, so onResume can continue the start
     * once both permissions are granted.
     */
    private boolean permissionScreenPending;
    /**
     * Marks that the location permission request came from a start, so a grant continues the start
     * instead of only loading the current fix.
     */
    private boolean startAfterPermission;
    /**
     * Posted in onResume and removed in onPause, so it runs only while the screen is visible.
     */
    private final Runnable clockTicker = new ClockTicker(this);
    private Runnable autoStartTask;
    private ValueAnimator highlightAnimator;

    private Subscription configSubscription = Subscriptions.unsubscribed();
    private Subscription routesSubscription = Subscriptions.unsubscribed();
    private Subscription externalRouteSubscription = Subscriptions.unsubscribed();
    private Subscription currentLocationSubscription = Subscriptions.unsubscribed();
    private Subscription favoriteSubscription = Subscriptions.unsubscribed();
    private Subscription altitudeSubscription = Subscriptions.unsubscribed();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected int getNavigationItemId() {
        return R.id.nav_home;
    }

    @Override
    protected NavigationView.OnNavigationItemSelectedListener getNavigationListener() {
        return NavigationListener.create(this);
    }

    @Override
    protected void preInit() {
        settings = App.getServiceLocator().getSettingsManager();
        store = App.getServiceLocator().getSettings();
        placeRepository = App.getServiceLocator().getPlaceRepository();
        routeRepository = App.getServiceLocator().getRouteRepository();
        elevationFetcher = App.getServiceLocator().getElevationRepository();
        configLoader = App.getServiceLocator().getAppConfigLoader();
        clipboard = App.getServiceLocator().getClipboardManager();
        locationManager = App.getServiceLocator().getLocationManager();
        // Services are fetched first so the close path can read the store. Without an accepted
        // policy the privacy screen opens, this activity finishes, and closing short-circuits the
        // rest of setup.
        if (!isPrivacyPolicyAccepted()) {
            closing = true;
            startActivity(new Intent(this, PrivacyActivity.class));
            finish();
        }
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        if (closing) return;

        boolean optionsVisible = store.getOrDefault(SettingKey.OPTIONS_VISIBILITY, false);
        mQuickOptionsLayout.setVisibility(optionsVisible ? View.VISIBLE : View.GONE);
        mQuickOptionsImage.setImageResource(optionsVisible ? R.drawable.ic_keyboard_arrow_up_black : R.drawable.ic_keyboard_arrow_down_black);
        mSetupLayout.setVisibility(store.getOrDefault(SettingKey.SETUP_VISIBILITY, true) ? View.VISIBLE : View.GONE);
        mHideJoystickCheckbox.setChecked(store.getOrDefault(SettingKey.HIDE_JOYSTICK, false));
        // The values match those written by the route-mode handlers: 1 means loop, 2 means
        // reverse, and anything else means stop.
        int routeMode = settings.getRouteMode();
        (routeMode == 1 ? mRouteLoopButton : routeMode == 2 ? mRouteReverseButton : mRouteStopButton).setChecked(true);
        (settings.getRouteStartMode() == 1 ? mRouteWalkStartButton : mRouteTeleportStartButton).setChecked(true);
        // Typed values saved by the last start; a NaN altitude, which is what handleStart stores
        // for a blank field, leaves the altitude field empty.
        Double latitudeText = store.get(SettingKey.LATITUDE_TEXT);
        Double longitudeText = store.get(SettingKey.LONGITUDE_TEXT);
        Double altitudeText = store.get(SettingKey.ALTITUDE_TEXT);
        if (latitudeText != null && longitudeText != null) {
            mLocationText.setText(latitudeText + ", " + longitudeText);
        }
        if (altitudeText != null && !altitudeText.isNaN()) {
            mAltitudeText.setText(String.valueOf(altitudeText));
        }

        // The last-location source is offered only once a start position has been saved.
        locationSource = store.contains(SettingKey.LAST_LATITUDE) ? SOURCE_LAST : SOURCE_SET;
        (locationSource == SOURCE_LAST ? mUseLastLocationButton : mSetLocationButton).setChecked(true);
        mRouteSpinner.setOnItemSelectedListener(new RouteSpinnerListener(this));
        loadRoutes();
        configSubscription = configLoader.loadConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BooleanConsumer.create(this), LoadErrorConsumer.create(this));

        // startConnection answers in onBillingSetupFinished, which replays owned purchases through
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
        // At this point permanentPurchased is still false, so only a stored monthly expiry can
        // hide the banner; onPurchasesUpdated hides it later for a permanent purchase.
        if (isAdsRemoved()) {
            mBannerAdView.setVisibility(View.GONE);
        } else {
            MoPub.initializeSdk(this, new SdkConfiguration.Builder(store.getOrDefault(SettingKey.BANNER_AD_UNIT_ID, "")).build(),
                    SdkInitializationHandler.create(this));
        }

        // Until the privacy mode button has been clicked, it pulses: each run takes 700 ms, and
        // repeat count 5 means 6 runs in all, alternating direction, about 4.2 s in total.
        if (!store.getOrDefault(SettingKey.PRIVACY_MODE_VIEWED, false)) {
            highlightAnimator = ValueAnimator.ofFloat(0f, 1f);
            highlightAnimator.setDuration(700);
            highlightAnimator.setRepeatMode(ValueAnimator.REVERSE);
            highlightAnimator.setRepeatCount(5);
            highlightAnimator.addUpdateListener(ValueAnimatorUpdater.create(mPrivacyModeButton,
                    ContextCompat.getColor(this, android.R.color.white), ContextCompat.getColor(this, R.color.primary)));
            highlightAnimator.addListener(new ClearBackgroundListener(this, mPrivacyModeButton));
            highlightAnimator.start();
        }

        notifyStateChanged();
        refreshLocation();

        // Auto-start runs only on a fresh launch with no saved state and while the service is not
        // running, one second after setup.
        if (settings.isAutoStartJoystick() && savedInstanceState == null && !isOverlayServiceRunning()) {
            autoStartTask = ActivityTaskRunnable.create(this);
            handler.postDelayed(autoStartTask, 1000);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The close path and intents without an action are ignored.
        if (closing || intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (ACTION_STOP_JOYSTICK.equals(action)) {
            // The service's state is saved before it is stopped, so the next start restores the
            // position and control layout.
            OverlayData data = Parcels.unwrap(intent.getParcelableExtra(EXTRA_OVERLAY_DATA));
            if (data != null) saveOverlayData(data);
            stopService(new Intent(this, OverlayService.class));
            notifyStateChanged();
            refreshLocation();
            // An ad follows a stop only when ads are not removed and no ad was shown for the
            // start. If an ad was shown, the flag is reset so the next stop can show one.
            if (!isAdsRemoved() && !fullScreenAdShown) {
                if (interstitial != null && interstitial.isReady()) {
                    isStartingJoystick = false;
                    showInterstitial();
                } else {
                    showInterstitialLater = true;
                }
            } else {
                fullScreenAdShown = false;
            }
            handler.postDelayed(DelayedRunnable.create(this), 1000);
        } else if (showFacebookAction.equals(action)) {
            MessageDialogFragment.builder()
                    .setMessageId(R.string.facebook_invite_message)
                    .setPositiveMessageId(android.R.string.ok)
                    .setNegativeMessageId(android.R.string.cancel)
                    .setTag(FACEBOOK_DIALOG_TAG)
                    .show(getSupportFragmentManager());
        } else if (ACTION_EXTERNAL_TELEPORT.equals(action)) {
            // A missing lat or lng extra reads as 0.
            settings.put(SettingKey.LAST_LATITUDE, intent.getDoubleExtra("lat", 0));
            settings.put(SettingKey.LAST_LONGITUDE, intent.getDoubleExtra("lng", 0));
            // Read as a boxed Double so a missing altitude can be told apart from 0.
            Double altitude = (Double) intent.getSerializableExtra("alt");
            if (altitude != null) settings.put(SettingKey.LAST_ALTITUDE, altitude);
            locationSource = SOURCE_LAST;
            mUseLastLocationButton.setChecked(true);
            notifyStateChanged();
            refreshLocation();
            if (altitude != null) {
                handler.post(ReloadRunnable.create(this));
            } else {
                // As the running service does, a missing altitude is looked up before the start
                altitudeSubscription.unsubscribe();
                // On success, startAtElevation stores the altitude and starts; on failure the
                // start proceeds and the previously stored altitude stays.
                altitudeSubscription = elevationFetcher.fetchElevation(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("lng", 0))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::startAtElevation, error -> handleStart());
            }
        } else if (ACTION_EXTERNAL_ROUTE.equals(action)) {
            externalRouteSubscription.unsubscribe();
            externalRouteSubscription = routeRepository.getRouteByName(intent.getStringExtra("name"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RouteConsumer.create(this), ErrorConsumer.create(this));
        }
        // A recreate must not run the action again
        intent.setAction(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (closing) return;
        // The clock runs only while the screen is visible; onPause removes it.
        handler.post(clockTicker);
        if (permissionScreenPending) {
            permissionScreenPending = false;
            // The start continues only if both permissions are now granted; otherwise the user
            // must press start again.
            if (canDrawOverlays() && isMockLocationAllowed()) {
                handler.post(ResumeRunnable.create(this));
            }
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(clockTicker);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Every stream and posted callback is cancelled, so no late result touches this destroyed
        // activity; this includes a pending auto-start.
        configSubscription.unsubscribe();
        routesSubscription.unsubscribe();
        externalRouteSubscription.unsubscribe();
        currentLocationSubscription.unsubscribe();
        favoriteSubscription.unsubscribe();
        altitudeSubscription.unsubscribe();
        joystickSubscription.unsubscribe();
        handler.removeCallbacksAndMessages(null);
        if (highlightAnimator != null) highlightAnimator.cancel();
        if (mBannerAdView != null) mBannerAdView.destroy();
        if (interstitial != null) interstitial.destroy();
        if (billingClient != null) billingClient.endConnection();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLACE_PICKER) {
            // The loading overlay is hidden for every result, including a cancel.
            mMapLoadingLayout.setVisibility(View.GONE);
            Place place = resultCode == RESULT_OK ? PlacePicker.getPlace(this, data) : null;
            if (place != null) {
                // The picker gives no altitude, so setLocation fetches one.
                setLocation(place.getLatLng().latitude, place.getLatLng().longitude, null);
            }
        } else if (requestCode == REQUEST_FAVORITE) {
            if (resultCode == RESULT_OK && data != null) {
                PlaceLocation placeLocation = Parcels.unwrap(data.getParcelableExtra(FavoritesActivity.EXTRA_PLACE_LOCATION));
                if (placeLocation != null) {
                    setLocation(placeLocation.getLatitude(), placeLocation.getLongitude(), placeLocation.getAltitude());
                }
            }
        } else if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            // The start runs from here, so onResume must not run it a second time
            permissionScreenPending = false;
            if (canDrawOverlays()) {
                handler.post(RefreshRunnable.create(this));
            }
        } else if (requestCode == REQUEST_INSTALL_APK) {
            // The install screen's result is not checked; the completion dialog is always shown.
            PrivacyModeCompleteDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
        } else if (requestCode == REQUEST_ROUTES) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra(RoutesActivity.ROUTE_EXTRA)) {
                // A route picked on that screen becomes the start source right away.
                selectedRoute = Parcels.unwrap(data.getParcelableExtra(RoutesActivity.ROUTE_EXTRA));
                locationSource = SOURCE_ROUTE;
                mSetRouteButton.setChecked(true);
                notifyStateChanged();
            }
            // Routes are reloaded on every return, because they may have been edited there.
            loadRoutes();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_LOCATION) return;
        // An empty grant array, which occurs when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (startAfterPermission) {
                startAfterPermission = false;
                handleStart();
            } else if (locationSource == SOURCE_CURRENT) {
                loadCurrentLocation();
            }
        } else {
            startAfterPermission = false;
            MessageDialogs.showErrorDialog(R.string.location_permission_message, getSupportFragmentManager());
        }
    }

    /**
     * Fills the typed-location form; while the joystick runs, the overlay is sent there instead.
     * A missing altitude is fetched.
     */
    private void setLocation(double latitude, double longitude, Double altitude) {
        // While the joystick runs, the chosen point moves it directly and the form stays
        // unchanged.
        if (isOverlayServiceRunning()) {
            teleportRunningJoystick(latitude, longitude);
            return;
        }
        locationSource = SOURCE_SET;
        mSetLocationButton.setChecked(true);
        mLocationText.setText(latitude + ", " + longitude);
        // A null altitude clears the field, so the fetch below fills it in when it answers.
        mAltitudeText.setText(altitude != null ? String.valueOf(altitude) : "");
        notifyStateChanged();
        if (altitude == null) {
            altitudeSubscription.unsubscribe();
            altitudeSubscription = elevationFetcher.fetchElevation(latitude, longitude)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setAltitude, CrashLogger.getInstance());
        }
    }

    void startAtElevation(Coordinate coordinate) {
        // A result without altitude keeps the previously stored altitude.
        if (coordinate.getAltitude() != null) settings.put(SettingKey.LAST_ALTITUDE, coordinate.getAltitude());
        refreshLocation();
        handleStart();
    }

    void setAltitude(Coordinate coordinate) {
        if (coordinate != null && coordinate.getAltitude() != null) {
            mAltitudeText.setText(String.valueOf(coordinate.getAltitude()));
        }
    }

    private void teleportRunningJoystick(double latitude, double longitude) {
        // A plain startService call is enough here, because this path runs only while the service
        // is already running.
        startService(new Intent(this, OverlayService.class).setAction(OverlayService.ACTION_TELEPORT)
                .putExtra(OverlayService.EXTRA_LATITUDE, latitude)
                .putExtra(OverlayService.EXTRA_LONGITUDE, longitude));
    }

    // Click and check handlers (ButterKnife binding)

    void onPrivacyModeClick() {
        settings.put(SettingKey.PRIVACY_MODE_VIEWED, true);
        if (highlightAnimator != null) highlightAnimator.cancel();
        // A running package name that differs from the one stored in settings opens the update
        // dialog instead of the normal one.
        if (!getPackageName().equals(settings.getPackageName())) {
            PrivacyModeUpdateDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
        } else {
            PrivacyModeDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
        }
    }

    void onUnlockVersionClick() {
        RemoveAdsDialogFragment.newInstance(isPermanentPurchased(), isMonthlyPurchased()).show(getSupportFragmentManager(), DIALOG_TAG);
    }

    void onGPSFixClick() {
        GPSFixDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
    }

    void onFaqTextClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.faq_url))));
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
        }
    }

    void onSetupCloseClick() {
        mSetupLayout.setVisibility(View.GONE);
        settings.put(SettingKey.SETUP_VISIBILITY, false);
    }

    void onQuickOptionsClick() {
        // Toggles the panel, flipping both the visibility and the arrow, and stores the new state
        // for the next launch.
        boolean visible = mQuickOptionsLayout.getVisibility() != View.VISIBLE;
        mQuickOptionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mQuickOptionsImage.setImageResource(visible ? R.drawable.ic_keyboard_arrow_up_black : R.drawable.ic_keyboard_arrow_down_black);
        settings.put(SettingKey.OPTIONS_VISIBILITY, visible);
    }

    void onUseLastLocationClick() {
        locationSource = SOURCE_LAST;
        notifyStateChanged();
        refreshLocation();
    }

    void onGetCurrentLocationClick() {
        locationSource = SOURCE_CURRENT;
        notifyStateChanged();
        // Without permission, onRequestPermissionsResult loads the fix after a grant, because
        // startAfterPermission stays false on this path.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else {
            loadCurrentLocation();
        }
    }

    void onSetLocationClick() {
        locationSource = SOURCE_SET;
        notifyStateChanged();
    }

    void onSetRouteButton() {
        locationSource = SOURCE_ROUTE;
        notifyStateChanged();
        // Loads routes only if no list has arrived yet.
        if (routes == null) loadRoutes();
    }

    void onOpenMapTextClick() {
        // Shown until onActivityResult returns or the picker fails to open.
        mMapLoadingLayout.setVisibility(View.VISIBLE);
        try {
            startActivityForResult(new PlacePicker.IntentBuilder().build(this), REQUEST_PLACE_PICKER);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            mMapLoadingLayout.setVisibility(View.GONE);
            MessageDialogs.showErrorDialog(R.string.google_play_services_unavailable, getSupportFragmentManager());
        }
    }

    void onPasteClick() {
        String pasteData = null;
        if (clipboard.hasPrimaryClip()) {
            ClipData clip = clipboard.getPrimaryClip();
            try {
                // The plain text of the first item is tried first, then its HTML text; if both
                // throw, the field is left unchanged.
                pasteData = String.valueOf(clip.getItemAt(0).getText());
            } catch (Exception e) {
                try {
                    pasteData = String.valueOf(clip.getItemAt(0).getHtmlText());
                } catch (Exception ex) {
                    // Nothing readable to paste
                }
            }
        }
        if (pasteData != null) mLocationText.setText(pasteData);
    }

    // Rewrites the first coordinate pair found as "lat, lng"
    void onFormatClick() {
        // Only the first match is used; text without a match stays as it is.
        Matcher matcher = LOCATION_PATTERN.matcher(mLocationText.getText().toString());
        if (matcher.find()) {
            mLocationText.setText(matcher.group(1) + ", " + matcher.group(2));
        }
    }

    void onAddToFavoritesClick() {
        double[] location = parseLocation(mLocationText.getText().toString());
        Double altitude = parseAltitude();
        // An unparsable altitude blocks saving just like an invalid location; a blank altitude is
        // accepted.
        if (location == null || (altitude != null && altitude.isNaN())) {
            MessageDialogs.showErrorDialog(R.string.invalid_location, getSupportFragmentManager());
            return;
        }
        Bundle data = new Bundle();
        data.putDouble(EXTRA_LATITUDE, location[0]);
        data.putDouble(EXTRA_LONGITUDE, location[1]);
        // A blank altitude is stored as 0 in the favorite.
        data.putDouble(EXTRA_ALTITUDE, altitude == null ? 0d : altitude);
        // The coordinates are offered as the default name, and onSave builds the favorite from the
        // data bundle.
        TextControlDialogFragment.newBuilder()
                .setTitleId(R.string.add_to_favorites)
                .setText(location[0] + ", " + location[1])
                .setData(data)
                .setTag(ADD_FAVORITE_TAG)
                .show(getSupportFragmentManager());
    }

    void onRouteStopCheckChange(boolean isChecked) {
        // Route mode 0, 1 or 2 is written only when a button becomes checked, which matches the
        // reading in onInitialize.
        if (isChecked) settings.put(SettingKey.ROUTE_MODE, 0);
    }

    void onRouteLoopCheckChange(boolean isChecked) {
        if (isChecked) settings.put(SettingKey.ROUTE_MODE, 1);
    }

    void onRouteReverseCheckChange(boolean isChecked) {
        if (isChecked) settings.put(SettingKey.ROUTE_MODE, 2);
    }

    void onRouteTeleportStartClick(boolean isChecked) {
        if (isChecked) settings.put(SettingKey.ROUTE_START_MODE, 0);
    }

    void onRouteWalkStartClick(boolean isChecked) {
        if (isChecked) settings.put(SettingKey.ROUTE_START_MODE, 1);
    }

    void onHideJoystickClick(boolean checked) {
        settings.put(SettingKey.HIDE_JOYSTICK, checked);
    }

    void onStartClick() {
        // While the service runs, the start button acts as a stop and sends the stop action to the
        // service.
        if (isOverlayServiceRunning()) {
            startService(new Intent(this, OverlayService.class).setAction(OverlayService.ACTION_STOP_JOYSTICK));
        } else {
            handleStart();
        }
    }

    void onDownloadCustomMarkersClick() {
        CustomMarkersDownloadDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
    }

    // Members called by the helper classes

    /**
     * The start pipeline: permissions first, then the start position, then the optional ad.
     */
    void handleStart() {
        // The order is overlay permission, mock location, location permission, then the start
        // position. Each missing permission records its pending flag and returns; the start
        // resumes from onResume or onRequestPermissionsResult.
        if (startingJoystick) return;
        if (!canDrawOverlays()) {
            permissionScreenPending = true;
            Log.i(TAG, getString(R.string.overlay_permission_message));
            handler.post(ActivityAccessRunnable.create(this));
            return;
        }
        if (!isMockLocationAllowed()) {
            permissionScreenPending = true;
            MockLocationDialogFragment.newInstance().show(getSupportFragmentManager(), DIALOG_TAG);
            return;
        }
        if (!hasLocationPermission()) {
            startAfterPermission = true;
            requestLocationPermission();
            return;
        }

        // Without a fix yet, the current location is loaded and the method returns, so the user
        // must press start again once the fix appears.
        if (locationSource == SOURCE_CURRENT) {
            if (currentCoordinate == null) {
                loadCurrentLocation();
                return;
            }
            saveStartPosition(currentCoordinate.getLatitude(), currentCoordinate.getLongitude(), currentCoordinate.getAltitude());
        } else if (locationSource == SOURCE_SET) {
            double[] location = parseLocation(mLocationText.getText().toString());
            if (location == null) {
                mLocationText.setError(R.string.invalid_location);
                return;
            }
            mLocationText.clearError();
            Double altitude = parseAltitude();
            if (altitude != null && altitude.isNaN()) {
                mAltitudeText.setError(R.string.invalid_altitude);
                return;
            }
            mAltitudeText.clearError();
            // The typed values are remembered for the next launch, and a blank altitude is stored
            // as NaN.
            settings.put(SettingKey.LATITUDE_TEXT, location[0]);
            settings.put(SettingKey.LONGITUDE_TEXT, location[1]);
            settings.put(SettingKey.ALTITUDE_TEXT, altitude == null ? Double.NaN : altitude);
            saveStartPosition(location[0], location[1], altitude);
        } else if (locationSource == SOURCE_ROUTE) {
            if (selectedRoute == null) {
                MessageDialogs.showErrorDialog(R.string.empty_routes_message, getSupportFragmentManager());
                return;
            }
            // A route start saves no position; only the route name is passed to the service.
            pendingRouteName = selectedRoute.getName();
        }

        // With ads removed or no interstitial created, the service starts right away.
        if (isAdsRemoved() || interstitial == null) {
            startOverlayService();
        } else if (interstitial.isReady()) {
            isStartingJoystick = true;
            showInterstitial();
        } else {
            // No ad is ready yet, so the button is disabled and the start waits up to
            // AD_WAIT_SECONDS.
            startingJoystick = true;
            notifyStateChanged();
            joystickSubscription = Observable.timer(AD_WAIT_SECONDS, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LongConsumer.getInstance(), ErrorLogger.getInstance(), ActivityAction.create(this));
        }
    }

    private void saveStartPosition(double latitude, double longitude, Double altitude) {
        settings.put(SettingKey.LAST_LATITUDE, latitude);
        settings.put(SettingKey.LAST_LONGITUDE, longitude);
        // A null altitude keeps the previously stored LAST_ALTITUDE.
        if (altitude != null) settings.put(SettingKey.LAST_ALTITUDE, altitude);
    }

    void startOverlayService() {
        isStartingJoystick = false;
        Intent intent = new Intent(this, OverlayService.class)
                .putExtra(OverlayService.EXTRA_START_HIDDEN, mHideJoystickCheckbox.isChecked());
        // The route name is sent only in route mode, so a name left over from an earlier route
        // start is ignored otherwise.
        if (locationSource == SOURCE_ROUTE && pendingRouteName != null) {
            intent.putExtra(OverlayService.EXTRA_START_ROUTE, pendingRouteName);
        }
        // Uses startForegroundService on Android O and later, so the service must promote itself
        // to the foreground soon after starting.
        ContextCompat.startForegroundService(this, intent);
        // Each start adds one to the counter that the rate prompt checks.
        settings.put(SettingKey.RATE_COUNTER, store.getOrDefault(SettingKey.RATE_COUNTER, 0) + 1);
        notifyStateChanged();
        handler.postDelayed(ActivityRunnable.create(this), 500);
    }

    void showInterstitial() {
        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
            // The flag is set only for an ad shown during a start, so the next stop skips its own
            // ad.
            if (isStartingJoystick) fullScreenAdShown = true;
        } else if (isStartingJoystick) {
            // No ad is ready during a start, so the service starts directly and the start is not
            // lost.
            startOverlayService();
        }
    }

    void notifyStateChanged() {
        // Returns early when called before the views are bound.
        if (mStartButton == null) return;
        mStartButton.setText(isOverlayServiceRunning() ? R.string.stop_joystick : R.string.start_joystick);
        mStartButton.setEnabled(!startingJoystick);
        mLastLocationLayout.setVisibility(locationSource == SOURCE_LAST ? View.VISIBLE : View.GONE);
        mCurrentLocationLayout.setVisibility(locationSource == SOURCE_CURRENT ? View.VISIBLE : View.GONE);
        mSetLocationLayout.setVisibility(locationSource == SOURCE_SET ? View.VISIBLE : View.GONE);
        mSetRouteLayout.setVisibility(locationSource == SOURCE_ROUTE ? View.VISIBLE : View.GONE);
    }

    void runAfterStartActions() {
        String appPackage = settings.getAutoStartAppPackage();
        if (appPackage != null && !appPackage.isEmpty()) {
            try {
                Intent launch = getPackageManager().getLaunchIntentForPackage(appPackage);
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
        if (settings.isAutoCloseApp()) finish();
    }

    void requestOverlayPermission() {
        try {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY_PERMISSION);
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
        }
    }

    void refreshLocation() {
        if (mLastLatitudeText == null) return;
        // With no saved position, the last-position texts keep whatever they showed before.
        Coordinate last = settings.getCoordinate();
        if (last != null) {
            mLastLatitudeText.setText(String.valueOf(last.getLatitude()));
            mLastLongitudeText.setText(String.valueOf(last.getLongitude()));
            mLastAltitudeText.setText(last.getAltitude() != null ? last.getAltitude() + " " + getString(R.string.meters) : "-");
        }
        LatLng target = null;
        if (locationSource == SOURCE_SET) {
            double[] location = parseLocation(mLocationText.getText().toString());
            if (location != null) target = new LatLng(location[0], location[1]);
        } else if (locationSource == SOURCE_CURRENT && currentCoordinate != null) {
            target = currentCoordinate.getLatLng();
        }
        // Distance info is shown only when the setting is on, both points exist and a mocked
        // session has run, which means the last mocked time is non-zero.
        if (last != null && target != null && settings.isDistanceInfoDisplayed() && settings.getLastMockedTime() != 0) {
            Pair<CharSequence, Integer> info = settings.getDistanceInfo(last.getLatLng(), target);
            mDistanceInfo.setText(info.first);
            mDistanceInfo.setTextColor(info.second);
            mDistanceInfo.setVisibility(View.VISIBLE);
        } else {
            mDistanceInfo.setVisibility(View.GONE);
        }
    }

    void setCurrentCoordinate(Coordinate coordinate) {
        currentCoordinate = coordinate;
        // A null clears the stored fix but leaves the old texts on screen.
        if (coordinate == null) return;
        mCurrentLatitudeText.setText(String.valueOf(coordinate.getLatitude()));
        mCurrentLongitudeText.setText(String.valueOf(coordinate.getLongitude()));
        mCurrentAltitudeText.setText(coordinate.getAltitude() != null ? coordinate.getAltitude() + " " + getString(R.string.meters) : "-");
    }

    void setCurrentPlaceLocation(PlaceLocation placeLocation) {
        currentPlaceLocation = placeLocation;
        // Any running animation is cancelled and the heart is reset to full alpha at scale 0. It
        // then grows elastically for 1 s, and fadeHeart fades it out over 300 ms.
        mHeartImage.animate().cancel();
        mHeartImage.setAlpha(1f);
        mHeartImage.setScaleX(0f);
        mHeartImage.setScaleY(0f);
        mHeartImage.setVisibility(View.VISIBLE);
        mHeartImage.animate().scaleX(1f).scaleY(1f).setInterpolator(new ElasticInterpolator()).setDuration(1000)
                .withEndAction(this::fadeHeart);
    }

    void fadeHeart() {
        mHeartImage.animate().alpha(0f).setDuration(300).setListener(new HeartHideListener(this));
    }

    @SuppressWarnings("unchecked")
    void showRoutes(List routes) {
        this.routes = (List<Route>) routes;
        // The previous selection is matched by id, because the reloaded list holds new objects.
        String selectedId = selectedRoute != null ? selectedRoute.getId() : null;
        ArrayAdapter<Route> adapter = new RouteAdapter(this, this.routes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mRouteSpinner.setAdapter(adapter);
        mRouteSpinner.setVisibility(this.routes.isEmpty() ? View.GONE : View.VISIBLE);
        // The route option stays enabled when routes are the active source, even if the list is
        // now empty.
        mSetRouteButton.setEnabled(!this.routes.isEmpty() || locationSource == SOURCE_ROUTE);
        for (int i = 0; i < this.routes.size(); i++) {
            if (this.routes.get(i).getId().equals(selectedId)) {
                mRouteSpinner.setSelection(i);
                break;
            }
        }
        // Whatever the spinner holds becomes the selected route: the matched item, otherwise its
        // default item, and null for an empty list.
        selectedRoute = (Route) mRouteSpinner.getSelectedItem();
    }

    void onRouteReady(Route route) {
        if (route == null) {
            MessageDialogs.showErrorDialog(R.string.error_getting_routes, getSupportFragmentManager());
            return;
        }
        selectedRoute = route;
        locationSource = SOURCE_ROUTE;
        mSetRouteButton.setChecked(true);
        notifyStateChanged();
        // An external route request starts the route right away.
        handleStart();
    }

    void handleError(Throwable throwable) {
        Crashlytics.logException(throwable);
        MessageDialogs.showErrorDialog(R.string.favorites_add_error, getSupportFragmentManager());
    }

    boolean onNavigationItemSelected(MenuItem item) {
        if (getDrawerLayout() != null) getDrawerLayout().closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_favorites) {
            startActivityForResult(new Intent(this, FavoritesActivity.class), REQUEST_FAVORITE);
        } else if (id == R.id.nav_routes) {
            startActivityForResult(new Intent(this, RoutesActivity.class), REQUEST_ROUTES);
        } else if (id == R.id.nav_markers) {
            startActivity(new Intent(this, MarkerTypesActivity.class));
        } else if (id == R.id.nav_gpx_import) {
            startActivity(new Intent(this, GPXImportActivity.class));
        } else if (id == R.id.nav_gpx_export) {
            startActivity(new Intent(this, GPXExportActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        // Every item counts as handled, including unknown ids.
        return true;
    }

    // Static handlers called by the helper classes

    static void onActivityActionComplete(MainActivity activity) {
        // The ad wait is over, so the button is enabled again and the service starts whether or
        // not an ad was shown.
        activity.startingJoystick = false;
        activity.notifyStateChanged();
        activity.startOverlayService();
    }

    static void onTick(Long value) {
    }

    static void onActionComplete() {
    }

    static void onBooleanResult(MainActivity activity, Boolean enabled) {
        // Only an explicit FALSE disables the app; null counts as enabled.
        if (Boolean.FALSE.equals(enabled)) {
            MessageDialogFragment.builder()
                    .setMessageId(R.string.app_disabled_message)
                    .setPositiveMessageId(R.string.download)
                    .setNegativeMessageId(android.R.string.cancel)
                    .setCancelable(false)
                    .setTag(APP_DISABLED_DIALOG_TAG)
                    .show(activity.getSupportFragmentManager());
        } else if (!activity.isPrivacyPolicyAccepted()) {
            // The policy version may have risen with this config
            activity.startActivity(new Intent(activity, PrivacyActivity.class));
            activity.finish();
        }
    }

    static void onLoadError(MainActivity activity, Throwable throwable) {
        // Offline: the cached values stay in use
        Log.w(TAG, "Config load failed", throwable);
    }

    static void onSubscriptionError(MainActivity activity, Throwable throwable) {
        Crashlytics.logException(throwable);
        // The message depends on whether the failure most likely came from loading the current fix
        // or from loading routes.
        MessageDialogs.showErrorDialog(activity.locationSource == SOURCE_CURRENT ? R.string.sorry_unknown_error : R.string.error_getting_routes,
                activity.getSupportFragmentManager());
        activity.notifyStateChanged();
    }

    static void onSdkInitialized(MainActivity activity) {
        // The SDK initialises asynchronously, so ads may have been removed or the activity may be
        // finishing by the time it answers.
        if (activity.isAdsRemoved() || activity.isFinishing()) return;
        activity.mBannerAdView.setAdUnitId(activity.store.getOrDefault(SettingKey.BANNER_AD_UNIT_ID, ""));
        activity.mBannerAdView.loadAd();
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, activity.store.getOrDefault(SettingKey.FULLSCREEN_AD_UNIT_ID, ""));
        interstitial.setInterstitialAdListener(new InterstitialListener(activity));
        activity.interstitial = interstitial;
        interstitial.load();
    }

    static void onDelayedRun(MainActivity activity) {
        SettingsStore store = activity.store;
        // All four conditions must hold: rating is enabled, at least three starts are counted, the
        // snooze time has passed, and no rate dialog is already showing.
        if (store.getOrDefault(SettingKey.RATE_ENABLED, true)
                && store.getOrDefault(SettingKey.RATE_COUNTER, 0) >= RATE_PROMPT_STARTS
                && store.getOrDefault(SettingKey.RATE_TIME_UNTIL, 0L) <= System.currentTimeMillis()
                && activity.getSupportFragmentManager().findFragmentByTag(RATE_US_DIALOG_TAG) == null) {
            RateUsDialogFragment.newInstance(true).show(activity.getSupportFragmentManager(), RATE_US_DIALOG_TAG);
        }
    }

    static void onViewAnimationUpdate(View view, int startColor, int endColor, ValueAnimator animator) {
        // The fraction runs from 0 to 1 and back as the animator reverses, so the background
        // blends between the two colors.
        view.setBackgroundColor(ColorUtils.blendColors(endColor, startColor, animator.getAnimatedFraction()));
    }

    // Dialog callbacks

    @Override
    public void onFixDismissed() {
        // A running joystick gets the restart message after the GPS fix dialog closes.
        if (isOverlayServiceRunning()) {
            MessageDialogs.showMessageDialog(R.string.gps_fix_restart_message, getSupportFragmentManager());
        }
    }

    @Override
    public void onFileReady(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            // From Android N on, a file URI passed to another app throws, so a FileProvider
            // content URI with a read grant is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivityForResult(intent, REQUEST_INSTALL_APK);
        } catch (Exception e) {
            Crashlytics.logException(e);
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
        }
    }

    @Override
    public void onCompleted() {
        RateUsDialogFragment.newInstance(false).show(getSupportFragmentManager(), RATE_US_DIALOG_TAG);
    }

    @Override
    public void onPermanentPurchase() {
        // The purchase result arrives in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(SKU_REMOVE_ADS_PERMANENT).setType(BillingClient.SkuType.INAPP).build());
    }

    @Override
    public void onMonthlyPurchase() {
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(SKU_REMOVE_ADS_MONTHLY).setType(BillingClient.SkuType.SUBS).build());
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
        // Owned purchases (the permanent one is kept by the store only) come in as updates
        onPurchasesUpdated(billingResult, billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList());
        onPurchasesUpdated(billingResult, billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK response or a missing list shows the not-purchased error.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            MessageDialogs.showErrorDialog(R.string.remove_ads_not_purchased, getSupportFragmentManager());
            return;
        }
        for (Purchase purchase : purchases) {
            if (SKU_REMOVE_ADS_PERMANENT.equals(purchase.getSku())) {
                permanentPurchased = true;
            } else if (SKU_REMOVE_ADS_MONTHLY.equals(purchase.getSku())) {
                // The expiry is the purchase time plus one calendar month; Calendar.add clamps the
                // day when the next month is shorter.
                Calendar expiration = Calendar.getInstance();
                expiration.setTimeInMillis(purchase.getPurchaseTime());
                expiration.add(Calendar.MONTH, 1);
                settings.put(SettingKey.REMOVE_ADS_MONTHLY_EXPIRATION_DATE, expiration.getTimeInMillis());
            }
        }
        // Once ads are removed, the banner is hidden and the interstitial is destroyed and
        // dropped, so later starts skip the ad path.
        if (isAdsRemoved()) {
            mBannerAdView.setVisibility(View.GONE);
            if (interstitial != null) interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void onMarkersDownloaded() {
        settings.put(SettingKey.CUSTOM_MARKERS_ENABLED, true);
        MessageDialogs.showResourceDialog(R.string.success, R.string.custom_markers_downloaded, getSupportFragmentManager());
    }

    @Override
    public void onPositiveClicked(MessageDialogFragment dialogFragment) {
        String tag = dialogFragment.getTag();
        if (RateUsDialogFragment.FEEDBACK_DIALOG_TAG.equals(tag)) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.email), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
            } catch (Exception e) {
                MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
                Crashlytics.logException(e);
            }
        } else if (FACEBOOK_DIALOG_TAG.equals(tag)) {
            openUrl(isFacebookInstalled() ? getString(R.string.facebook_deeplink) : getString(R.string.facebook_url));
        } else if (APP_DISABLED_DIALOG_TAG.equals(tag)) {
            openUrl(store.getOrDefault(SettingKey.DOWNLOAD_URL, ""));
            finish();
        }
    }

    @Override
    public void onNegativeClicked(MessageDialogFragment dialogFragment) {
        if (APP_DISABLED_DIALOG_TAG.equals(dialogFragment.getTag())) finish();
    }

    @Override
    public void onCancel(TextControlDialogFragment fragment) {
    }

    @Override
    public void onSave(TextControlDialogFragment fragment, Bundle data, String text) {
        // The favorite gets an empty id and address and sort order 0; the altitude is whatever
        // onAddToFavoritesClick stored, with 0 for a blank field.
        PlaceLocation placeLocation = PlaceLocation.builder().id("").name(text).address("")
                .latitude(data.getDouble(EXTRA_LATITUDE)).longitude(data.getDouble(EXTRA_LONGITUDE))
                .altitude(data.getDouble(EXTRA_ALTITUDE)).sortOrder(0).build();
        // A save that is still pending is cancelled before the new one starts.
        favoriteSubscription.unsubscribe();
        favoriteSubscription = placeRepository.insertLocation(placeLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlaceLocationConsumer.create(this), ThrowableConsumer.create(this));
    }

    // Private helpers

    private boolean isPrivacyPolicyAccepted() {
        return store.getOrDefault(SettingKey.PRIVACY_POLICY_ACCEPTED, false);
    }

    private boolean isPermanentPurchased() {
        return permanentPurchased;
    }

    private boolean isMonthlyPurchased() {
        // The later of the device clock and the stored CURRENT_TIME counts as now; for example, a
        // clock at 100 with 200 stored gives 200, so setting the clock back does not extend the
        // subscription.
        long now = Math.max(System.currentTimeMillis(), store.getOrDefault(SettingKey.CURRENT_TIME, 0L));
        return store.getOrDefault(SettingKey.REMOVE_ADS_MONTHLY_EXPIRATION_DATE, 0L) > now;
    }

    private boolean isAdsRemoved() {
        return isPermanentPurchased() || isMonthlyPurchased();
    }

    private void loadRoutes() {
        routesSubscription.unsubscribe();
        routesSubscription = routeRepository.getAllRoutes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListConsumer.create(this), ErrorConsumer.create(this));
    }

    /**
     * The newest fix of the GPS or network provider; its altitude, or the fetched elevation when
     * it has none.
     */
    private void loadCurrentLocation() {
        Location location = null;
        try {
            // The GPS provider's last fix is used first; the network fix is read only when GPS has
            // none.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            Crashlytics.logException(e);
        }
        if (location == null) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            return;
        }
        // A fix with altitude is used directly; otherwise the elevation lookup fills in the
        // altitude.
        if (location.hasAltitude()) {
            setCurrentCoordinate(Coordinate.create(location.getLatitude(), location.getLongitude(), location.getAltitude()));
            notifyStateChanged();
        } else {
            currentLocationSubscription.unsubscribe();
            currentLocationSubscription = elevationFetcher.fetchElevation(location.getLatitude(), location.getLongitude())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(ActivityEventAction.create(this))
                    .subscribe(CoordinateConsumer.create(this), ErrorConsumer.create(this));
        }
    }

    /**
     * "lat, lng" or "lat; lng" with exactly two numbers; null otherwise.
     */
    private static double[] parseLocation(String text) {
        String[] parts;
        // Commas are checked first, so "1;2,3" splits on the comma. "48.85, 2.35" gives two parts,
        // and parseDouble ignores the surrounding spaces; "1,2,3" gives null. No range check is
        // made.
        if (text.contains(",")) {
            parts = text.split(",");
        } else if (text.contains(";")) {
            parts = text.split(";");
        } else {
            return null;
        }
        if (parts.length != 2) return null;
        try {
            double latitude = Double.parseDouble(parts[0]);
            double longitude = Double.parseDouble(parts[1]);
            return new double[]{latitude, longitude};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * null when blank, NaN when not a number.
     */
    private Double parseAltitude() {
        // A blank or whitespace-only field counts as "no altitude".
        String text = mAltitudeText.getText().toString().trim();
        if (text.isEmpty()) return null;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private void saveOverlayData(OverlayData data) {
        // Stores the state the service reported at stop, so the next start resumes from it.
        settings.put(SettingKey.LAST_MOCKED_TIME, data.getLastMockedTime());
        Coordinate last = data.getLastPosition();
        if (last != null) saveStartPosition(last.getLatitude(), last.getLongitude(), last.getAltitude());
        settings.put(SettingKey.JOYSTICK_X, data.getJoyStickX());
        settings.put(SettingKey.JOYSTICK_Y, data.getJoyStickY());
        settings.put(SettingKey.DRAWER_X, data.getDrawerX());
        settings.put(SettingKey.DRAWER_Y, data.getDrawerY());
        settings.put(SettingKey.TELEPORT_WALK_MODE, data.isTeleportWalkModeEnabled());
        if (data.getMapOverlayData() != null) settings.saveMapOverlayData(data.getMapOverlayData());
    }

    private boolean isOverlayServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The system's list of running services is scanned for OverlayService by class name; a
        // null list counts as not running.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (OverlayService.class.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    private boolean canDrawOverlays() {
        // Before Android M, the overlay permission is granted at install time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    /**
     * True when this app is the mock-location app chosen in the developer options.
     */
    private boolean isMockLocationAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            // From Android M on, the mock-location app op decides; earlier versions read the
            // global secure setting and require it to equal "1".
            return appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        return "1".equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        android.support.v4.app.ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
    }

    private boolean isFacebookInstalled() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            // An installed app that is disabled counts as not installed.
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
        }
    }

    /**
     * Shows each route by its name.
     */
    static final class RouteAdapter extends ArrayAdapter<Route> {
        RouteAdapter(MainActivity activity, List<Route> routes) {
            super(activity, android.R.layout.simple_spinner_item, routes);
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            // The superclass builds the row view; its text is then replaced with the route name.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(getItem(position).getName());
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, android.view.ViewGroup parent) {
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setText(getItem(position).getName());
            return view;
        }
    }
}
