/*
 * Shows the waypoints of the GPX file held by the import activity and lets the user save them as
 * favorite places, import them as markers of a chosen type, or open them as a route on a map. The
 * fragment listens to every dialog it opens and tells their callbacks apart by dialog tag, while
 * the position of a single waypoint travels in the dialog arguments. Saves run as Rx subscriptions
 * observed on the main thread, and small action classes call back into this fragment with their
 * results. A position counts as saved once it is in selectedPositions, a set shared with the
 * adapter, and bulk favorite saves skip those positions.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.waypoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import me.himanshusoni.gpxparser.modal.Waypoint;
import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.MarkerRepository;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivityFragment;
import com.valvatec.app.ui.dialog.SelectDialogFragment;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.markertype.MarkerTypeDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXImportActivity;
import com.quarimex.etagcyodvwepowz.ui.markertypes.MarkerTypesActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.StringUtils;
import com.torterel.ui.widgets.RouteMapView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GPXWayPointFragment extends BaseActivityFragment implements SelectDialogFragment.OptionSelectListener, TextControlDialogFragment.TextControlListener, MarkerTypeDialogFragment.OnMarkerTypeSelectedListener, GPXWayPointAdapter.OnItemClickListener, RouteMapView.ActionListener {

    /**
     * Bundle key for one waypoint's list position, written when a per-item dialog opens and read
     * back in onOptionSelected and onSave.
     */
    private static final String POSITION_KEY = GPXWayPointFragment.class.getName() + ".position";

    /**
     * Dialog tags; callbacks from all dialogs arrive in the same methods, which compare
     * dialog.getTag() with these to pick the flow.
     */
    private static final String ADD_TO_FAVORITES_DIALOG_TAG = GPXWayPointFragment.class.getName() + ".addToFavoritesDialogTag";
    private static final String WAYPOINT_DIALOG_TAG = GPXWayPointFragment.class.getName() + ".waypointDialogTag";
    private static final String ADD_DIALOG_TAG = GPXWayPointFragment.class.getName() + ".addDialogTag";
    private static final String MARKER_TYPE_DIALOG_TAG = GPXWayPointFragment.class.getName() + ".markerTypeDialogTag";

    /**
     * onActivityResult handles only results with this request code and passes all others to the
     * superclass.
     */
    private static final int MARKER_TYPE_PICKER_REQUEST_CODE = 0;

    @BindView(R.id.content_layout) FrameLayout mContentLayout;
    @BindView(R.id.waypoints_list) RecyclerView mList;

    @BindView(R.id.add_button) FloatingActionButton mAddButton;

    /**
     * The GPX file's own waypoint list, also shown by the adapter; names and descriptions are
     * changed in place before saving.
     */
    private List<Waypoint> waypoints;

    /**
     * The same reference goes to the adapter, so adding a position and notifying that item redraws
     * the row as saved.
     */
    private HashSet<Integer> selectedPositions;

    private GPXWayPointAdapter adapter;

    private PlaceRepository waypointSaver;
    private MarkerRepository waypointImporter;

    private SettingsManager settingsManager;

    /**
     * Starting as already-unsubscribed lets onDestroy unsubscribe each one without null checks,
     * even if no save ever ran.
     */
    private Subscription saveSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription waypointSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription importSubscription = rx.subscriptions.Subscriptions.unsubscribed();

    RouteMapView routeMapView;

    /**
     * Checked by showRouteMap so repeated route requests don't stack map views.
     */
    private boolean mapVisible;

    // position of the single waypoint waiting for a marker type, -1 for all waypoints
    private int pendingIndex = -1;

    @Override
    protected void initFragment() {
        loadServices();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gpx_waypoint;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setupList();
        setupAdapter();
    }

    private void loadServices() {
        settingsManager = App.getServiceLocator().getSettingsManager();
        waypointSaver = App.getServiceLocator().getPlaceRepository();
        waypointImporter = App.getServiceLocator().getMarkerStore();
    }

    @Override
    public void onDestroy() {
        saveSubscription.unsubscribe();
        waypointSubscription.unsubscribe();
        importSubscription.unsubscribe();
        super.onDestroy();
    }

    public GPXImportActivity getImportActivity() {
        return (GPXImportActivity) getActivity();
    }

    private void setupList() {
        mList.setHasFixedSize(true);
        RecyclerView.ItemDecoration divider = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .sizeResId(R.dimen.card_view_margin)
                .colorResId(android.R.color.transparent).build();
        mList.addItemDecoration(divider);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mList.setLayoutManager(layoutManager);
    }

    private void setupAdapter() {
        // Both values come from the host activity, so this fragment must be hosted by
        // GPXImportActivity or the cast in getImportActivity fails.
        waypoints = getImportActivity().getGpx().getWaypoints();
        selectedPositions = getImportActivity().getSelectedPositions();
        adapter = new GPXWayPointAdapter(getActivity(), waypoints, selectedPositions);
        adapter.setListener(this);
        mList.setAdapter(adapter);
    }

    public boolean isMapShown() {
        return mapVisible;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled picker leaves pendingIndex as it was; the next pickMarkerType or
        // launchMarkerTypes sets it anew.
        if (requestCode == MARKER_TYPE_PICKER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(MarkerTypesActivity.EXTRA_MARKER_TYPE_IDS)) {
                // With pendingIndex 3 only waypoints.get(3) is imported and pendingIndex returns
                // to -1; with -1 the whole waypoints list itself is passed. Only the first
                // returned marker type id is used.
                List<Waypoint> points = new ArrayList<>();
                if (pendingIndex != -1) {
                    points.add(waypoints.get(pendingIndex));
                    pendingIndex = -1;
                } else {
                    points = waypoints;
                }
                importWayPoints(data.getIntArrayExtra(MarkerTypesActivity.EXTRA_MARKER_TYPE_IDS)[0], points);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void importWayPoints(int typeId, List<Waypoint> waypoints) {
        // doOnTerminate dismisses the progress dialog on completion and on error, before the
        // success or error dialog appears.
        showProgress(R.string.importing_items);
        importSubscription = waypointImporter.saveMarkers(typeId, waypoints).observeOn(
                AndroidSchedulers.mainThread()).doOnTerminate(
                ProgressDialogDismissAction.create(this)).subscribe(
                SaveSuccessAction.create(this),
                SaveErrorAction.create(this));
    }

    void showSaveSuccess() {
        MessageDialogs.showResourceDialog(R.string.success, R.string.item_saved, getChildFragmentManager());
    }

    void showSaveError(Throwable throwable) {
        MessageDialogs.showErrorDialog(R.string.save_error, getChildFragmentManager());
    }

    @Override
    public void onItemClick(Waypoint waypoint, int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);

        SelectDialogFragment.newBuilder()
                .setOption1Id(R.string.add_to_favorites)
                .setOption2Id(R.string.add_to_marker)
                .setData(args)
                .setTag(ADD_DIALOG_TAG)
                .show(getChildFragmentManager());
    }

    @Override
    public void onSave(TextControlDialogFragment dialog, Bundle args, String name) {
        if (ADD_TO_FAVORITES_DIALOG_TAG.equals(dialog.getTag())) {
            int position = args.getInt(POSITION_KEY);
            Waypoint waypoint = waypoints.get(position);
            // The name is set before saving so the place carries the user's text; oldName lets
            // FavoriteErrorAction put it back if the save fails.
            String oldName = waypoint.getName();
            waypoint.setName(name);
            saveSubscription = waypointSaver.addLegacyPlace(waypoint).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(
                    WayPointSavedAction.create(this, position),
                    FavoriteErrorAction.create(this, oldName, position));
        }
    }

    @Override public void onCancel(TextControlDialogFragment dialog) {}

    /**
     * Bulk saves deliver -1 for a failed waypoint, and the guard skips it, so only successful
     * saves mark a row.
     */
    void markItemSaved(int position) {
        if (position > -1) {
            selectedPositions.add(position);
            adapter.notifyItemChanged(position);
        }
    }

    void showFavoriteError(String oldName, int position) {
        waypoints.get(position).setName(oldName);
        MessageDialogs.showErrorDialog(R.string.favorites_add_error, getChildFragmentManager());
    }

    @OnClick(R.id.add_button)
    public void onAddClick() {
        SelectDialogFragment.newBuilder()
                .setOption1Id(R.string.add_all_to_favorites)
                .setOption2Id(R.string.add_all_to_marker)
                .setOption3Id(R.string.add_all_as_new_marker)
                .setOption4Id(R.string.create_route_from_all)
                .setTag(WAYPOINT_DIALOG_TAG)
                .show(getChildFragmentManager());
    }

    /**
     * The map view fills the content layout over the list, and the add button stays hidden until
     * hideRouteMap.
     */
    private void showRouteMap(List<Waypoint> points, int id) {
        if (!mapVisible) {
            mapVisible = true;
            mAddButton.hide();
            routeMapView = new RouteMapView(getActivity());
            routeMapView.useLocationList(points, id);
            routeMapView.setOnActionListener(this);
            mContentLayout.addView(routeMapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * mapVisible is cleared and the button shown even if teardown throws; nulling routeMapView
     * lets a later showRouteMap build a fresh view.
     */
    public void hideRouteMap() {
        mapVisible = false;
        try {
            if (routeMapView != null) {
                routeMapView.setVisibility(View.GONE);
                routeMapView.destroy();
                mContentLayout.removeView(routeMapView);
            }
        } catch (Exception ex) {
            // failures while removing the map view are ignored
        } finally {
            routeMapView = null;
        }

        mAddButton.show();
    }

    @Override
    public void onOptionSelected(SelectDialogFragment dialog, int id, Bundle args) {
        if (WAYPOINT_DIALOG_TAG.equals(dialog.getTag())) {
            // 1 saves unsaved waypoints as favorites, 2 picks a marker type in
            // MarkerTypesActivity, 3 picks one in a dialog, 4 opens all waypoints as a route.
            switch (id) {
                case 1:
                    saveAllWaypoints();
                    break;
                case 2:
                    launchMarkerTypes();
                    break;
                case 3:
                    showMarkerTypeDialog();
                    break;
                case 4:
                    showRouteMap(waypoints, -1);
                    break;
            }
        } else if (ADD_DIALOG_TAG.equals(dialog.getTag())) {
            // 1 opens the rename dialog that leads to a favorite save, 2 picks a marker type for
            // that waypoint alone.
            switch (id) {
                case 1:
                    showAddToFavoritesDialog(args.getInt(POSITION_KEY));
                    break;
                case 2:
                    pickMarkerType(args.getInt(POSITION_KEY));
                    break;
            }
        }

    }

    private void showAddToFavoritesDialog(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);

        TextControlDialogFragment.newBuilder()
            .setTitleId(R.string.add_to_favorites)
            .setText(waypoints.get(position).getName())
            .setData(args)
            .setTag(ADD_TO_FAVORITES_DIALOG_TAG)
            .show(getChildFragmentManager());
    }

    private void pickMarkerType(int position) {
        // Stored first because the picker returns only the marker type; onActivityResult uses it
        // to import just this waypoint.
        pendingIndex = position;
        Intent intent = new Intent(getActivity(), MarkerTypesActivity.class).putExtra(MarkerTypesActivity.EXTRA_SELECT_MODE, 1);
        startActivityForResult(intent, MARKER_TYPE_PICKER_REQUEST_CODE);
    }

    /**
     * Each waypoint not yet in selectedPositions gets its own save, and the saves are merged. A
     * success emits its index and a failure emits -1, so one failing save neither stops the others
     * nor marks its row. Example: five waypoints with 1 and 3 saved run saves for 0, 2 and 4; if 2
     * fails, rows 0 and 4 get marked.
     */
    private void saveAllWaypoints() {
        List<Observable<Integer>> observables = new ArrayList<>();

        for (int i = 0; i < waypoints.size(); ++i) {
            if (!selectedPositions.contains(i)) {
                Waypoint place = waypoints.get(i);
                // Waypoints with an empty name are saved under the untitled string resource.
                if (StringUtils.isEmpty(place.getName())) {
                    place.setName(getString(R.string.untitled));
                }

                if (place.getDescription() == null) {
                    place.setDescription(StringUtils.nullToEmpty(place.getDescription()));
                }

                Observable<Integer> observable = waypointSaver.addLegacyPlace(place)
                        .map(PositionMapper.create(i))
                        .onErrorResumeNext(ErrorToDefaultIndexFunc.create())
                        .toObservable();
                observables.add(observable);
            }
        }

        // When every waypoint is already saved, nothing runs and no progress dialog is shown.
        if (!observables.isEmpty()) {
            showProgress(R.string.importing_items);

            saveSubscription = Observable.merge(observables)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(HideDialogAction.create(this))
                .subscribe(SelectedIndexAction.create(this),
                    IgnoreErrorAction.create());
        }
    }

    /**
     * Shows a non-cancelable progress dialog only if none is attached under the progress tag, so
     * overlapping saves don't stack dialogs.
     */
    private void showProgress(int message) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.progressDialogTagKey);

        if (fragment == null) {
            ProgressDialogFragment.newBuilder()
                .setMessageId(message)
                .setCancelable(false)
                .show(getChildFragmentManager());
        }
    }

    private void launchMarkerTypes() {
        // Reset so onActivityResult imports all waypoints rather than one left pending from an
        // earlier per-item pick.
        pendingIndex = -1;
        Intent intent = new Intent(getActivity(), MarkerTypesActivity.class).putExtra(MarkerTypesActivity.EXTRA_SELECT_MODE, 1);
        startActivityForResult(intent, MARKER_TYPE_PICKER_REQUEST_CODE);
    }

    private void showMarkerTypeDialog() {
        MarkerTypeDialogFragment.builder()
            .setTag(MARKER_TYPE_DIALOG_TAG)
            .show(getChildFragmentManager());
    }

    @Override
    public void onMarkerTypeSelected(MarkerType type, int id) {
        importWayPoints(type.getId(), waypoints);
    }

    @Override
    public Coordinate getCurrentCoordinate() {
        return settingsManager.getCoordinate();
    }

    @Override
    public List<Coordinate> getRouteLocations() {
        return null;
    }

    @Override
    public int getSelectedStop() {
        return 0;
    }

    @Override
    public boolean isReversed() {
        return false;
    }

    @Override
    public void onRouteModeChanged(int routeMode) {
    }

    @Override
    public void startRoute(List<Coordinate> locations) {
    }

    @Override
    public void startRouteAt(List<Coordinate> locations, int startIndex) {
    }

    @Override
    public void teleportTo(Coordinate coordinate) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onRouteChanged(Route route, int position) {
        if (position != -1) {
            selectedPositions.add(position);
            adapter.notifyItemChanged(position);
        }

        hideRouteMap();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getChildFragmentManager();
    }

}
