/*
 * Shows an embedded Google map on which the user builds a route: each tap appends a numbered
 * waypoint joined to the previous point by a tracked segment, and markers can then be moved by
 * dragging the camera, split, deleted, saved or shared. The map is created on first draw;
 * onMapReady places the start marker, picks plain editing or the route-source mode set earlier by
 * the use* methods, and installs map listeners that call back into the package-level handlers
 * here. Routes, favorites and marker types go through repositories on Rx subscriptions. Results
 * appear in WindowManager overlays or, with a route source, in dialog fragments on the listener's
 * FragmentManager. destroy releases subscriptions, overlays, the Realm and the MapView.
 */
package com.torterel.ui.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.crashlytics.android.Crashlytics;
import me.himanshusoni.gpxparser.modal.Waypoint;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.torterel.navigator.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;
import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.entity.TrafficEntity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.MarkerRepository;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.valvatec.app.ui.dialog.GenerateRouteDialogFragment;
import com.valvatec.app.ui.dialog.ItemListDialogFragment;
import com.valvatec.app.ui.dialog.SelectDialogFragment;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.RandomUtils;
import com.torterel.location.ui.utils.StringUtils;
import com.torterel.location.ui.utils.adapter.MarkerTypesItemListAdapter;
import com.torterel.location.ui.utils.adapter.RoutesItemListAdapter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class RouteMapView extends FrameLayout implements OnMapReadyCallback {

    /**
     * Each dialog tag is prefixed with the class name so it stays distinct in the host
     * FragmentManager. The save handlers later use it with findFragmentByTag to dismiss the dialog
     * they opened.
     */
    private static final String saveRouteDialogTag = RouteMapView.class.getName() + ".saveRouteDialog";
    private static final String generateRouteDialogTag = RouteMapView.class.getName() + ".generateRouteDialog";
    private static final String saveLocationSelectDialogTag = RouteMapView.class.getName() + ".saveLocationSelectDialog";
    private static final String saveFavoriteDialogTag = RouteMapView.class.getName() + ".saveFavoriteDialog";
    private static final String saveMarkerDialogTag = RouteMapView.class.getName() + ".saveMarkerDialog";

    @BindView(R.id.map_view) MapView mMapView;
    @BindView(R.id.moving_action_buttons) LinearLayout mMovingActionButtons;
    @BindView(R.id.route_options) LinearLayout mRouteOptions;
    @BindView(R.id.route_options_image) ImageView mRouteOptionsImage;
    @BindView(R.id.route_reverse_button) RadioButton mRouteReverseButton;
    @BindView(R.id.route_loop_button) RadioButton mRouteLoopButton;
    @BindView(R.id.route_walk_start_button) RadioButton mRouteWalkStartButton;
    @BindView(R.id.custom_markers_button) Switch mCustomMarkersButton;
    @BindView(R.id.start_route_button) LinearLayout mStartRouteButton;
    @BindView(R.id.start_route_button_text) TextView mStartRouteButtonText;
    @BindView(R.id.teleport_to_location_button) Button mTeleportToLocationButton;
    @BindView(R.id.generate_route_button) LinearLayout mGenerateRouteButton;
    @BindView(R.id.routes_button) LinearLayout mRoutesButton;
    @BindView(R.id.save_route_button) LinearLayout mSaveRouteButton;
    @BindView(R.id.clear_route_button) LinearLayout mClearRouteButton;
    @BindView(R.id.close_button) FrameLayout mCloseButton;
    @BindView(R.id.custom_markers_button_layout) FrameLayout mCustomMarkersButtonLayout;
    @BindView(R.id.move_marker_action_buttons) LinearLayout mMoveMarkerActionButtons;
    @BindView(R.id.custom_marker_action_buttons) LinearLayout mCustomMarkerActionButtons;
    @BindView(R.id.copy_button) TextView mCopyButton;
    @BindView(R.id.delete_button) TextView mDeleteButton;
    @BindView(R.id.route_options_layout) LinearLayout mRouteOptionsLayout;
    @BindView(R.id.distance_info) TextView mDistanceInfo;

    /**
     * Host callbacks. Many paths check it for null and then skip the host call, so the view still
     * works for drawing before a listener is set.
     */
    private ActionListener listener;
    /**
     * Guards initMap so that the MapView is created and the map requested only once, although
     * onDraw runs on every redraw.
     */
    private boolean mapInitialized;

    private WindowManager windowManager;
    /**
     * Each of these flags is set while its overlay window is attached. The show methods check the
     * flag so a second tap does not add the same kind of view twice, and the matching close method
     * clears it.
     */
    private boolean generateRouteShown;
    private boolean routesShown;
    private boolean saveRouteShown;
    private boolean selectFavoriteShown;
    private boolean favoriteShown;
    private boolean markersShown;
    private boolean messageShown;

    private RouteRepository routeRepository;
    private PlaceRepository placeRepository;
    private MarkerRepository markerTypeRepository;

    private SettingsManager preferences;
    private ClipboardManager clipboardManager;
    private Realm realm;

    /**
     * Route mode as stored in preferences and set by the radio handlers. 0 is the stop button, 1
     * is loop, which draws a closing line from the last waypoint back to the start, and 2 is
     * reverse.
     */
    private int routeMode;
    /**
     * Start mode 0 comes from the teleport button and 1 from the walk button. Only mode 1 lets
     * drawLineToMarker draw the start line while no route is in progress.
     */
    private int startMode;
    /**
     * True when the listener handed over a non-empty list of route locations. It changes the start
     * button to resume, and startRoute then passes the selected stop's index.
     */
    private boolean routeInProgress;
    /**
     * The position the route starts from. It is taken from the listener, or Coordinate.EMPTY, when
     * the map is ready, and replaced by the start marker's position when a route source is loaded;
     * the clear button resets the start marker back to it.
     */
    private Coordinate startCoordinate;
    private boolean customMarkersEnabled;

    GenerateRouteView generateRouteView;
    ItemListView routesView;
    EditItemView saveRouteView;
    SelectView selectView;
    EditItemView favoriteView;
    ItemListView markersView;
    MessageView messageView;

    /**
     * The subscriptions start out already unsubscribed, so destroy can unsubscribe all four
     * without checking whether each was ever used.
     */
    private Subscription routesSubscription = Subscriptions.unsubscribed();
    private Subscription saveRouteSubscription = Subscriptions.unsubscribed();
    private Subscription favoriteSubscription = Subscriptions.unsubscribed();
    private Subscription markersSubscription = Subscriptions.unsubscribed();

    GoogleMap googleMap;

    /**
     * startMarker is the route's first point and is not part of markers. currentLocationMarker
     * exists only without a route source, and its presence is what allows the start line to be
     * drawn.
     */
    private Marker startMarker;
    private Marker currentLocationMarker;
    /**
     * The route stop the route is currently at, or resumes from. It takes hue 30 and cannot be
     * deleted; it may be the start marker or one of markers.
     */
    private Marker selectedStop;
    private boolean fromCurrentLocation;
    /**
     * The marker whose action bar is showing. selectedCoordinate holds its position from when the
     * bar was opened, and cancelMove moves it back there.
     */
    private Marker selectedMarker;
    private Coordinate selectedCoordinate;
    /**
     * A red untracked line from startCoordinate to the start marker or the selected stop. It is
     * removed before every redraw.
     */
    private Polyline startLine;

    private boolean fromSavedRoute;
    /**
     * The index the host passed with a saved or custom route. It stays -1 for a new route and is
     * handed back unchanged through onRouteChanged.
     */
    private int routeIndex = -1;
    private Route route;

    private boolean fromCustomRoute;
    private me.himanshusoni.gpxparser.modal.Route customRoute;
    private List<Waypoint> locations;

    /**
     * Waypoints after the start marker, in route order; each title is its 1-based position.
     * polylines is kept in step: polylines[i] is the segment that ends at markers[i], and segment
     * 0 starts at startMarker. Every insert, move and delete below preserves this pairing.
     */
    List<Marker> markers;
    private List<Marker> customMarkers;
    private List<Polyline> polylines;
    /**
     * The closing line of loop mode. Like startLine it is not stored in polylines, so the index
     * pairing is unaffected.
     */
    private Polyline loopPolyline;

    /**
     * Icon cache keyed by marker type id. Key -1 holds the favorite icon built from a local
     * drawable.
     */
    Map<Integer, BitmapDescriptor> markerIcons = new HashMap<>();
    /**
     * Only the most recent Glide request is kept, and destroy cancels it.
     */
    private FutureTarget<Bitmap> iconRequest;

    /**
     * Main-looper handler; cancelDistanceUpdate removes any pending posts of distanceRunnable from
     * it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable distanceRunnable;

    // Used by the save route listeners to reach the private save method
    static void requestSaveRoute(RouteMapView view, String name) {
        view.saveRoute(name);
    }

    // Used by the add favorite listener to reach the private save method
    static void requestSaveFavorite(RouteMapView view, String name, Coordinate coordinate) {
        view.saveFavorite(name, coordinate);
    }

    public RouteMapView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflates the layout, binds the views, pulls the repositories and settings from the service
     * locator, and restores the saved route mode, start mode and custom-marker switch into the
     * controls.
     */
    private void initViews() {
        // FrameLayout skips onDraw by default. Clearing the flag makes onDraw run, and onDraw is
        // where initMap starts the map.
        setWillNotDraw(false);
        inflate(getContext(), R.layout.view_route_map, this);
        ButterKnife.bind(this);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        routeRepository = App.getServiceLocator().getRouteRepository();
        placeRepository = App.getServiceLocator().getPlaceRepository();
        markerTypeRepository = App.getServiceLocator().getMarkerStore();
        preferences = App.getServiceLocator().getSettingsManager();
        clipboardManager = App.getServiceLocator().getClipboardManager();
        realm = App.getServiceLocator().getRealm();

        routeMode = preferences.getRouteMode();
        startMode = preferences.getRouteStartMode();
        customMarkersEnabled = preferences.isCustomMarkersEnabled();

        markers = new ArrayList<>();
        polylines = new ArrayList<>();

        setRouteOptionsVisible(preferences.isRouteOptionsVisible());

        // Only loop (1) and reverse (2) are checked here, so for mode 0 the buttons keep whatever
        // state the layout gives them. The same applies to startMode 0.
        if (routeMode == 1) {
            mRouteLoopButton.setChecked(true);
        } else if (routeMode == 2) {
            mRouteReverseButton.setChecked(true);
        }

        if (startMode == 1) {
            mRouteWalkStartButton.setChecked(true);
        }

        // The custom-marker switch can only be turned on when at least one traffic entity or saved
        // place exists to show.
        mCustomMarkersButton.setEnabled(realm.where(TrafficEntity.class).count()
                + realm.where(PlaceLocationEntity.class).count() > 0);
        mCustomMarkersButton.setChecked(customMarkersEnabled);

        // The map does not exist yet at this point, so this only empties the custom marker list.
        // onMapReady calls both methods again once the map is available.
        refreshCustomMarkers();
        updateCameraIdleListener();

        // The button text is the teleport string, a space, and the location word in green.
        mTeleportToLocationButton.setText(new SpannableStringBuilder(getResources().getString(R.string.teleport_to))
                .append(" ").append(StringUtils.coloredText(getContext(), R.string.location, R.color.green)));

        scheduleDistanceUpdate();
    }

    /**
     * The MapView is driven by hand here: onCreate with an empty bundle, an async map request,
     * then onResume. destroy ends this with onPause and onDestroy.
     */
    private void initMap() {
        if (!mapInitialized) {
            mapInitialized = true;

            try {
                MapsInitializer.initialize(getContext());

                mMapView.onCreate(new Bundle());
                mMapView.getMapAsync(this);
                mMapView.onResume();

            } catch (Exception e) {
                Crashlytics.logException(e);
                showErrorMessage(R.string.google_play_services_unavailable);

                if (listener != null) {
                    listener.onClose();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        // Falls back to Coordinate.EMPTY when there is no listener or no current position, so the
        // start marker always has a position.
        startCoordinate = listener != null && listener.getCurrentCoordinate() != null
                ? listener.getCurrentCoordinate() : Coordinate.EMPTY;

        // The red current-location marker is only placed in plain editing mode. Leaving it out in
        // route-source mode also disables the start line, since drawLineToMarker requires it.
        if (!hasRouteSource()) {
            currentLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .position(startCoordinate.getLatLng())
                    .title(getResources().getString(R.string.current_location))
                    .snippet(StringUtils.formatCoordinates(startCoordinate.getLatitude(), startCoordinate.getLongitude()))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            // Marker tags carry the altitude, so Coordinate.from(marker) and copyMarker can read
            // it back later.
            currentLocationMarker.setTag(startCoordinate.getAltitude());
        }

        startMarker = googleMap.addMarker(new MarkerOptions()
                .position(startCoordinate.getLatLng())
                .title(getResources().getString(R.string.start_location))
                .snippet(StringUtils.formatCoordinates(startCoordinate.getLatitude(), startCoordinate.getLongitude()))
                .icon(BitmapDescriptorFactory.defaultMarker(210f)));
        startMarker.setTag(startCoordinate.getAltitude());

        showMapControls();
        // The layout of the route is decided before the camera moves, because setRouteSelected
        // itself moves the camera to the start marker, and this line then recenters on
        // startCoordinate.
        setupRouteMode(listener != null ? listener.getRouteLocations() : null);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startCoordinate.getLatLng(), 17));

        // These listeners are created with this view and call back into the package-level handlers
        // below.
        googleMap.setOnMapClickListener(MapClickAction.create(this));
        googleMap.setOnMapLongClickListener(MapLongClickListener.create(this));
        googleMap.setOnMarkerClickListener(MarkerClickListener.create(this));
        googleMap.setOnInfoWindowClickListener(RouteMapInfoWindowClickListener.create(this));

        // Installed again now that the map exists; during initViews googleMap was still null, so
        // the call had no effect then.
        updateCameraIdleListener();
        refreshCustomMarkers();
    }

    void onMapClick(LatLng latLng) {
        dismissMarkerActions();
        // A tap appends a waypoint with no altitude. addWaypoint does not open the marker action
        // bar.
        addWaypoint(googleMap, Coordinate.from(latLng, null));
    }

    /**
     * A long press selects the last waypoint, or does nothing when there are none.
     */
    void onMapLongClick(LatLng latLng) {
        dismissMarkerActions();

        if (!markers.isEmpty()) {
            Marker lastMarker = markers.get(markers.size() - 1);
            lastMarker.showInfoWindow();
            showMarkerActions(lastMarker);
        }
    }

    /**
     * The info window is toggled by hand. Returning true tells the map the click is handled, so
     * its default marker-click behavior does not run.
     */
    boolean onMarkerClick(Marker marker) {
        dismissMarkerActions();

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();

        } else {
            marker.showInfoWindow();
        }

        showMarkerActions(marker);
        return true;
    }

    /**
     * A tap on the info window copies the snippet, which holds the formatted coordinates, and then
     * reopens the action bar for that marker.
     */
    void onInfoWindowClick(Marker marker) {
        dismissMarkerActions();

        if (marker.getSnippet() != null) {
            copyToClipboard(marker.getSnippet());
            showInfoMessage(R.string.copied_to_clipboard);
        }

        showMarkerActions(marker);
    }

    /**
     * True when useCurrentLocation, useSavedRoute, useCustomRoute or useLocationList was called.
     * That switches messages and forms from overlay windows to dialog fragments and hides several
     * controls.
     */
    private boolean hasRouteSource() {
        return fromCurrentLocation || fromSavedRoute || fromCustomRoute;
    }

    private void showMapControls() {
        mCloseButton.setVisibility(VISIBLE);
        mRouteOptionsLayout.setVisibility(VISIBLE);
        mStartRouteButton.setVisibility(VISIBLE);
        mGenerateRouteButton.setVisibility(VISIBLE);
        mRoutesButton.setVisibility(VISIBLE);
        mTeleportToLocationButton.setVisibility(VISIBLE);
        mCustomMarkersButtonLayout.setVisibility(VISIBLE);
    }

    /**
     * There are three cases. A non-empty list from the host means a route is already running: it
     * is rebuilt with the host's selected stop, and the button reads resume. A route source loads
     * the saved or custom route and hides the controls that cannot be used with it. Otherwise
     * plain editing starts with no selected stop.
     */
    private void setupRouteMode(List<Coordinate> routeLocations) {
        routeInProgress = !(routeLocations == null || routeLocations.isEmpty());

        if (routeInProgress) {
            // getSelectedStop is an index into the list: 0 selects the start marker and i selects
            // the waypoint for element i.
            setRouteSelected(routeLocations, listener != null ? listener.getSelectedStop() : -1);
            drawLineToMarker(selectedStop);
            mStartRouteButtonText.setText(R.string.resume_route);

        } else if (hasRouteSource()) {
            selectedStop = null;

            if (fromSavedRoute) {
                // setRoute reads the first coordinate, so a saved route is expected to hold at
                // least one coordinate. The same holds for the custom-route lists below.
                setRoute(route.getCoordinates());
                mGenerateRouteButton.setVisibility(GONE);

            } else if (fromCustomRoute) {
                if (customRoute != null) {
                    setRoute(customRoute.getRoutePoints());

                } else if (locations != null) {
                    setRoute(locations);
                }

                mGenerateRouteButton.setVisibility(GONE);
            }

            // The loaded route's first point now stands in for the current position, so clearing
            // the route resets to it.
            startCoordinate = Coordinate.from(startMarker);

            mCloseButton.setVisibility(GONE);
            mRouteOptionsLayout.setVisibility(GONE);
            mStartRouteButton.setVisibility(GONE);
            mRoutesButton.setVisibility(GONE);
            mTeleportToLocationButton.setVisibility(GONE);

        } else {
            resetRouteMode();
        }
    }

    private void resetRouteMode() {
        routeInProgress = false;
        selectedStop = null;
        drawStartLine();
        mStartRouteButtonText.setText(R.string.start_route);
    }

    /**
     * The start line is only drawn to the start marker while no route is running. During a route,
     * setupRouteMode draws it to the selected stop instead.
     */
    private void drawStartLine() {
        if (!routeInProgress && startMarker != null) {
            drawLineToMarker(startMarker);
        }
    }

    private void drawLineToMarker(Marker marker) {
        if (startLine != null) {
            startLine.remove();
        }

        // The line is drawn only when the current-location marker exists, which means plain
        // editing mode, and either a route is running or walk start mode (1) is on. In every other
        // case the old line has already been removed and no new one is drawn.
        if (currentLocationMarker != null && (routeInProgress || startMode == 1)) {
            startLine = drawSegmentBetween(googleMap, startCoordinate, Coordinate.from(marker), R.color.red, false);
        }
    }

    private void copyToClipboard(String text) {
        // The same text is used as both the clip label and the content.
        ClipData data = ClipData.newPlainText(text, text);
        clipboardManager.setPrimaryClip(data);
    }

    /**
     * With custom markers on, each time the camera stops the idle listener is installed to reload
     * markers for the new viewport. With them off it is removed, so panning does no database work.
     */
    private void updateCameraIdleListener() {
        if (googleMap != null) {
            if (customMarkersEnabled) {
                googleMap.setOnCameraIdleListener(RouteMapCameraIdleListener.create(this));

            } else {
                googleMap.setOnCameraIdleListener(null);
            }
        }
    }

    /**
     * All custom markers are removed first. New ones are then queried only for the visible region,
     * and only when the map exists and the feature is on.
     */
    final void refreshCustomMarkers() {
        if (customMarkers == null) {
            customMarkers = new ArrayList<>();
        }

        for (Marker marker : customMarkers) {
            marker.remove();
        }

        customMarkers.clear();

        if (googleMap != null && customMarkersEnabled) {
            LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            // The latitude span of the viewport in degrees. It decides whether the view counts as
            // zoomed out.
            double latDiff = Math.abs(latLngBounds.northeast.latitude - latLngBounds.southwest.latitude);

            double latStart = latLngBounds.northeast.latitude;
            double latEnd = latLngBounds.southwest.latitude;
            double lngStart = latLngBounds.northeast.longitude;
            double lngEnd = latLngBounds.southwest.longitude;

            // Realm's between needs the lower bound first, so each axis is swapped into ascending
            // order.
            if (latStart > latEnd) {
                latStart = latLngBounds.southwest.latitude;
                latEnd = latLngBounds.northeast.latitude;
            }

            if (lngStart > lngEnd) {
                lngStart = latLngBounds.southwest.longitude;
                lngEnd = latLngBounds.northeast.longitude;
            }

            long typeCount = realm.where(MarkerTypeEntity.class).count();
            // When zoomed out, the number of markers shown is capped and shared between the types
            int maxCount = latDiff > 0.025 ? 100 : -1;

            // Example: a zoomed-out view with 4 marker types gives 100 / 4 = 25 markers per type,
            // and the favorites reuse the same cap of 25. When the view spans 0.025 degrees or
            // less, the cap stays -1, which means no limit.
            if (maxCount > -1 && typeCount > 0) {
                maxCount = (int) (maxCount / typeCount);
            }

            loadMarkerTypes(latStart, latEnd, lngStart, lngEnd, maxCount);
            addFavoriteMarkers(latStart, latEnd, lngStart, lngEnd, maxCount);
        }
    }

    /**
     * Types whose icon is already cached get their markers at once. For the others, a Glide bitmap
     * request at the in-map marker size is started, and the type, the viewport bounds and the cap
     * are given to MarkerIconLoadListener.
     */
    private void loadMarkerTypes(double latStart, double latEnd, double lngStart, double lngEnd, int maxCount) {
        RealmResults types = realm.where(MarkerTypeEntity.class).findAll();

        for (int i = 0; i < types.size(); i++) {
            MarkerTypeEntity markerType = (MarkerTypeEntity) types.get(i);

            if (markerIcons.containsKey(markerType.getId())) {
                addTypeMarkers(markerType.getId(), markerType.getName(), latStart, latEnd, lngStart, lngEnd, maxCount);

            } else {
                int pixelSize = getResources().getDimensionPixelSize(R.dimen.marker_in_map_size);

                iconRequest = Glide.with(getContext())
                        .asBitmap().load(markerType.getIconUrl())
                        .listener(new MarkerIconLoadListener(this, pixelSize, markerType, latStart, latEnd, lngStart, lngEnd, maxCount))
                        .submit(pixelSize, pixelSize);
            }
        }
    }

    /**
     * Adds the markers of one type that lie inside the viewport, using the cached icon for that
     * type id. It does nothing once the map or the Realm has been released.
     */
    final void addTypeMarkers(int typeId, String title, double latStart, double latEnd, double lngStart, double lngEnd, int maxCount) {
        if (googleMap != null && realm != null) {
            RealmResults results = realm.where(TrafficEntity.class)
                    .equalTo("typeId", typeId)
                    .between("latitude", latStart, latEnd)
                    .between("longitude", lngStart, lngEnd)
                    .findAll();

            // The cap is min(maxCount, result count), and -1 means all results. Example: 40 rows
            // with a cap of 25 give 25 markers; 10 rows with a cap of 25 give 10.
            int count = maxCount > -1 && maxCount < results.size() ? maxCount : results.size();

            for (int i = 0; i < count; i++) {
                TrafficEntity entity = (TrafficEntity) results.get(i);

                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(entity.getLatitude(), entity.getLongitude()))
                        .title(title)
                        .snippet(StringUtils.formatCoordinates(entity.getLatitude(), entity.getLongitude()))
                        .icon(markerIcons.get(typeId)));
                marker.setTag(entity.getAltitude());

                customMarkers.add(marker);
            }
        }
    }

    /**
     * The favorite icon is decoded and scaled once, then cached under -1. Favorite markers have no
     * altitude tag, unlike the traffic markers.
     */
    private void addFavoriteMarkers(double latStart, double latEnd, double lngStart, double lngEnd, int maxCount) {
        RealmResults results = realm.where(PlaceLocationEntity.class)
                .between("latitude", latStart, latEnd)
                .between("longitude", lngStart, lngEnd)
                .findAll();

        if (!markerIcons.containsKey(-1)) {
            int pixelSize = getResources().getDimensionPixelSize(R.dimen.marker_size);

            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_favorite_red);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, pixelSize, pixelSize, false);
            markerIcons.put(-1, BitmapDescriptorFactory.fromBitmap(scaledBitmap));
        }

        int count = maxCount > -1 && maxCount < results.size() ? maxCount : results.size();

        for (int i = 0; i < count; i++) {
            PlaceLocationEntity entity = (PlaceLocationEntity) results.get(i);

            customMarkers.add(googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(entity.getLatitude(), entity.getLongitude()))
                    .title(entity.getName())
                    .snippet(StringUtils.formatCoordinates(entity.getLatitude(), entity.getLongitude()))
                    .icon(markerIcons.get(-1))));
        }
    }

    /**
     * Only when distance info is turned on: any running task is cancelled, then a new
     * RouteMapRefreshTask is created and run once right away.
     */
    private void scheduleDistanceUpdate() {
        if (preferences.isDistanceInfoEnabled()) {
            cancelDistanceUpdate();

            distanceRunnable = new RouteMapRefreshTask(this);
            distanceRunnable.run();
        }
    }

    final void tickDistance() {
        updateDistanceInfo();
    }

    private void cancelDistanceUpdate() {
        if (distanceRunnable != null) {
            handler.removeCallbacks(distanceRunnable);
        }

        distanceRunnable = null;
    }

    /**
     * Shows the distance from startCoordinate to the first waypoint. The settings manager returns
     * both the text (first) and the background color (second). When the feature is off or there
     * are no waypoints, the field is hidden.
     */
    private void updateDistanceInfo() {
        if (preferences.isDistanceInfoEnabled() && !markers.isEmpty()) {
            Pair distanceColor = preferences.getDistanceInfo(startCoordinate.getLatLng(), markers.get(0).getPosition());

            mDistanceInfo.setText((CharSequence) distanceColor.first);
            mDistanceInfo.setBackgroundColor((Integer) distanceColor.second);
            mDistanceInfo.setVisibility(VISIBLE);

        } else {
            mDistanceInfo.setVisibility(GONE);
        }
    }

    final void dismissMarkerActions() {
        hideMarkerActions(true);
    }

    /**
     * Hides all three action bars. Passing true also rolls back a move in progress;
     * onAcceptMoveClick passes false so the new position is kept.
     */
    private void hideMarkerActions(boolean cancelPendingMove) {
        if (mMoveMarkerActionButtons.getVisibility() == VISIBLE) {
            mMoveMarkerActionButtons.setVisibility(GONE);
            // Copy and delete may have been disabled for the start marker or the selected stop, so
            // they are enabled again when the bar closes.
            mCopyButton.setEnabled(true);
            mDeleteButton.setEnabled(true);
        }

        if (mMovingActionButtons.getVisibility() == VISIBLE) {
            mMovingActionButtons.setVisibility(GONE);

            if (cancelPendingMove) {
                cancelMove();
            }
        }

        if (mCustomMarkerActionButtons.getVisibility() == VISIBLE) {
            mCustomMarkerActionButtons.setVisibility(GONE);
        }
    }

    /**
     * Records the marker and its current position, which is what cancelMove rolls back to. It then
     * picks a bar: waypoints get the move bar with delete disabled for the selected stop, the
     * start marker gets it with copy and delete disabled, and every other marker gets the
     * custom-marker bar.
     */
    private void showMarkerActions(Marker marker) {
        dismissMarkerActions();
        selectedMarker = marker;
        selectedCoordinate = Coordinate.from(selectedMarker);

        if (indexOfMarker(marker) > -1) {
            mMoveMarkerActionButtons.setVisibility(VISIBLE);

            if (marker.equals(selectedStop)) {
                mDeleteButton.setEnabled(false);
            }

        } else if (marker.equals(startMarker)) {
            mMoveMarkerActionButtons.setVisibility(VISIBLE);
            mCopyButton.setEnabled(false);
            mDeleteButton.setEnabled(false);

        } else {
            mCustomMarkerActionButtons.setVisibility(VISIBLE);
        }
    }

    /**
     * A linear search by marker equality; -1 means the marker is not a waypoint.
     */
    private int indexOfMarker(Marker marker) {
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).equals(marker)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Only the start marker and waypoints can be moved. The marker takes hue 60, the camera
     * centers on it, and from then on every camera move calls followCamera, so dragging the map
     * drags the marker.
     */
    private void startMoveMarker(Marker marker) {
        if (indexOfMarker(marker) > -1 || marker.equals(startMarker)) {
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(60f));

            mMovingActionButtons.setVisibility(VISIBLE);

            googleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            googleMap.setOnCameraMoveListener(RouteMapCameraMoveListener.create(this, marker));
        }
    }

    /**
     * Puts the marker at the camera target and rebuilds the tracked segments that touch it. Those
     * are the incoming segment at index and the outgoing one at index + 1; for the last waypoint
     * the loop line is redrawn instead.
     */
    void followCamera(Marker marker) {
        int index = indexOfMarker(marker);

        if (index > -1) {
            marker.setPosition(googleMap.getCameraPosition().target);
            markers.set(index, marker);
            // Waypoint 0 connects back to the start marker rather than to another waypoint.
            Marker previousPoint = index == 0 ? startMarker : markers.get(index - 1);

            // Removing from polylines and adding back at the same index keeps the
            // segment-to-marker pairing intact.
            polylines.remove(index).remove();
            drawIndexedSegment(googleMap, previousPoint, marker, R.color.green, true, index);

            if (index == markers.size() - 1) {
                redrawLoop(googleMap);

            } else {
                Marker nextPoint = markers.get(index + 1);

                polylines.remove(index + 1).remove();
                drawIndexedSegment(googleMap, marker, nextPoint, R.color.green, true, index + 1);
            }

            if (marker.equals(selectedStop)) {
                drawLineToMarker(marker);
            }

        } else if (marker.equals(startMarker)) {
            // The start marker only owns outgoing segment 0. The loop line ends at it, so that
            // line is redrawn as well.
            marker.setPosition(googleMap.getCameraPosition().target);

            if (!markers.isEmpty()) {
                Marker nextPoint = markers.get(0);
                polylines.remove(0).remove();
                drawIndexedSegment(googleMap, marker, nextPoint, R.color.green, true, 0);
            }

            redrawLoop(googleMap);

            // While no route runs, the start line always targets the start marker. During a route
            // it is redrawn only when the start marker is the selected stop.
            if (!routeInProgress || marker.equals(selectedStop)) {
                drawLineToMarker(marker);
            }
        }
    }

    /**
     * Ends a move that was accepted. The camera listener is detached so the marker stops
     * following, the normal hue is restored (30 for the selected stop, 120 for a waypoint, 210 for
     * the start marker), and the action bar reopens.
     */
    private void restoreMarkerIcon(Marker marker) {
        googleMap.setOnCameraMoveListener(null);
        int index = indexOfMarker(marker);

        if (index > -1) {
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(marker.equals(selectedStop) ? 30f : 120f));
            markers.set(index, marker);
            marker.showInfoWindow();
            showMarkerActions(marker);

        } else if (marker.equals(startMarker)) {
            marker.setIcon(BitmapDescriptorFactory.defaultMarker(marker.equals(selectedStop) ? 30f : 210f));
            marker.showInfoWindow();
            showMarkerActions(marker);
        }
    }

    /**
     * Rolls a move back to selectedCoordinate. The camera listener is removed first, so only the
     * explicit followCamera call below repositions the marker and rebuilds its segments. This
     * runs with the moving bar already hidden, so the showMarkerActions call at the end does not
     * re-enter this method.
     */
    private void cancelMove() {
        googleMap.setOnCameraMoveListener(null);
        int index = indexOfMarker(selectedMarker);

        if (index > -1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(selectedCoordinate.getLatLng()));

            // The camera was just moved back to the saved position, so followCamera puts the
            // marker and its segments there.
            followCamera(selectedMarker);

            selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(selectedMarker.equals(selectedStop) ? 30f : 120f));
            markers.set(index, selectedMarker);
            selectedMarker.showInfoWindow();
            showMarkerActions(selectedMarker);

        } else if (selectedMarker.equals(startMarker)) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(selectedCoordinate.getLatLng()));

            followCamera(selectedMarker);

            selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(selectedMarker.equals(selectedStop) ? 30f : 210f));
            selectedMarker.showInfoWindow();
            showMarkerActions(selectedMarker);
        }
    }

    /**
     * Splits the segment that ends at the marker by inserting a new waypoint at the great-circle
     * midpoint between the previous point and the marker.
     */
    private void copyMarker(Marker marker) {
        int index = indexOfMarker(marker);

        if (index > -1) {
            Marker previousPoint = index == 0 ? startMarker : markers.get(index - 1);
            LatLng latLng = SphericalUtil.interpolate(previousPoint.getPosition(), marker.getPosition(), 0.5);
            Double previousPointAltitude = (Double) previousPoint.getTag();
            Double pointAltitude = (Double) marker.getTag();

            // Example: altitudes of 10 and 20 give 15. When only the previous altitude is known,
            // it is used; when only the marker's is known, that value is kept.
            if (previousPointAltitude != null && pointAltitude != null) {
                pointAltitude = (previousPointAltitude + pointAltitude) / 2;

            } else if (previousPointAltitude != null) {
                pointAltitude = previousPointAltitude;

            } else if (pointAltitude == null) {
                pointAltitude = null;
            }

            // The old segment at index is dropped. The two new segments are inserted at index and
            // index + 1 after the new marker goes into markers at index, so the pairing still
            // holds.
            polylines.remove(index).remove();

            Marker newMarker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(String.valueOf(index + 1))
                    .snippet(StringUtils.formatCoordinates(latLng.latitude, latLng.longitude))
                    .icon(BitmapDescriptorFactory.defaultMarker(120f)));
            newMarker.setTag(pointAltitude);
            newMarker.showInfoWindow();

            markers.add(index, newMarker);

            drawIndexedSegment(googleMap, previousPoint, newMarker, R.color.green, true, index);
            drawIndexedSegment(googleMap, newMarker, marker, R.color.green, true, index + 1);

            showMarkerActions(newMarker);

            // Every waypoint after the new one moved down a place. Example: splitting before
            // waypoint 3 gives the new marker title 3, and the old 3 becomes 4.
            for (int i = index + 1; i < markers.size(); i++) {
                markers.get(i).setTitle(String.valueOf(i + 1));
            }
        }
    }

    /**
     * Deleting the last waypoint only removes its incoming segment. Deleting an inner waypoint
     * removes both of its segments, then joins its neighbours with one new segment at its index,
     * renumbers the titles and selects the next waypoint.
     */
    private void deleteMarker(Marker marker) {
        int index = indexOfMarker(marker);

        if (index > -1) {
            if (index == markers.size() - 1) {
                removeLastWaypoint(googleMap);

                if (!markers.isEmpty()) {
                    Marker lastMarker = markers.get(markers.size() - 1);

                    lastMarker.showInfoWindow();
                    showMarkerActions(lastMarker);
                }

            } else {
                Marker previous = index == 0 ? startMarker : markers.get(index - 1);
                Marker next = markers.get(index + 1);

                // The higher index is removed first, so removing the lower one afterwards still
                // hits the intended segment.
                polylines.remove(index + 1).remove();
                polylines.remove(index).remove();

                markers.remove(index).remove();

                drawIndexedSegment(googleMap, previous, next, R.color.green, true, index);

                for (int i = index; i < markers.size(); i++) {
                    markers.get(i).setTitle(String.valueOf(i + 1));
                }

                next.showInfoWindow();
                showMarkerActions(next);
            }
        }
    }

    private Polyline drawSegment(GoogleMap googleMap, Marker origin, Marker destination, int colorRes, boolean track) {
        return drawSegmentAt(googleMap, Coordinate.from(origin), Coordinate.from(destination), colorRes, track, -1);
    }

    private Polyline drawSegmentBetween(GoogleMap googleMap, Coordinate origin, Coordinate destination, int colorRes, boolean track) {
        return drawSegmentAt(googleMap, origin, destination, colorRes, track, -1);
    }

    private Polyline drawIndexedSegment(GoogleMap googleMap, Marker origin, Marker destination, int colorRes, boolean track, int index) {
        return drawSegmentAt(googleMap, Coordinate.from(origin), Coordinate.from(destination), colorRes, track, index);
    }

    private Polyline drawSegmentAt(GoogleMap googleMap, Coordinate originCoordinate, Coordinate destinationCoordinate, int colorRes, boolean track, int index) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.color(ContextCompat.getColor(getContext(), colorRes));
        lineOptions.width(5);
        lineOptions.visible(true);
        lineOptions.add(originCoordinate.getLatLng());
        lineOptions.add(destinationCoordinate.getLatLng());

        Polyline polyline = googleMap.addPolyline(lineOptions);

        if (track) {
            if (index > -1) {
                polylines.add(index, polyline);

            } else {
                polylines.add(polyline);
            }
        }

        return polyline;
    }

    private Marker addWaypoint(GoogleMap googleMap, Coordinate destinationCoordinate) {
        return addRouteMarker(googleMap, destinationCoordinate, false, 120f);
    }

    /**
     * Appends a waypoint after the current last point, or after the start marker when the list is
     * empty. It shows the save and clear buttons, draws the tracked segment to the new point, and
     * redraws the loop line. With track set, it also opens the action bar on the new marker.
     */
    private Marker addRouteMarker(GoogleMap googleMap, Coordinate coordinate, boolean track, float hueColor) {
        setSaveButtons(true);

        Marker originPoint = markers.size() == 0 ? startMarker : markers.get(markers.size() - 1);
        Marker destinationPoint = googleMap.addMarker(new MarkerOptions()
                .position(coordinate.getLatLng())
                .title(String.valueOf(markers.size() + 1))
                .snippet(StringUtils.formatCoordinates(coordinate.getLatitude(), coordinate.getLongitude()))
                .icon(BitmapDescriptorFactory.defaultMarker(hueColor)));
        destinationPoint.setTag(coordinate.getAltitude());

        markers.add(destinationPoint);
        drawSegmentBetween(googleMap, Coordinate.from(originPoint), coordinate, R.color.green, true);

        redrawLoop(googleMap);

        if (track) {
            destinationPoint.showInfoWindow();
            showMarkerActions(destinationPoint);
        }

        return destinationPoint;
    }

    /**
     * Removes the last waypoint together with the last segment, which is the one ending at it. It
     * does nothing when the list is empty, which makes the size-plus-one clearing loops safe. The
     * save and clear buttons hide once no waypoints are left.
     */
    private void removeLastWaypoint(GoogleMap googleMap) {
        if (!markers.isEmpty()) {
            Marker marker = markers.remove(markers.size() - 1);
            Polyline polyline = polylines.remove(polylines.size() - 1);

            marker.remove();
            polyline.remove();

            redrawLoop(googleMap);

            if (markers.isEmpty()) {
                setSaveButtons(false);
            }
        }
    }

    /**
     * The previous loop line is always removed, and a new one is drawn only in loop mode (1) when
     * waypoints exist. Switching to another mode therefore just erases it.
     */
    private void redrawLoop(GoogleMap googleMap) {
        if (loopPolyline != null) {
            loopPolyline.remove();
        }

        if (routeMode == 1 && !markers.isEmpty()) {
            loopPolyline = drawSegment(googleMap, markers.get(markers.size() - 1), startMarker, R.color.primary, false);
        }
    }

    private void setSaveButtons(boolean visible) {
        mSaveRouteButton.setVisibility(visible ? VISIBLE : GONE);
        mClearRouteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The start marker comes first, followed by the waypoints in order, so the list is always one
     * longer than markers.
     */
    public List<Coordinate> getMoveToLocations() {
        List<Coordinate> coordinates = new ArrayList<>();
        coordinates.add(Coordinate.from(startMarker));

        for (Marker marker : markers) {
            coordinates.add(Coordinate.from(marker));
        }

        return coordinates;
    }

    public void setRoute(List<?> coordinates) {
        setRouteSelected(coordinates, -1);
        resetRouteMode();
    }

    /**
     * Replaces the whole route. Element 0 of the list becomes the start marker and each later
     * element becomes a waypoint. index selects the stop with hue 30: 0 means the start marker, i
     * means the waypoint for element i, and -1 means none. The list must not be empty, because
     * element 0 is read directly. Example: four coordinates with index 2 give three waypoints, and
     * the second of them is the selected stop.
     */
    public void setRouteSelected(List<?> coordinates, int index) {
        dismissMarkerActions();

        // Runs size + 1 times. The extra call hits an empty list and does nothing, so all
        // waypoints and their segments are gone before the rebuild.
        for (int i = markers.size(); i > -1; i--) {
            removeLastWaypoint(googleMap);
        }

        Coordinate coordinate = toCoordinate(coordinates.get(0));
        startMarker.setPosition(coordinate.getLatLng());
        startMarker.setTag(coordinate.getAltitude());

        if (index == 0) {
            startMarker.setIcon(BitmapDescriptorFactory.defaultMarker(30f));
            selectedStop = startMarker;

        } else {
            startMarker.setIcon(BitmapDescriptorFactory.defaultMarker(210f));
        }

        for (int i = 1; i < coordinates.size(); i++) {
            float hueColor = i == index ? 30f : 120f;
            Marker marker = addRouteMarker(googleMap, toCoordinate(coordinates.get(i)), false, hueColor);

            if (i == index) {
                selectedStop = marker;
            }
        }

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startMarker.getPosition(), 17));
    }

    /**
     * The use* methods only set state. They take effect when onMapReady runs, because that is
     * where setupRouteMode and the current-marker decision read them.
     */
    public void useCurrentLocation() {
        fromCurrentLocation = true;
    }

    public void useSavedRoute(Route route, int index) {
        fromSavedRoute = true;
        this.route = route;
        this.routeIndex = index;
    }

    public void useCustomRoute(me.himanshusoni.gpxparser.modal.Route route, int index) {
        fromCustomRoute = true;
        customRoute = route;
        routeIndex = index;
    }

    public void useLocationList(List<Waypoint> locations, int index) {
        fromCustomRoute = true;
        this.locations = locations;
        routeIndex = index;
    }

    /**
     * Accepts the two element types that routes arrive in. Anything else maps to Coordinate.EMPTY.
     */
    private Coordinate toCoordinate(Object value) {
        if (value instanceof Coordinate) {
            return (Coordinate) value;

        } else if (value instanceof Waypoint) {
            return Coordinate.from((Waypoint) value);
        }

        return Coordinate.EMPTY;
    }

    private void setRouteOptionsVisible(boolean isVisible) {
        mRouteOptions.setVisibility(isVisible ? VISIBLE : GONE);
        mRouteOptionsImage.setImageResource(isVisible ? R.drawable.ic_keyboard_arrow_up_black : R.drawable.ic_keyboard_arrow_down_black);
    }

    /**
     * Resumes a running route. It passes the full list from getMoveToLocations together with the
     * selected stop's position in that list.
     */
    private void startRoute() {
        boolean reverseRoute = listener != null && listener.isReversed();
        int selectedStopIndex = 0;

        // Example with waypoints A, B, C and B selected: going forward, B is at 1 in the list of
        // waypoints, and the start marker in front makes that 2. Reversed, the waypoint list is C,
        // B, A and the index used is 1. When no waypoint matches, -1 is sent.
        if (!startMarker.equals(selectedStop)) {
            List<Marker> locations = new ArrayList<>(markers);

            if (reverseRoute) {
                Collections.reverse(locations);
            }

            selectedStopIndex = -1;

            for (int i = 0; i < locations.size(); i++) {
                if (locations.get(i).equals(selectedStop)) {
                    selectedStopIndex = reverseRoute ? i : i + 1;
                    break;
                }
            }

        } else if (reverseRoute) {
            selectedStopIndex = markers.size() - 1;
        }

        if (listener != null) {
            listener.startRouteAt(getMoveToLocations(), selectedStopIndex);
        }
    }

    /**
     * From Android O on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
     * releases use TYPE_PHONE.
     */
    private int overlayWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams
                .TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * In secure mode, FLAG_SECURE keeps the overlay out of screenshots and off displays that are
     * not secure.
     */
    private WindowManager.LayoutParams applyOverlayFlags(WindowManager.LayoutParams params) {
        if (preferences.isSecureModeEnabled()) {
            params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }

        return params;
    }

    /**
     * With a route source, messages go to a dialog on the host's FragmentManager. Otherwise they
     * use the overlay message window.
     */
    private void showErrorMessage(int messageId) {
        if (hasRouteSource() && listener != null) {
            MessageDialogs.showErrorDialog(messageId, listener.getHostFragmentManager());

        } else {
            showMessage(messageId);
        }
    }

    private void showInfoMessage(int messageId) {
        if (hasRouteSource() && listener != null) {
            MessageDialogs.showMessageDialog(messageId, listener.getHostFragmentManager());

        } else {
            showMessage(messageId);
        }
    }

    /**
     * The message overlay is not focusable. Only one is shown at a time; further messages are
     * dropped until closeMessageView clears the flag.
     */
    private void showMessage(int messageId) {
        if (!messageShown) {
            messageShown = true;
            messageView = new MessageView(getContext());
            messageView.setMessage(messageId);
            messageView.setPositiveButton(android.R.string.ok);
            messageView.setOnActionListener(new RouteMapMessageListener(this));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(messageView, params);
        }
    }

    private void showGenerateRouteOption() {
        if (hasRouteSource()) {
            showGenerateRouteDialog();

        } else {
            showGenerateRouteView();
        }
    }

    private void showGenerateRouteDialog() {
        if (listener != null) {
            GenerateRouteDialogFragment dialogFragment = GenerateRouteDialogFragment.newInstance(
                    preferences.getGenerateMode(), preferences.getGenerateMarkerCount(), preferences.getGenerateOffset());
            dialogFragment.setListener(RouteMapGenerateRouteListener.create(this));
            dialogFragment.show(listener.getHostFragmentManager(), generateRouteDialogTag);
        }
    }

    /**
     * Stores the chosen mode, count and offset, so the next generate form opens with them, and
     * then builds the route.
     */
    final void saveAndGenerateRoute(int type, int markerCount, double offset) {
        preferences.putSetting(SettingsStore.SettingKey.GENERATE_MODE, type);
        preferences.putSetting(SettingsStore.SettingKey.GENERATE_MARKER_COUNT, markerCount);
        preferences.putSetting(SettingsStore.SettingKey.GENERATE_OFFSET, offset);

        generateRoute(type, markerCount, offset);
    }

    /**
     * Mode 0 is a random walk: each point lies a random distance in meters up to offset, in a
     * random direction, from the point before it, and the first step starts at startCoordinate.
     * Any other mode places markerCount points evenly on a circle of radius offset whose center is
     * offset meters south of the start. Both modes end in setRoute, so the first generated point
     * becomes the start marker.
     */
    public void generateRoute(int type, int markerCount, double offset) {
        if (type == 0) {
            List<Coordinate> coordinates = new ArrayList<>();
            Coordinate coordinate = startCoordinate;

            for (int i = 0; i < markerCount; i++) {
                double distance = RandomUtils.randomDouble(0, offset);
                double heading = RandomUtils.randomDouble(0, 360);
                LatLng newPoint = SphericalUtil.computeOffset(coordinate.getLatLng(), distance, heading);
                coordinate = Coordinate.from(newPoint, null);

                coordinates.add(coordinate);
            }

            setRoute(coordinates);

        } else {
            LatLng headingLatLng = SphericalUtil.computeOffset(startCoordinate.getLatLng(), offset, 180);
            Coordinate headingPoint = Coordinate.from(headingLatLng, null);

            List<Coordinate> coordinates = new ArrayList<>();
            // Example: with 4 markers the step is 90 degrees and the headings are 90, 180, 270 and
            // 360. The point at 360 is due north of the center, which is the start coordinate
            // itself.
            double angle = 360d / markerCount;

            for (int i = 1; i <= markerCount; i++) {
                LatLng latLng = SphericalUtil.computeOffset(headingPoint.getLatLng(), offset, i * angle);
                coordinates.add(Coordinate.from(latLng, null));
            }

            setRoute(coordinates);
        }
    }

    private void showGenerateRouteView() {
        if (!generateRouteShown) {
            generateRouteShown = true;
            generateRouteView = new GenerateRouteView(getContext());
            generateRouteView.setMode(preferences.getGenerateMode());
            generateRouteView.setMarkerCount(preferences.getGenerateMarkerCount());
            generateRouteView.setOffset(preferences.getGenerateOffset());
            generateRouteView.setOnActionListener(new RouteMapGenerateRouteViewListener(this));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(generateRouteView, params);
        }
    }

    /**
     * Opens the saved-routes overlay. The list fills in when the repository emits; an empty result
     * shows the empty message. Picking a route goes through RouteSelectListener to
     * onRouteSelected.
     */
    private void showRoutesView() {
        if (!routesShown) {
            routesShown = true;
            routesView = new ItemListView(getContext());
            routesView.setTitle(R.string.routes);
            routesView.setOnActionListener(new RouteMapItemListActionListener(this));

            routesSubscription = routeRepository.getAllRoutes()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(routes -> {
                        // The check is needed because the overlay may already be closed, with
                        // routesView set to null, when the routes arrive.
                        if (routesView != null) {
                            if (routes.isEmpty()) {
                                routesView.setEmptyMessageVisible(true);

                            } else {
                                routesView.setEmptyMessageVisible(false);

                                RoutesItemListAdapter adapter = new RoutesItemListAdapter(getContext(), routes);
                                adapter.setListener(RouteSelectListener.create(this));
                                routesView.setAdapter(adapter);
                            }
                        }
                    }, MapErrorIgnoreAction.getInstance());

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(routesView, params);
        }
    }

    /**
     * Loads the chosen route as the current one and closes the list overlay.
     */
    void onRouteSelected(Route selectedRoute) {
        setRoute(selectedRoute.getCoordinates());
        closeRoutesView();
    }

    // A failed routes load leaves the list as it is.
    static void ignoreMapError(Throwable e) {
    }

    /**
     * Reports the error to Crashlytics only; nothing is shown to the user.
     */
    static void logMapError(Throwable e) {
        Crashlytics.logException(e);
    }

    private void showSaveRouteOption() {
        if (hasRouteSource()) {
            showSaveRouteDialog();

        } else {
            showSaveRouteView();
        }
    }

    /**
     * Pre-fills the name from the loaded saved or custom route. The dialog stays open on click,
     * and onRouteSaved dismisses it through its tag.
     */
    private void showSaveRouteDialog() {
        if (listener != null) {
            String name = "";

            if (fromSavedRoute) {
                name = route.getName();

            } else if (fromCustomRoute && customRoute != null) {
                name = customRoute.getRouteName();
            }

            TextControlDialogFragment.newBuilder()
                    .setTitleId(R.string.save_route)
                    .setText(name)
                    .setDismissOnClick(false)
                    .setTag(saveRouteDialogTag)
                    .show(listener.getHostFragmentManager())
                    .setListener(new RouteMapTextControlListener(this));
        }
    }

    /**
     * Saves the start marker plus the waypoints. A loaded saved route is rebuilt with the new name
     * and points and updated instead of created.
     */
    private void saveRoute(String name) {
        Single<Route> saveRouteSingle = routeRepository.createRoute(name, getMoveToLocations());

        if (fromSavedRoute) {
            route = route.toBuilder()
                    .name(name)
                    .coordinates(getMoveToLocations())
                    .build();
            saveRouteSingle = routeRepository.updateRoute(route);
        }

        saveRouteSubscription = saveRouteSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RouteSavedAction.create(this), RouteErrorAction.create(this));
    }

    /**
     * Closes whichever form asked for the save: the overlay if one is shown, otherwise the tagged
     * dialog. It then keeps the returned route and reports it to the host with routeIndex. The
     * confirmation message appears only in plain editing mode.
     */
    void onRouteSaved(Route route) {
        if (saveRouteShown) {
            closeSaveRouteView();

        } else if (listener != null) {
            Fragment fragment = listener.getHostFragmentManager().findFragmentByTag(saveRouteDialogTag);

            if (fragment instanceof TextControlDialogFragment) {
                ((TextControlDialogFragment) fragment).dismissSafely();
            }
        }

        this.route = route;

        if (listener != null) {
            listener.onRouteChanged(this.route, routeIndex);
        }

        if (!hasRouteSource()) {
            showInfoMessage(R.string.route_saved);
        }
    }

    void onRouteSaveError(Throwable e) {
        showErrorMessage(R.string.route_add_error);
    }

    /**
     * The overlay version of the save form, pre-filled like the dialog. The flag keeps it from
     * being added twice.
     */
    private void showSaveRouteView() {
        if (!saveRouteShown) {
            saveRouteShown = true;

            String name = "";

            if (fromSavedRoute) {
                name = route.getName();

            } else if (fromCustomRoute && customRoute != null) {
                name = customRoute.getRouteName();
            }

            saveRouteView = new EditItemView(getContext());
            saveRouteView.setTitle(getContext().getString(R.string.save_route));
            saveRouteView.setName(name);
            saveRouteView.setOnActionListener(new RouteMapEditItemNameListener(this));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(saveRouteView, params);
        }
    }

    /**
     * Opens a choice between adding the marker's position to favorites (option 1) or to a marker
     * type (option 2). The choice comes back through onFavoriteAction.
     */
    private void showFavoriteOptions(Marker marker) {
        if (hasRouteSource()) {
            showSelectFavoriteDialog(marker);

        } else {
            showFavoriteSelectView(marker);
        }
    }

    private void showSelectFavoriteDialog(Marker marker) {
        if (listener != null) {
            SelectDialogFragment.newBuilder()
                    .setOption1Id(R.string.add_to_favorites)
                    .setOption2Id(R.string.add_to_marker)
                    .setTag(saveLocationSelectDialogTag)
                    .show(listener.getHostFragmentManager())
                    .setListener(DialogResultListener.create(this, marker));
        }
    }

    /**
     * Any action id other than 1 or 2 is ignored.
     */
    public void onFavoriteAction(int actionId, Coordinate coordinate) {
        switch (actionId) {
            case 1:
                addFavorite(coordinate);
                break;

            case 2:
                showMarkerTypeOptions(coordinate);
                break;

            default:
                break;
        }
    }

    private void showFavoriteSelectView(Marker marker) {
        if (!selectFavoriteShown) {
            selectFavoriteShown = true;
            selectView = new SelectView(getContext());
            selectView.setOptionText(1, R.string.add_to_favorites);
            selectView.setOptionText(2, R.string.add_to_marker);
            selectView.setOnActionListener(new RouteMapSelectListener(this, marker));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(selectView, params);
        }
    }

    private void addFavorite(Coordinate coordinate) {
        if (hasRouteSource()) {
            showAddFavoriteDialog(coordinate);

        } else {
            showAddFavoriteView(coordinate);
        }
    }

    private void showAddFavoriteDialog(Coordinate coordinate) {
        if (listener != null) {
            TextControlDialogFragment.newBuilder()
                    .setTitleId(R.string.add_to_favorites)
                    .setDismissOnClick(false)
                    .setTag(saveFavoriteDialogTag)
                    .show(listener.getHostFragmentManager())
                    .setListener(new RouteMapTextControlCoordinateListener(this, coordinate));
        }
    }

    private void showAddFavoriteView(Coordinate coordinate) {
        if (!favoriteShown) {
            favoriteShown = true;
            favoriteView = new EditItemView(getContext());
            favoriteView.setTitle(getContext().getString(R.string.add_to_favorites));
            favoriteView.setOnActionListener(new RouteMapEditItemListener(this, coordinate));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(favoriteView, params);
        }
    }

    /**
     * The place gets an empty id and address and sort order 0. A missing altitude is stored as 0.
     */
    private void saveFavorite(String name, Coordinate coordinate) {
        PlaceLocation placeLocation = PlaceLocation.builder()
                .id("")
                .name(name)
                .address("")
                .latitude(coordinate.getLatitude())
                .longitude(coordinate.getLongitude())
                .altitude(coordinate.getAltitude() == null ? 0d : coordinate.getAltitude())
                .sortOrder(0)
                .build();

        favoriteSubscription = placeRepository.insertLocation(placeLocation)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MapPlaceAction.create(this), this::onFavoriteSaveError);
    }

    /**
     * Closes the favorite form, either the overlay or the tagged dialog, and then confirms.
     */
    void onFavoriteSaved(PlaceLocation placeLocation) {
        if (favoriteShown) {
            closeFavoriteView();

        } else if (listener != null) {
            Fragment fragment = listener.getHostFragmentManager().findFragmentByTag(saveFavoriteDialogTag);

            if (fragment instanceof TextControlDialogFragment) {
                ((TextControlDialogFragment) fragment).dismissSafely();
            }
        }

        showInfoMessage(R.string.item_saved);
    }

    private void onFavoriteSaveError(Throwable e) {
        showInfoMessage(R.string.favorites_add_error);
    }

    private void showMarkerTypeOptions(Coordinate coordinate) {
        if (hasRouteSource()) {
            showMarkerTypeDialog(coordinate);

        } else {
            showMarkerTypeView(coordinate);
        }
    }

    /**
     * The dialog is shown first and filled when the marker types arrive. The same
     * markersSubscription field is reused by the overlay path.
     */
    private void showMarkerTypeDialog(Coordinate coordinate) {
        if (listener != null) {
            ItemListDialogFragment dialogFragment = ItemListDialogFragment.builder()
                    .setTitle(R.string.markers)
                    .setTag(saveMarkerDialogTag)
                    .show(listener.getHostFragmentManager());

            markersSubscription = markerTypeRepository.loadMarkerTypesWithCounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MapItemListAction.create(this, dialogFragment, coordinate), MapErrorAction.create(this));
        }
    }

    /**
     * An empty list leaves the dialog in its loading state. Otherwise an adapter is set whose
     * selection saves the coordinate under the chosen type.
     */
    void showMapItems(ItemListDialogFragment dialogFragment, Coordinate coordinate, List<MarkerType> markerTypes) {
        if (markerTypes.isEmpty()) {
            dialogFragment.setLoading(true);

        } else {
            dialogFragment.setLoading(false);

            MarkerTypesItemListAdapter adapter = new MarkerTypesItemListAdapter(getContext(), markerTypes);
            adapter.setListener(MarkerTypeCoordinateAction.create(this, coordinate));

            dialogFragment.setAdapter(adapter);
        }
    }

    // A failed load leaves the marker type list as it is.
    void onMapError(Throwable e) {
    }

    private void showMarkerTypeView(Coordinate coordinate) {
        if (!markersShown) {
            markersShown = true;
            markersView = new ItemListView(getContext());
            markersView.setTitle(R.string.markers);
            markersView.setOnActionListener(new RouteMapItemListListener(this));

            markersSubscription = markerTypeRepository.loadMarkerTypesWithCounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CoordinateListAction.create(this, coordinate), MapLoadErrorAction.create(this));

            WindowManager.LayoutParams params = applyOverlayFlags(new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT));

            windowManager.addView(markersView, params);
        }
    }

    /**
     * Overlay counterpart of showMapItems. An empty result shows the empty message instead of a
     * loading state.
     */
    void showCoordinateList(Coordinate coordinate, List<MarkerType> markerTypes) {
        if (markerTypes.isEmpty()) {
            markersView.setEmptyMessageVisible(true);

        } else {
            markersView.setEmptyMessageVisible(false);

            MarkerTypesItemListAdapter adapter = new MarkerTypesItemListAdapter(getContext(), markerTypes);
            adapter.setListener(MarkerTypeSelectAction.create(this, coordinate));
            markersView.setAdapter(adapter);
        }
    }

    // A failed load leaves the marker type overlay as it is.
    void onMapLoadError(Throwable e) {
    }

    /**
     * Stores the coordinate as a single waypoint under the type's id. A missing altitude is stored
     * as elevation 0.
     */
    void saveMarker(MarkerType markerType, Coordinate coordinate) {
        List<Waypoint> geoPoints = new ArrayList<>();
        Waypoint point = new Waypoint(coordinate.getLatitude(), coordinate.getLongitude());
        point.setElevation(coordinate.getAltitude() == null ? 0d : coordinate.getAltitude());
        geoPoints.add(point);

        // This reuses favoriteSubscription, so starting a marker save replaces the reference to
        // any favorite save still in progress.
        favoriteSubscription = markerTypeRepository.saveMarkers(markerType.getId(), geoPoints)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MarkerSavedAction.create(this), this::onMarkerSaveError);
    }

    final void onMarkerTypeSaved() {
        if (markersShown) {
            closeMarkersView();

        } else if (listener != null) {
            Fragment fragment = listener.getHostFragmentManager().findFragmentByTag(saveMarkerDialogTag);

            if (fragment instanceof ItemListDialogFragment) {
                ((ItemListDialogFragment) fragment).dismissSafely();
            }
        }

        showInfoMessage(R.string.item_saved);
    }

    private void onMarkerSaveError(Throwable e) {
        showInfoMessage(R.string.save_error);
    }

    /**
     * Sends the marker's coordinate text through the system share chooser. The new-task flag is
     * needed because the context here may not be an Activity. If starting the chooser throws, the
     * text is copied to the clipboard instead; if that also fails, a generic error is shown.
     */
    private void shareMarker(Marker marker) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_TEXT, marker.getSnippet());

            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.share)));

        } catch (Exception e) {
            try {
                copyToClipboard(marker.getSnippet());
                showInfoMessage(R.string.copied_to_clipboard);

            } catch (Exception e1) {
                showInfoMessage(R.string.sorry_unknown_error);
            }
        }
    }

    /**
     * Removes every overlay. Each close method resets its flag and nulls its view even when
     * removeView throws, for example for a view that is not attached.
     */
    private void closeAllViews() {
        closeGenerateRouteView();
        closeRoutesView();
        closeSaveRouteView();
        closeFavoriteSelectView();
        closeFavoriteView();
        closeMarkersView();
        closeMessageView();
    }

    final void closeGenerateRouteView() {
        generateRouteShown = false;

        try {
            if (generateRouteView != null) {
                windowManager.removeView(generateRouteView);
            }

        } catch (Exception e) {
        } finally {
            generateRouteView = null;
        }
    }

    final void closeRoutesView() {
        routesShown = false;

        try {
            if (routesView != null) {
                windowManager.removeView(routesView);
            }

        } catch (Exception e) {
        } finally {
            routesView = null;
        }
    }

    final void closeSaveRouteView() {
        saveRouteShown = false;

        try {
            if (saveRouteView != null) {
                windowManager.removeView(saveRouteView);
            }

        } catch (Exception e) {
        } finally {
            saveRouteView = null;
        }
    }

    final void closeFavoriteSelectView() {
        selectFavoriteShown = false;

        try {
            if (selectView != null) {
                windowManager.removeView(selectView);
            }

        } catch (Exception e) {
        } finally {
            selectView = null;
        }
    }

    final void closeFavoriteView() {
        favoriteShown = false;

        try {
            if (favoriteView != null) {
                windowManager.removeView(favoriteView);
            }

        } catch (Exception e) {
        } finally {
            favoriteView = null;
        }
    }

    final void closeMarkersView() {
        markersShown = false;

        try {
            if (markersView != null) {
                windowManager.removeView(markersView);
            }

        } catch (Exception e) {
        } finally {
            markersView = null;
        }
    }

    final void closeMessageView() {
        messageShown = false;

        try {
            if (messageView != null) {
                windowManager.removeView(messageView);
            }

        } catch (Exception e) {
        } finally {
            messageView = null;
        }
    }

    /**
     * Teardown order: stop the distance updates, remove the overlays, end the subscriptions and
     * the pending icon request, close the Realm, then clear the map and end the MapView lifecycle
     * that initMap started. Once the map, Realm and MapView fields are nulled, the view should not
     * be used again.
     */
    public void destroy() {
        cancelDistanceUpdate();
        closeAllViews();

        routesSubscription.unsubscribe();
        saveRouteSubscription.unsubscribe();
        favoriteSubscription.unsubscribe();
        markersSubscription.unsubscribe();

        if (iconRequest != null) {
            iconRequest.cancel(true);
        }

        try {
            if (realm != null) {
                realm.close();
            }

        } catch (Exception e) {
        } finally {
            realm = null;
        }

        try {
            if (googleMap != null) {
                googleMap.clear();
                googleMap = null;
            }

            if (mMapView != null) {
                mMapView.onPause();
                mMapView.onDestroy();
            }

        } catch (Exception e) {
        } finally {
            mMapView = null;
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Toggles the route options panel and stores the new visibility, which initViews restores next
     * time.
     */
    @OnClick(R.id.route_options_title)
    public void onRouteOptionsTitleClick() {
        boolean isVisible = mRouteOptions.getVisibility() != VISIBLE;
        setRouteOptionsVisible(isVisible);
        preferences.putSetting(SettingsStore.SettingKey.ROUTE_OPTIONS_VISIBILITY, isVisible);
    }

    /**
     * Each radio handler acts only on the checked event, so the button being unchecked in the same
     * group does not overwrite the mode. It stores the mode, redraws or removes the loop line, and
     * tells the host.
     */
    @OnCheckedChanged(R.id.route_stop_button)
    public void onRouteStopCheckChange(boolean isChecked) {
        if (isChecked) {
            routeMode = 0;
            preferences.putSetting(SettingsStore.SettingKey.ROUTE_MODE, routeMode);
            redrawLoop(googleMap);

            if (listener != null) {
                listener.onRouteModeChanged(routeMode);
            }
        }
    }

    @OnCheckedChanged(R.id.route_loop_button)
    public void onRouteLoopCheckChange(boolean isChecked) {
        if (isChecked) {
            routeMode = 1;
            preferences.putSetting(SettingsStore.SettingKey.ROUTE_MODE, routeMode);
            redrawLoop(googleMap);

            if (listener != null) {
                listener.onRouteModeChanged(routeMode);
            }
        }
    }

    @OnCheckedChanged(R.id.route_reverse_button)
    public void onRouteReverseCheckChange(boolean isChecked) {
        if (isChecked) {
            routeMode = 2;
            preferences.putSetting(SettingsStore.SettingKey.ROUTE_MODE, routeMode);
            redrawLoop(googleMap);

            if (listener != null) {
                listener.onRouteModeChanged(routeMode);
            }
        }
    }

    /**
     * Start mode changes only affect the start line, which drawStartLine redraws or removes.
     */
    @OnCheckedChanged(R.id.route_teleport_start_button)
    public void onRouteTeleportStartClick(boolean isChecked) {
        if (isChecked) {
            startMode = 0;
            preferences.putSetting(SettingsStore.SettingKey.ROUTE_START_MODE, startMode);
            drawStartLine();
        }
    }

    @OnCheckedChanged(R.id.route_walk_start_button)
    public void onRouteWalkStartClick(boolean isChecked) {
        if (isChecked) {
            startMode = 1;
            preferences.putSetting(SettingsStore.SettingKey.ROUTE_START_MODE, startMode);
            drawStartLine();
        }
    }

    /**
     * Turning the switch on loads markers for the current viewport and starts reloading on camera
     * idle; turning it off clears them. The choice is stored either way.
     */
    @OnCheckedChanged(R.id.custom_markers_button)
    public void onCustomMarkersCheckChange(boolean isChecked) {
        customMarkersEnabled = isChecked;
        refreshCustomMarkers();
        updateCameraIdleListener();
        preferences.putSetting(SettingsStore.SettingKey.CUSTOM_MARKERS_ENABLED, customMarkersEnabled);
    }

    /**
     * Without waypoints the user is told to tap the map. A running route resumes at its selected
     * stop through startRoute; otherwise the host gets the full list to start from the beginning.
     */
    @OnClick(R.id.start_route_button)
    public void onStartRouteClick() {
        if (markers.isEmpty()) {
            showInfoMessage(R.string.tap_to_set_location);

        } else if (listener != null) {
            if (routeInProgress) {
                startRoute();

            } else {
                listener.startRoute(getMoveToLocations());
            }
        }
    }

    @OnClick(R.id.teleport_to_location_button)
    public void onTeleportToLocationClick() {
        if (markers.isEmpty()) {
            showInfoMessage(R.string.tap_to_set_location);

        } else if (listener != null) {
            // Teleports to the first waypoint, not to the start marker.
            listener.teleportTo(Coordinate.from(markers.get(0)));
        }
    }

    @OnClick(R.id.generate_route_button)
    public void onGenerateRouteClick() {
        dismissMarkerActions();
        closeAllViews();
        showGenerateRouteOption();
    }

    @OnClick(R.id.routes_button)
    public void onRoutesClick() {
        dismissMarkerActions();
        closeAllViews();
        showRoutesView();
    }

    @OnClick(R.id.save_route_button)
    public void onSaveRouteClick() {
        closeAllViews();
        showSaveRouteOption();
    }

    /**
     * Removes every waypoint and segment, returns the start marker to startCoordinate, and closes
     * the save overlay if it is open.
     */
    @OnClick(R.id.clear_route_button)
    public void onClearRouteClick() {
        dismissMarkerActions();

        for (int i = markers.size(); i > -1; i--) {
            removeLastWaypoint(googleMap);
        }

        startMarker.setPosition(startCoordinate.getLatLng());
        startMarker.setTag(startCoordinate.getAltitude());
        resetRouteMode();

        closeSaveRouteView();
    }

    /**
     * The action bars are closed first. Since no move is in progress yet, this cancels nothing,
     * and selectedMarker still names the marker to move.
     */
    @OnClick(R.id.move_button)
    public void onMoveClick() {
        dismissMarkerActions();
        startMoveMarker(selectedMarker);
    }

    @OnClick(R.id.copy_button)
    public void onCopyClick() {
        dismissMarkerActions();
        copyMarker(selectedMarker);
    }

    @OnClick(R.id.delete_button)
    public void onDeleteClick() {
        dismissMarkerActions();
        deleteMarker(selectedMarker);
    }

    @OnClick({R.id.save_button, R.id.custom_marker_save_button})
    public void onSaveClick() {
        showFavoriteOptions(selectedMarker);
    }

    @OnClick({R.id.share_button, R.id.custom_marker_share_button})
    public void onShareClick() {
        shareMarker(selectedMarker);
    }

    /**
     * Appends a new waypoint at the selected marker's position, so the route can revisit that
     * spot.
     */
    @OnClick(R.id.add_marker_button)
    public void onAddMarkerClick() {
        dismissMarkerActions();
        addWaypoint(googleMap, Coordinate.from(selectedMarker));
    }

    /**
     * Passing false keeps the dragged position. restoreMarkerIcon then detaches the camera
     * listener and reopens the action bar.
     */
    @OnClick(R.id.accept_move_marker_button)
    public void onAcceptMoveClick() {
        hideMarkerActions(false);
        restoreMarkerIcon(selectedMarker);
    }

    /**
     * Closes the bars with the pending move cancelled, which puts the marker back at
     * selectedCoordinate.
     */
    @OnClick(R.id.cancel_move_marker_button)
    public void onCancelMoveClick() {
        dismissMarkerActions();
    }

    public void setOnActionListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {

        Coordinate getCurrentCoordinate();

        /**
         * A non-empty result means a route is already running, and the map opens with it loaded.
         */
        List<Coordinate> getRouteLocations();

        /**
         * The index of the current stop within the route locations, where 0 is the start.
         */
        int getSelectedStop();

        FragmentManager getHostFragmentManager();

        boolean isReversed();

        void teleportTo(Coordinate coordinate);

        void startRoute(List<Coordinate> coordinates);

        /**
         * The index refers to the list built by getMoveToLocations, which has the start point at
         * 0. It is -1 when the stop is not found.
         */
        void startRouteAt(List<Coordinate> coordinates, int selectedStopIndex);

        void onRouteModeChanged(int routeMode);

        /**
         * Receives the stored route and the index given to useSavedRoute or the other use*
         * methods, or -1.
         */
        void onRouteChanged(Route route, int routeIndex);

        void onClose();
    }
}
