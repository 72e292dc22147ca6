/*
 * Lets the user edit the stored markers of one MarkerType on a Google map, with Realm as the only
 * store. The map starts lazily on the first draw. onMapReady installs the listeners, requests the
 * type's icon and picks the start camera. Each camera idle then rebuilds the shown markers from
 * Realm for the visible area. markerIds ties each shown Marker to its row id, and the visibility
 * of the moving buttons serves as the flag for a move in progress. bind and setOnActionListener
 * must come before the map is ready, and release ends the view's use.
 */
package com.torterel.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dratara.joystick.app.App;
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
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;
import com.quarimex.etagcyodvwepowz.entity.TrafficEntity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.StringUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of the stored markers (TrafficEntity rows) of one marker type. A tap adds a marker, a marker
 * tap offers move and delete, and a move follows the camera until it is accepted or cancelled.
 * Every change is written to Realm at once; close() reports the new count to the host.
 */
public class MarkerMapView extends FrameLayout implements OnMapReadyCallback {

    /** Ids of markers added here start at this value, as MarkerRepository numbers them. */
    private static final int MIN_MARKER_ID = 1000000000;

    @BindView(R.id.map_view) MapView mMapView;
    @BindView(R.id.move_marker_action_buttons) LinearLayout mMoveMarkerActionButtons;
    /**
     * Being VISIBLE is the only record that a move is in progress; handleCameraIdle, hideActions,
     * onCancelMoveClick and close all test it.
     */
    @BindView(R.id.moving_action_buttons) LinearLayout mMovingActionButtons;

    /** Icon of this marker type: the fallback until Glide hands over the type's icon. */
    BitmapDescriptor markerIcon;

    private OnMapActionListener listener;
    /**
     * Read by onMapReady, handleCameraIdle, onMapClick and close, so bind must be called before
     * the map becomes ready.
     */
    private MarkerType markerType;
    /**
     * Handed back unchanged to onMarkerMapSaved so the host can tell which entry was edited.
     */
    private int position;
    /**
     * Set before initialisation is attempted, so a failure is never retried on later draws.
     */
    private boolean mapInitialized;

    private Realm realm;
    private GoogleMap googleMap;
    /**
     * Pending Glide load of the type's icon, kept only so release can cancel it.
     */
    private FutureTarget<Bitmap> iconRequest;

    /** Shown markers and the id of the TrafficEntity each one stands for. */
    private final Map<Marker, Integer> markerIds = new HashMap<>();
    /**
     * Marker whose action bar is shown; set by showActions and cleared after a delete.
     */
    private Marker selectedMarker;
    /**
     * Position before the current move, which cancelMove restores; re-read when a move starts.
     */
    private LatLng selectedPosition;

    public MarkerMapView(Context context) {
        super(context);
        // The map is created lazily from onDraw, so drawing must stay enabled.
        setWillNotDraw(false);
        inflate(getContext(), R.layout.view_marker_map, this);
        ButterKnife.bind(this);
        // Obtained once per view and closed in release.
        realm = App.getServiceLocator().getRealm();
    }

    public void bind(MarkerType markerType, int position) {
        this.markerType = markerType;
        this.position = position;
    }

    public void setOnActionListener(OnMapActionListener listener) {
        this.listener = listener;
    }

