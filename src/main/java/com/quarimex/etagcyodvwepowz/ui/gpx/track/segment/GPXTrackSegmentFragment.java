/*
 * Lists the point lists of the GPX held by GPXImportActivity, either one row per track segment or
 * one row per route, depending on the mode argument. A row tap offers two choices: save the row
 * under an edited name, or preview its points on a route map laid over the list. onAddClick saves
 * every unsaved row as a merged batch behind a progress dialog. Saved rows are recorded in a
 * position set shared with the host and the adapter. The segment list, the name list and that set
 * all use the same row positions.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx.track.segment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivityFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.gpx.GPXImportActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.StringUtils;
import com.torterel.ui.widgets.RouteMapView;
import com.valvatec.app.ui.dialog.SelectDialogFragment;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Track;
import me.himanshusoni.gpxparser.modal.TrackSegment;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Lists the track segments (or the routes) of the GPX held by GPXImportActivity and saves one or
 * all of them as app routes; a row can also be shown on the route map.
 */
public class GPXTrackSegmentFragment extends BaseActivityFragment implements SelectDialogFragment.OptionSelectListener,
        TextControlDialogFragment.TextControlListener, GPXTrackSegmentAdapter.OnItemClickListener, RouteMapView.ActionListener {

    /**
     * Stored in the arguments by newInstance; loadSegments treats any value other than MODE_ROUTES
     * as tracks.
     */
    public static final int MODE_TRACKS = 0;
    public static final int MODE_ROUTES = 1;

    /**
     * Keys and tags carry the class name so they cannot clash with other fragments' bundle keys or
     * dialog tags.
     */
    private static final String MODE_KEY = GPXTrackSegmentFragment.class.getName() + ".mode";
    private static final String POSITION_KEY = GPXTrackSegmentFragment.class.getName() + ".position";
    /**
     * Dialog callbacks compare these tags to tell which dialog is answering.
     */
    private static final String ADD_DIALOG_TAG = GPXTrackSegmentFragment.class.getName() + ".addDialogTag";
    private static final String SAVE_DIALOG_TAG = GPXTrackSegmentFragment.class.getName() + ".saveDialogTag";

    /**
     * Set from outside this class before initViews runs; initViews and the map methods use them
     * without null checks.
     */
    FrameLayout mContentLayout;
    RecyclerView mList;
    FloatingActionButton mAddButton;

    /**
     * Filled once in initViews and handed to the adapter by reference, so a position indexes this
     * list, names and selectedPositions alike.
     */
    private final List<TrackSegment> segments = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Taken from the host for the current mode rather than created here; the adapter reads this
     * same set to draw its ticks.
     */
    private HashSet<Integer> selectedPositions;
    private GPXTrackSegmentAdapter adapter;

    private RouteRepository routeRepository;
    private SettingsManager settingsManager;

    /**
     * Starts unsubscribed so onDestroy can call unsubscribe even if no save ever ran.
     */
    private Subscription saveSubscription = Subscriptions.unsubscribed();

    RouteMapView routeMapView;
    /**
     * Guards showRouteMap against stacking a second map on top of the first; isMapShown exposes
     * it.
     */
    private boolean mapVisible;

    public static GPXTrackSegmentFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt(MODE_KEY, mode);
        GPXTrackSegmentFragment fragment = new GPXTrackSegmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFragment() {
        routeRepository = App.getServiceLocator().getRouteRepository();
        settingsManager = App.getServiceLocator().getSettingsManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gpx_track_segment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Safe because row content changes never alter the list's size.
        mList.setHasFixedSize(true);
        mList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .sizeResId(R.dimen.card_view_margin)
                .colorResId(android.R.color.transparent).build());
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The lists are loaded before the adapter is built, so the first layout already sees every
        // row.
        int mode = getMode();
        // The cast ties this fragment to GPXImportActivity; any other host throws
        // ClassCastException here.
        GPXImportActivity host = (GPXImportActivity) getActivity();
        loadSegments(host.getGpx(), mode);
        selectedPositions = host.getSelectedPositions(mode);
        adapter = new GPXTrackSegmentAdapter(getActivity(), segments, names, selectedPositions);
        adapter.setListener(this);
        mList.setAdapter(adapter);
    }

    private int getMode() {
        // Falls back to tracks when there are no arguments or the key is absent.
        return getArguments() == null ? MODE_TRACKS : getArguments().getInt(MODE_KEY, MODE_TRACKS);
    }

    /**
     * Tracks give one row per segment, named after the track (with the segment number when a
     * track has several); routes give one row each, their points wrapped in a segment.
     */
    private void loadSegments(GPX gpx, int mode) {
        // Cleared first so a repeated call rebuilds the lists instead of appending duplicate rows.
        segments.clear();
        names.clear();
        if (mode == MODE_ROUTES) {
            for (me.himanshusoni.gpxparser.modal.Route route : gpx.getRoutes()) {
                // Route points are copied into a new segment, so both modes share one row type and
                // one save path.
                TrackSegment segment = new TrackSegment();
                for (me.himanshusoni.gpxparser.modal.Waypoint point : route.getRoutePoints()) {
                    segment.addWaypoint(point);
                }
                segments.add(segment);
                names.add(defaultName(route.getRouteName()));
            }
        } else {
            for (Track track : gpx.getTracks()) {
                List<TrackSegment> trackSegments = track.getTrackSegments();
                for (int i = 0; i < trackSegments.size(); i++) {
                    segments.add(trackSegments.get(i));
                    String name = defaultName(track.getTrackName());
                    // The numbering is 1-based and used only for multi-segment tracks; for
                    // example, a track called "Hike" with three segments gives "Hike 1", "Hike 2"
                    // and "Hike 3", while a single segment stays "Hike".
                    names.add(trackSegments.size() > 1 ? name + " " + (i + 1) : name);
                }
            }
        }
    }

    private String defaultName(String name) {
        // An empty name is replaced by the untitled string, so every row always has a visible
        // label.
        return StringUtils.isEmpty(name) ? getString(R.string.untitled) : name;
    }

    @Override
    public void onDestroy() {
        // Cancels any save still running, so its callbacks cannot reach this fragment's views
        // after it is destroyed.
        saveSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onItemClick(TrackSegment segment, int position) {
        Bundle args = new Bundle();
        // The position travels inside the dialog's data bundle and comes back in onOptionSelected,
        // so it survives the dialog's lifecycle.
        args.putInt(POSITION_KEY, position);
        SelectDialogFragment.newBuilder()
                .setOption1Id(R.string.gpx_save_as_route)
                .setOption2Id(R.string.gpx_show_on_map)
                .setData(args)
                .setTag(ADD_DIALOG_TAG)
                .show(getChildFragmentManager());
    }

    @Override
    public void onOptionSelected(SelectDialogFragment dialog, int id, Bundle args) {
        // Only the add dialog is handled here; its option ids 1 and 2 follow the setOption1Id and
        // setOption2Id order.
        if (ADD_DIALOG_TAG.equals(dialog.getTag())) {
            int position = args.getInt(POSITION_KEY);
            if (id == 1) {
                TextControlDialogFragment.newBuilder()
                        .setTitleId(R.string.gpx_save_as_route)
                        .setText(names.get(position))
                        .setData(args)
                        .setTag(SAVE_DIALOG_TAG)
                        .show(getChildFragmentManager());
            } else if (id == 2) {
                showRouteMap(segments.get(position).getWaypoints(), -1);
            }
        }
    }

    @Override
    public void onSave(TextControlDialogFragment dialog, Bundle args, String name) {
        if (SAVE_DIALOG_TAG.equals(dialog.getTag())) {
            int position = args.getInt(POSITION_KEY);
            // The edited name is stored first, so a later save-all uses it too.
            names.set(position, name);
            // observeOn delivers the result on the main thread, so the handlers can update the
            // adapter and show dialogs.
            saveSubscription = routeRepository.createRouteFromPoints(name, segments.get(position).getWaypoints())
                    .map(RouteMapper.create(position))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(IndexConsumer.create(this), ErrorConsumer.create(this));
        }
    }

    @Override
    public void onCancel(TextControlDialogFragment dialog) {
    }

    /** Saves every row not saved yet; a failing row stays unmarked and the others go on. */
    public void onAddClick() {
        // Rows already in selectedPositions are skipped, so running save-all again never creates
        // duplicate routes.
        List<Observable<Object>> observables = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            if (!selectedPositions.contains(i)) {
                Single<Object> save = routeRepository.createRouteFromPoints(names.get(i), segments.get(i).getWaypoints())
                        .map(RouteMapper.create(i));
                // onErrorResumeNext replaces a failed save with a fallback value, so one failure
                // does not end the merged stream and cancel the remaining saves.
                observables.add(save.onErrorResumeNext(ErrorMapper.getInstance()).toObservable());
            }
        }
        // When every row is already saved, nothing starts and no progress dialog appears.
        if (!observables.isEmpty()) {
            // The saves are merged and run together, and their results come back on the main
            // thread in completion order, not row order.
            saveSubscription = Observable.merge(observables)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(FragmentStartAction.create(this))
                    .doAfterTerminate(FragmentStopAction.create(this))
                    .subscribe(IndexConsumer.create(this), ErrorLogger.getInstance(), CompleteAction.create(this));
        }
    }

    static void handleStart(GPXTrackSegmentFragment fragment) {
        // Not cancelable, so the list cannot be used until the batch finishes and the dialog is
        // dismissed.
        ProgressDialogFragment.newBuilder()
                .setMessageId(R.string.importing_items)
                .setCancelable(false)
                .show(fragment.getChildFragmentManager());
    }

    void handleStop() {
        ProgressDialogFragment.dismiss(getChildFragmentManager());
    }

    static void handleComplete(GPXTrackSegmentFragment fragment) {
        // Shown once for the whole batch, no matter how many rows were saved.
        MessageDialogs.showResourceDialog(R.string.success, R.string.item_saved, fragment.getChildFragmentManager());
    }

    void handleIndex(int index) {
        // A failed save in the merged stream arrives as -1 and marks nothing.
        if (index > -1) {
            // Adds to the shared set and then rebinds only that row, which makes its tick appear.
            selectedPositions.add(index);
            adapter.notifyItemChanged(index);
        }
    }

    static Object mapRoute(int position, Route route) {
        // The created route is dropped; the row position is all that is needed to mark the row.
        return position;
    }

    static Object mapError(Throwable throwable) {
        logError(throwable);
        // Logs the failure and yields -1, which handleIndex treats as "no row".
        return Single.just(-1);
    }

    static void handleError(GPXTrackSegmentFragment fragment, Throwable throwable) {
        // A single generic message is shown for every kind of save failure.
        MessageDialogs.showErrorDialog(R.string.save_error, fragment.getChildFragmentManager());
    }

    static void logError(Throwable throwable) {
        Log.w("GPXTrackSegment", "Saving a route failed", throwable);
    }

    private void showRouteMap(List<me.himanshusoni.gpxparser.modal.Waypoint> points, int id) {
        // A request while a map is already open is ignored.
        if (!mapVisible) {
            mapVisible = true;
            // The add button is hidden while the map is visible and shown again by hideRouteMap.
            mAddButton.hide();
            routeMapView = new RouteMapView(getActivity());
            routeMapView.useLocationList(points, id);
            routeMapView.setOnActionListener(this);
            // Added as the top child filling the content layout, so it covers the list until it is
            // removed.
            mContentLayout.addView(routeMapView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isMapShown() {
        return mapVisible;
    }

    public void hideRouteMap() {
        // The flag is reset even when no map exists, and the add button is always shown again.
        mapVisible = false;
        if (routeMapView != null) {
            routeMapView.setVisibility(View.GONE);
            // The map is destroyed before it is removed from the layout, and then dropped so a new
            // one is built next time.
            routeMapView.destroy();
            mContentLayout.removeView(routeMapView);
            routeMapView = null;
        }
        mAddButton.show();
    }

    @Override
    public Coordinate getCurrentCoordinate() {
        // The last coordinate from settings serves as the map's current position.
        return settingsManager.getCoordinate();
    }

    @Override
    public List<Coordinate> getRouteLocations() {
        // The other ActionListener callbacks return neutral values or do nothing, because here the
        // map only displays a point list.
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
    public void teleportTo(Coordinate coordinate) {
    }

    @Override
    public void startRoute(List<Coordinate> coordinates) {
    }

    @Override
    public void startRouteAt(List<Coordinate> coordinates, int selectedStopIndex) {
    }

    @Override
    public void onRouteModeChanged(int routeMode) {
    }

    @Override
    public void onRouteChanged(Route route, int routeIndex) {
        // Any route change or close from the map removes the map and returns to the list.
        hideRouteMap();
    }

    @Override
    public void onClose() {
        hideRouteMap();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Dialogs opened by the map belong to this fragment's child manager.
        return getChildFragmentManager();
    }
}
