/*
 * Starts three independent loads (saved places, routes, and marker types with their markers) and
 * fills the list only after all three have delivered, in a fixed section order. Any load error
 * cancels the loads still running and shows the error view. Export is two steps: onAddClick asks
 * the system for a new document, and onActivityResult builds a GPX from the current selection and
 * writes it to that Uri. A non-cancelable progress dialog covers the write. Every subscription is
 * held in a field so that onDestroy can cancel it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.HeaderItem;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Waypoint;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Lists favourites, routes and marker types under section headers; the selected ones are written
 * to a GPX 1.1 file the user creates: favourites and markers as wpt, routes as rte.
 */
public class GPXExportActivity extends BaseActivity {

    /**
     * Only this code is handled here; any other result goes to the base class.
     */
    static final int CREATE_FILE_REQUEST_CODE = 1;

    /**
     * Assigned by GPXExportActivity_ViewBinding and set back to null by its unbind.
     */
    BetterViewAnimator mViewAnimator;
    RecyclerView mList;
    FloatingActionButton mAddButton;

    private GPXExportAdapter adapter;

    /**
     * Each of these stays null until its load delivers. showItemsWhenLoaded reads null as "not
     * loaded yet".
     */
    private List<GPXExportAdapter.ExportItem> favoriteItems;
    private List<GPXExportAdapter.ExportItem> routeItems;
    private List<GPXExportAdapter.ExportItem> markerItems;