    private void initMap() {
        if (!mapInitialized) {
            mapInitialized = true;

            try {
                MapsInitializer.initialize(getContext());
                // The MapView is driven by hand here, not by a fragment; release makes the
                // matching onPause and onDestroy calls.
                mMapView.onCreate(new Bundle());
                mMapView.getMapAsync(this);
                mMapView.onResume();

            } catch (Exception e) {
                // Without a listener there is no FragmentManager, so a failure passes silently.
                if (listener != null) {
                    MessageDialogs.showErrorDialog(R.string.google_play_services_unavailable, listener.fragmentManager());
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Map initialisation is deferred until the view is first drawn.
        initMap();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;

        // The built-in icon is scaled to the same square size that the Glide request asks for.
        int pixelSize = getResources().getDimensionPixelSize(R.dimen.marker_in_map_size);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_not_listed_location_primary);
        markerIcon = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, pixelSize, pixelSize, false));

        // Markers added before the load finishes keep the fallback; the next camera idle re-adds
        // them with whatever markerIcon then holds.
        if (markerType.getIconUrl() != null && !markerType.getIconUrl().isEmpty()) {
            iconRequest = Glide.with(getContext())
                    .asBitmap().load(markerType.getIconUrl())
                    .listener(new MarkerMapIconLoadListener(this))
                    .submit(pixelSize, pixelSize);
        }

        // Installed after googleMap and markerIcon are set, which addMarker and handleCameraMove
        // read.
        googleMap.setOnMapClickListener(MarkerMapClickListener.create(this));
        googleMap.setOnMarkerClickListener(MarkerMapMarkerClickListener.create(this));
        googleMap.setOnInfoWindowClickListener(MarkerMapInfoWindowClickListener.create(this));
        googleMap.setOnCameraIdleListener(MarkerMapCameraIdleListener.create(this));

        // The map opens on the last known position, or on the type's first marker when none is known.
        Coordinate start = App.getServiceLocator().getSettingsManager().getCoordinate();
        LatLng target = start != null ? start.getLatLng() : null;
        TrafficEntity first = realm.where(TrafficEntity.class).equalTo("typeId", markerType.getId()).findFirst();

        // A stored 0,0 counts as no position. Example: if settings hold 0,0 and the type has a
        // marker at 48.1, 11.5, the camera opens on that marker.
        if ((target == null || (target.latitude == 0 && target.longitude == 0)) && first != null) {
            target = new LatLng(first.getLatitude(), first.getLongitude());
        }

        // With neither a known position nor a marker, the camera falls back to 0,0, at zoom 17 in
        // every case.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target != null ? target : new LatLng(0, 0), 17));
    }

    /**
     * Reloads the markers inside the viewport. Nothing is reloaded during a move, which would drop
     * the marker being dragged.
     */
    void handleCameraIdle() {
        // Also returns before onMapReady and after release, when googleMap or realm is null.
        if (googleMap == null || realm == null || mMovingActionButtons.getVisibility() == VISIBLE) {
            return;
        }

        // Every shown marker is removed and rebuilt, so ids and icons always come fresh from Realm
        // and markerIcon.
        for (Marker marker : markerIds.keySet()) {
            marker.remove();
        }

        markerIds.clear();

        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        double latDiff = Math.abs(latLngBounds.northeast.latitude - latLngBounds.southwest.latitude);
        // Min and max are taken so that the range query works whichever corner holds the larger
        // value.
        double latStart = Math.min(latLngBounds.northeast.latitude, latLngBounds.southwest.latitude);
        double latEnd = Math.max(latLngBounds.northeast.latitude, latLngBounds.southwest.latitude);
        double lngStart = Math.min(latLngBounds.northeast.longitude, latLngBounds.southwest.longitude);
        double lngEnd = Math.max(latLngBounds.northeast.longitude, latLngBounds.southwest.longitude);

        // When zoomed out, the markers shown are capped as on the route map, shared between the types.
        long typeCount = realm.where(MarkerTypeEntity.class).count();
        // Example: a view 0.03 degrees of latitude high is capped at 100, and with 3 marker types
        // this type gets 100 / 3 = 33 markers. At 0.025 or less, -1 means no cap.
        int maxCount = latDiff > 0.025 ? 100 : -1;

        if (maxCount > -1 && typeCount > 0) {
            maxCount = (int) (maxCount / typeCount);
        }

        RealmResults results = realm.where(TrafficEntity.class)
                .equalTo("typeId", markerType.getId())
                .between("latitude", latStart, latEnd)
                .between("longitude", lngStart, lngEnd)
                .findAll();
        // The first count rows in result order are shown; the rest stay stored but off the map.
        int count = maxCount > -1 && maxCount < results.size() ? maxCount : results.size();

        for (int i = 0; i < count; i++) {
            TrafficEntity entity = (TrafficEntity) results.get(i);
            addMarker(entity.getId(), new LatLng(entity.getLatitude(), entity.getLongitude()), entity.getAltitude());
        }
    }

    private Marker addMarker(int id, LatLng latLng, Double altitude) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(markerType.getName())
                .snippet(StringUtils.formatCoordinates(latLng.latitude, latLng.longitude))
                .icon(markerIcon));
        // Coordinate.from(Marker) reads the altitude back from the tag as a Double.
        marker.setTag(altitude);
        // Without this entry, move and delete find no row and write nothing to Realm.
        markerIds.put(marker, id);
        return marker;
    }

    /**
     * A tap stores a new marker of this type at that spot, with no altitude.
     */
    void onMapClick(LatLng latLng) {
        // Any open bar is closed first, and a move in progress is rolled back before the new
        // marker is created.
        hideActions();

        try {
            realm.beginTransaction();
            // Read inside the transaction. Example: a max of 42 gives candidate 43, which is
            // raised to MIN_MARKER_ID; a max of 1000000005 gives 1000000006; an empty table gives
            // MIN_MARKER_ID.
            Number maxId = realm.where(TrafficEntity.class).max("id");
            int candidate = maxId == null ? MIN_MARKER_ID : maxId.intValue() + 1;
            int id = candidate >= MIN_MARKER_ID ? candidate : MIN_MARKER_ID;

            TrafficEntity entity = realm.createObject(TrafficEntity.class);
            entity.setId(id);
            entity.setTypeId(markerType.getId());
            entity.setLatitude(latLng.latitude);
            entity.setLongitude(latLng.longitude);
            entity.setAltitude(null);
            realm.commitTransaction();

            // Added only after a successful commit, so a failed save leaves the map unchanged.
            addMarker(id, latLng, null);

        } catch (Exception e) {
            // The failure may come before or after beginTransaction, so the transaction is
            // cancelled only if it is still open.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            showSaveError();
        }
    }

    /**
     * hideActions runs first, so tapping another marker during a move rolls that move back.
     */
    boolean onMarkerClick(Marker marker) {
        hideActions();

        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();

        } else {
            marker.showInfoWindow();
        }

        showActions(marker);
        // The click is consumed, so the map does not centre on the marker as well.
        return true;
    }

    /**
     * Opens the same bar as a marker tap, without toggling the info window.
     */
    void onInfoWindowClick(Marker marker) {
        hideActions();
        showActions(marker);
    }

    private void showActions(Marker marker) {
        selectedMarker = marker;
        // Saved here so that a later cancel can put the marker back.
        selectedPosition = marker.getPosition();
        mMoveMarkerActionButtons.setVisibility(VISIBLE);
    }

    /**
     * Hides both bars. A move still in progress is rolled back.
     */
    private void hideActions() {
        mMoveMarkerActionButtons.setVisibility(GONE);

        if (mMovingActionButtons.getVisibility() == VISIBLE) {
            cancelMove();
        }
    }

    /**
     * The marker turns yellow and follows the camera: the camera centres on it, and every camera
     * move puts it at the new target.
     */
    @OnClick(R.id.move_button)
    public void onMoveClick() {
        if (selectedMarker == null) {
            return;
        }

        mMoveMarkerActionButtons.setVisibility(GONE);
        // Read again in case the marker has moved since it was selected.
        selectedPosition = selectedMarker.getPosition();
        // The normal icon is put back from markerIcon on accept or cancel.
        selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(60f));
        mMovingActionButtons.setVisibility(VISIBLE);

        // Centring first puts the camera target on the marker, so the first camera move does not
        // make the marker jump.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(selectedMarker.getPosition()));
        googleMap.setOnCameraMoveListener(MarkerMapCameraMoveListener.create(this, selectedMarker));
    }

    /**
     * Keeps the marker at the camera target, so it stays at the screen centre while the user pans;
     * the snippet shows the new coordinates.
     */
    void handleCameraMove(Marker marker) {
        LatLng target = googleMap.getCameraPosition().target;
        marker.setPosition(target);
        marker.setSnippet(StringUtils.formatCoordinates(target.latitude, target.longitude));
    }

    @OnClick(R.id.accept_move_marker_button)
    public void onAcceptMoveClick() {
        if (selectedMarker == null) {
            return;
        }

        // The listener is dropped first, so the position read below is final.
        googleMap.setOnCameraMoveListener(null);
        mMovingActionButtons.setVisibility(GONE);

        LatLng newPosition = selectedMarker.getPosition();
        // A marker with no markerIds entry gets no Realm write but keeps its new position on the
        // map.
        TrafficEntity entity = findEntity(selectedMarker);

        try {
            if (entity != null) {
                realm.beginTransaction();
                entity.setLatitude(newPosition.latitude);
                entity.setLongitude(newPosition.longitude);
                realm.commitTransaction();
            }

        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            showSaveError();
        }

        // showActions also records the accepted position as selectedPosition, so a later cancel
        // returns to it.
        selectedMarker.setIcon(markerIcon);
        selectedMarker.showInfoWindow();
        showActions(selectedMarker);
    }

    @OnClick(R.id.cancel_move_marker_button)
    public void onCancelMoveClick() {
        // Acts only during a move; otherwise the button does nothing.
        if (mMovingActionButtons.getVisibility() == VISIBLE) {
            cancelMove();
        }
    }

    private void cancelMove() {
        googleMap.setOnCameraMoveListener(null);
        mMovingActionButtons.setVisibility(GONE);

        // The position, snippet and icon from before the move are put back, using the position
        // stored by showActions or onMoveClick.
        if (selectedMarker != null) {
            selectedMarker.setPosition(selectedPosition);
            selectedMarker.setSnippet(StringUtils.formatCoordinates(selectedPosition.latitude, selectedPosition.longitude));
            selectedMarker.setIcon(markerIcon);
        }
    }

    @OnClick(R.id.delete_button)
    public void onDeleteClick() {
        if (selectedMarker == null) {
            return;
        }

        // Any move is rolled back first, so the marker is at its stored position when it is
        // deleted.
        hideActions();
        TrafficEntity entity = findEntity(selectedMarker);

        try {
            if (entity != null) {
                realm.beginTransaction();
                entity.deleteFromRealm();
                realm.commitTransaction();
            }

            // Reached only when the commit succeeded or no row was found; on failure the marker
            // stays on the map and stays selected.
            markerIds.remove(selectedMarker);
            selectedMarker.remove();
            selectedMarker = null;

        } catch (Exception e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            showSaveError();
        }
    }

    private TrafficEntity findEntity(Marker marker) {
        Integer id = markerIds.get(marker);
        // Looked up fresh from Realm each time; null when the marker is unknown or its row is
        // gone.
        return id == null ? null : realm.where(TrafficEntity.class).equalTo("id", id).findFirst();
    }

    private void showSaveError() {
        if (listener != null) {
            MessageDialogs.showErrorDialog(R.string.save_error, listener.fragmentManager());
        }
    }

    /**
     * Ends any move as a cancel, then reports the type with its new marker count.
     */
    public void close() {
        // cancelMove needs googleMap, hence the check for a map that never became ready.
        if (googleMap != null && mMovingActionButtons.getVisibility() == VISIBLE) {
            cancelMove();
        }

        // Counted from Realm, so markers outside the viewport or beyond the display cap are
        // included.
        long count = realm.where(TrafficEntity.class).equalTo("typeId", markerType.getId()).count();

        if (listener != null) {
            listener.onMarkerMapSaved(markerType.toBuilder().setCount((int) count).build(), position);
        }
    }

    /**
     * Cancels the icon load, closes Realm and tears the map down. The view is unusable afterwards.
     */
    public void release() {
        // Passing true also interrupts a load that is already running.
        if (iconRequest != null) {
            iconRequest.cancel(true);
            iconRequest = null;
        }

        try {
            if (realm != null) {
                realm.close();
            }

        } catch (Exception e) {
        } finally {
            // Nulled even if close throws, so a second release does not close Realm again.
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

        // The Marker objects belonged to the cleared map.
        markerIds.clear();
    }

    public interface OnMapActionListener {

        void onMarkerMapSaved(MarkerType markerType, int position);

        FragmentManager fragmentManager();
    }
}