    /**
     * Grouped so that one error can cancel all three loads with clear, and onDestroy can end them
     * with unsubscribe.
     */
    private final CompositeSubscription loadSubscriptions = new CompositeSubscription();
    /**
     * Starts as an already-unsubscribed placeholder, so onDestroy can unsubscribe without a null
     * check even when nothing was exported.
     */
    private Subscription exportSubscription = Subscriptions.unsubscribed();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gpx_export;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        adapter = new GPXExportAdapter(this);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);
        // Runs after the adapter is attached, because the results are added to that adapter.
        loadItems();
    }

    @Override
    protected void onDestroy() {
        loadSubscriptions.unsubscribe();
        exportSubscription.unsubscribe();
        super.onDestroy();
    }

    private void loadItems() {
        // The loading view stays up until showItemsWhenLoaded or showLoadError swaps it.
        mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
        loadSubscriptions.add(App.getServiceLocator().getPlaceRepository().getAllLocations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExportListAction.create(this), ExportLoadErrorAction.create(this)));
        // The route list is split into single routes, each mapped by RouteTransform, and gathered
        // back into one list that keeps the original order.
        loadSubscriptions.add(App.getServiceLocator().getRouteRepository().getAllRoutes()
                .flatMapObservable(Observable::from)
                .map(RouteTransform.getInstance())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExportResultListAction.create(this), ExportFailureAction.create(this)));
        // concatMap loads the markers for one type at a time and keeps the types in order. For
        // example, types A with 3 markers and B with none give the items "A / 3 markers" and "B /
        // 0 markers". If any loadRoute fails, the whole list fails.
        loadSubscriptions.add(App.getServiceLocator().getMarkerStore().loadMarkerTypesWithCounts()
                .flatMapObservable(Observable::from)
                .concatMap(type -> App.getServiceLocator().getMarkerStore().loadRoute(type.getId())
                        .map(markers -> markerTypeToItem(type, markers)).toObservable())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ExportProgressListAction.create(this), ExportStatusErrorAction.create(this)));
    }

    /**
     * Locale.US keeps the count in ASCII digits. A route with 12 coordinates gets the detail "12
     * points".
     */
    static GPXExportAdapter.ExportItem routeToItem(Route route) {
        return new GPXExportAdapter.ExportItem(route.getName(),
                String.format(Locale.US, "%d points", route.getCoordinates().size()), route);
    }

    /**
     * The payload is a two-element array, the type at index 0 and its markers at index 1. buildGpx
     * reads it by those positions.
     */
    private static GPXExportAdapter.ExportItem markerTypeToItem(MarkerType type, Route markers) {
        return new GPXExportAdapter.ExportItem(type.getName(),
                String.format(Locale.US, "%d markers", markers.getCoordinates().size()),
                new Object[]{type, markers});
    }

    /**
     * Every element is cast to PlaceLocation, so any other element type throws ClassCastException.
     * The place's address becomes the row's detail text.
     */
    void onExportList(List places) {
        favoriteItems = new ArrayList<>();
        for (Object place : places) {
            PlaceLocation location = (PlaceLocation) place;
            favoriteItems.add(new GPXExportAdapter.ExportItem(location.getName(), location.getAddress(), location));
        }
        showItemsWhenLoaded();
    }

    void onExportResultList(List items) {
        routeItems = new ArrayList<>(items);
        showItemsWhenLoaded();
    }

    void onExportProgressList(List items) {
        markerItems = new ArrayList<>(items);
        showItemsWhenLoaded();
    }

    /**
     * This is called after each load, so only the call that finds all three lists present fills
     * the adapter. The sections are always added as favourites, routes, markers, whatever order
     * the loads finished in. A section with no items still gets its header.
     */
    private void showItemsWhenLoaded() {
        if (favoriteItems != null && routeItems != null && markerItems != null) {
            adapter.addSection(HeaderItem.create(getString(R.string.gpx_section_favorites)), favoriteItems);
            adapter.addSection(HeaderItem.create(getString(R.string.gpx_section_routes)), routeItems);
            adapter.addSection(HeaderItem.create(getString(R.string.gpx_section_markers)), markerItems);
            mViewAnimator.setDisplayedChildId(R.id.content_layout);
        }
    }

    /**
     * All three load errors share one path, and the throwable is not shown to the user.
     */
    void onExportLoadError(Throwable throwable) {
        showLoadError(throwable);
    }

    void onExportFailure(Throwable throwable) {
        showLoadError(throwable);
    }

    void onExportStatusError(Throwable throwable) {
        showLoadError(throwable);
    }

    private void showLoadError(Throwable throwable) {
        // clear cancels the loads that are still pending, so the missing list never arrives and
        // the content view is never shown over the error view.
        loadSubscriptions.clear();
        mViewAnimator.setDisplayedChildId(R.id.view_error_layout);
    }

    public void onAddClick() {
        // With nothing selected, a message is shown and no document is created.
        if (adapter.getSelectedItems().isEmpty()) {
            MessageDialogs.showMessageDialog(R.string.gpx_nothing_selected, getSupportFragmentManager());
            return;
        }
        // CATEGORY_OPENABLE asks only for locations that can be opened as a stream. EXTRA_TITLE is
        // the suggested file name.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/gpx+xml")
                .putExtra(Intent.EXTRA_TITLE, getString(R.string.gpx_export_file_name));
        startActivityForResult(intent, CREATE_FILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CREATE_FILE_REQUEST_CODE) {
            // If the picker is cancelled or returns no Uri, nothing happens and the selection is
            // kept.
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // buildGpx runs here on the main thread and reads the selection as it stands when
                // the result arrives. doOnSubscribe runs before the write starts, and
                // doAfterTerminate runs after either the error callback or the completion
                // callback.
                exportSubscription = App.getServiceLocator().getFileManager().writeGpx(buildGpx(), data.getData())
                        .toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ExportStartAction.create(this))
                        .doOnUnsubscribe(ExportCancelAction.create(this))
                        .doAfterTerminate(ExportActivityAction.create(this))
                        .subscribe(Actions.empty(), ExportErrorAction.create(this), ExportCompleteAction.create(this));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Selected items are handled in list order, by payload type. A PlaceLocation becomes one wpt.
     * A Route becomes one rte whose points have no names. Anything else is taken as the
     * type-and-markers array and becomes one wpt per marker, each named after the type; for
     * example, a type "Fuel" with 2 markers gives two wpt both named Fuel.
     */
    GPX buildGpx() {
        GPX gpx = new GPX();
        gpx.setCreator(getString(R.string.app_name));
        for (GPXExportAdapter.ExportItem item : adapter.getSelectedItems()) {
            if (item.payload instanceof PlaceLocation) {
                PlaceLocation place = (PlaceLocation) item.payload;
                Waypoint waypoint = new Waypoint(place.getLatitude(), place.getLongitude());
                waypoint.setElevation(place.getAltitude());
                waypoint.setName(place.getName());
                waypoint.setDescription(place.getAddress());
                gpx.addWaypoint(waypoint);
            } else if (item.payload instanceof Route) {
                Route route = (Route) item.payload;
                me.himanshusoni.gpxparser.modal.Route rte = new me.himanshusoni.gpxparser.modal.Route();
                rte.setRouteName(route.getName());
                for (Coordinate coordinate : route.getCoordinates()) {
                    rte.addRoutePoint(toWaypoint(coordinate, null));
                }
                gpx.addRoute(rte);
            } else {
                Object[] typeAndMarkers = (Object[]) item.payload;
                for (Coordinate coordinate : ((Route) typeAndMarkers[1]).getCoordinates()) {
                    gpx.addWaypoint(toWaypoint(coordinate, ((MarkerType) typeAndMarkers[0]).getName()));
                }
            }
        }
        return gpx;
    }

    /**
     * Elevation is set only when the coordinate has an altitude. The name may be null, as it is
     * for route points.
     */
    private static Waypoint toWaypoint(Coordinate coordinate, String name) {
        Waypoint waypoint = new Waypoint(coordinate.getLatitude(), coordinate.getLongitude());
        if (coordinate.getAltitude() != null) {
            waypoint.setElevation(coordinate.getAltitude());
        }
        waypoint.setName(name);
        return waypoint;
    }

    /**
     * Not cancelable, so the user cannot dismiss the progress dialog while the file is being
     * written.
     */
    void onExportStart() {
        ProgressDialogFragment.newBuilder()
                .setMessageId(R.string.gpx_exporting)
                .setCancelable(false)
                .show(getSupportFragmentManager());
    }

    void onExportAction() {
        ProgressDialogFragment.dismiss(getSupportFragmentManager());
    }

    void onExportCancel() {
        // Puts back the unsubscribed placeholder so that the field no longer holds the finished
        // subscription.
        exportSubscription = Subscriptions.unsubscribed();
    }

    void onExportComplete() {
        MessageDialogs.showResourceDialog(R.string.success, R.string.gpx_exported, getSupportFragmentManager());
    }

    /**
     * The throwable is dropped; the user sees one fixed message.
     */
    void onExportError(Throwable throwable) {
        MessageDialogs.showErrorDialog(R.string.gpx_export_error, getSupportFragmentManager());
    }
}
