/*
 * Shows the user's saved places as a list loaded from the place repository, switching one animator
 * between loading, content, empty and error views. Adding a place is a chain: the place picker
 * (request code 1) returns a place, its altitude is fetched behind a progress dialog, a name
 * dialog collects the title, and the repository saves it. Editing goes through
 * EditFavoriteActivity (request code 2), and deleting goes through a confirmation dialog. Search
 * filters `locations` in place while keeping the unfiltered list in `allLocations`. A select mode
 * run as an action mode returns the chosen ids. Each repository call is an Rx subscription
 * delivered on the main thread and unsubscribed in onDestroy.
 */
package com.lantazo.app.ui.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.place.ElevationFetcher;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.bellatec.locations.ui.favorites.edit.EditFavoriteActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import rx.Subscription;

/**
 * Implements the adapter, swipe, dialog and search listener interfaces, so every row action, drag
 * and dialog button calls back into this activity.
 */
public class FavoritesActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        ActionMode.Callback, MessageDialogFragment.MessageDialogListener,
        FavoritesAdapter.FavoritesAdapterListener, ProgressDialogFragment.ProgressDialogListener,
        TextControlDialogFragment.TextControlListener, SwipeTouchCallback.SwipeActions {

    /**
     * Key for the edited row's position in the delete dialog's data bundle.
     */
    public static final String EXTRA_POSITION = FavoritesActivity.class.getName() + ".position";
    /**
     * Key for a wrapped PlaceLocation, used in the result of a plain item click and inside the
     * copy and delete dialog data bundles.
     */
    public static final String EXTRA_PLACE_LOCATION = FavoritesActivity.class.getName() + ".placeLocation";
    /**
     * A true value for this extra opens the activity straight into selection mode (see
     * handleIntent).
     */
    public static final String EXTRA_SELECT_MODE = FavoritesActivity.class.getName() + ".selectMode";
    /**
     * Result key for the String array of selected ids returned by finishWithSelection.
     */
    public static final String EXTRA_PLACE_LOCATION_IDS = FavoritesActivity.class.getName() + ".placeLocationIds";

    /**
     * Dialog tags tell onSave and onPositiveClicked which dialog produced a callback, since one
     * listener method serves several dialogs.
     */
    private static final String COPY_DIALOG_TAG = FavoritesActivity.class.getName() + ".copyDialog";
    private static final String DELETE_DIALOG_TAG = FavoritesActivity.class.getName() + ".deleteDialog";
    private static final String ADD_TO_FAVORITES_DIALOG_TAG = FavoritesActivity.class.getName() + ".addToFavoritesDialogTag";

    @BindView(R.id.view_animator) BetterViewAnimator mViewAnimator;
    @BindView(R.id.view_empty_layout) LinearLayout mEmptyLayout;
    @BindView(R.id.favorites_list) RecyclerView mFavoritesList;
    @BindView(R.id.empty_message) TextView mEmptyMessage;
    @BindView(R.id.add_button) FloatingActionButton mAddButton;

    // handler used for scheduling updates
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Every subscription starts as already unsubscribed, so onDestroy can unsubscribe all five
     * without null checks, even for operations that never ran.
     */
    private Subscription loadSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription moveSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription deleteSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription altitudeSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription saveSubscription = rx.subscriptions.Subscriptions.unsubscribed();

    private android.support.v7.widget.helper.ItemTouchHelper touchHelper;
    private SearchView searchView;
    private ActionMode actionMode;
    private MenuItem selectMenuItem;
    private PlaceRepository favoritesRepository;
    private ElevationFetcher altitudeProvider;
    private Place pickedPlace;
    private SettingsManager settings;
    private FavoritesAdapter adapter;
    /**
     * Rows currently bound to the adapter. While a search query is active, this holds only the
     * matching subset.
     */
    private List<PlaceLocation> locations = new ArrayList<>();
    /**
     * Unfiltered snapshot, filled when a non-empty query is first applied and cleared when the
     * query becomes empty. A non-empty snapshot therefore marks an active filter.
     */
    private List<PlaceLocation> allLocations = new ArrayList<>();
    /**
     * Selected ids shared with every adapter created by setUpAdapter, so a selection survives
     * reloads. Insertion order is kept, so the returned array follows the order of selection.
     */
    private Set<String> selectedIds = new LinkedHashSet<>();
    private boolean sortReversed;
    private boolean selectModeOnly;
    /**
     * Altitude passed to addPlace. It is reset to 0.0 before each fetch and stays 0.0 if the fetch
     * fails or is cancelled.
     */
    double altitude;
    private Runnable reloadTask;

    @Override
    protected void preInit() {
        initServices();
    }

    /**
     * Resolves the repositories and settings from the app's service locator. preInit runs this
     * before any view setup uses them.
     */
    private void initServices() {
        altitudeProvider = App.getServiceLocator().getElevationRepository();
        favoritesRepository = App.getServiceLocator().getPlaceRepository();
        settings = App.getServiceLocator().getSettingsManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    protected void onInitialize(Bundle instance) {
        initActionBarTitle();
        setupEmptyMessage();
        setupList();
        loadFirstPage();
    }

    @Override
    public void handleIntent(Intent intent) {
        // In select-only mode the action mode opens immediately. Closing it then finishes the
        // activity (see onDestroyActionMode).
        if (intent != null) {
            if (intent.getBooleanExtra(EXTRA_SELECT_MODE, false)) {
                this.selectModeOnly = true;
                startSupportActionMode(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with cancelReload in onPause, so the distance refresh task is queued only while
        // the activity is in the foreground.
        reloadIfNeeded();
    }

    @Override
    public void onPause() {
        cancelReload();
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // The first back press only collapses an open search, and a second press leaves the
        // screen.
        if (!closeSearchIfOpen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNavigationBackClick(View v) {
        if (!closeSearchIfOpen()) {
            super.onNavigationBackClick(v);
        }
    }

    /**
     * Returns true when it collapsed the search, which tells the callers to consume the back
     * action.
     */
    private boolean closeSearchIfOpen() {
        boolean closed = false;
        if (isSearchOpen()) {
            searchView.setIconified(true);
            closed = true;
        }
        return closed;
    }

    private boolean isSearchOpen() {
        return searchView != null && !searchView.isIconified();
    }

    @Override
    public void onDestroy() {
        loadSubscription.unsubscribe();
        moveSubscription.unsubscribe();
        deleteSubscription.unsubscribe();
        altitudeSubscription.unsubscribe();
        saveSubscription.unsubscribe();
        super.onDestroy();
    }

    private void initActionBarTitle() {
        getSupportActionBar().setTitle(R.string.favorites);
    }

    private void setupEmptyMessage() {
        mEmptyMessage.setText(R.string.empty_favorites_message);
    }

    private void setupList() {
        mFavoritesList.setHasFixedSize(true);
        // A transparent divider sized by card_view_margin works as vertical spacing between cards.
        mFavoritesList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.card_view_margin).colorResId(android.R.color.transparent).build());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFavoritesList.setLayoutManager(layoutManager);
        // SwipeTouchCallback gets this activity as its SwipeActions, so drags reach onMove and
        // onDrop here. The helper is stored for onDragStart.
        touchHelper = new android.support.v7.widget.helper.ItemTouchHelper(new SwipeTouchCallback(this));
        touchHelper.attachToRecyclerView(mFavoritesList);
    }

    private void reloadIfNeeded() {
        // Runs only when distance info is shown. Any earlier task is cancelled first, so only one
        // refresh task is queued at a time.
        if (settings.isDistanceInfoDisplayed()) {
            cancelReload();
            reloadTask = new RefreshTicker(this);
            reloadTask.run();
        }
    }

    /**
     * Rebinds only the distance text of on-screen rows instead of the whole list. For example,
     * with rows 3 to 7 visible, five holders get updateDistance. Positions whose holder is not
     * attached return null and are skipped.
     */
    final void refreshVisibleHolders() {
        if (adapter != null) {
            int firstPosition = ((LinearLayoutManager)mFavoritesList.getLayoutManager()).findFirstVisibleItemPosition();
            int lastPosition = ((LinearLayoutManager)mFavoritesList.getLayoutManager()).findLastVisibleItemPosition();
            for (int i = firstPosition; i <= lastPosition; i++) {
                FavoritesAdapter.PlaceLocationViewHolder holder = (FavoritesAdapter.PlaceLocationViewHolder)mFavoritesList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.updateDistance();
                }
            }
        }
    }

    /**
     * Clears the field even when nothing was queued, so reloadIfNeeded always starts from a clean
     * state.
     */
    private void cancelReload() {
        if (reloadTask != null) {
            handler.removeCallbacks(reloadTask);
        }
        reloadTask = null;
    }

    private void loadFirstPage() {
        loadLocations(0);
    }

    /**
     * position is the row scrolled to once the list arrives. Results and errors are handled on the
     * main thread by showLocations and showLoadError through the callback objects.
     */
    private void loadLocations(final int position) {
        showState(BetterViewAnimator.ViewState.LOADING);
        loadSubscription = favoritesRepository.getAllLocations()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PlacesRefreshCallback.create(this, position), LoadErrorCallback.create(this));
    }

    void showLocations(List<PlaceLocation> places, int position) {
        // The incoming list replaces the current one, and an empty result shows the empty layout
        // instead of building an adapter.
        locations = places;
        if (locations.isEmpty()) {
            showState(BetterViewAnimator.ViewState.EMPTY);
        } else {
            showState(BetterViewAnimator.ViewState.CONTENT);
            setUpAdapter(position);
        }
        // When the list reloads while a search is open, the snapshot is refreshed from the new
        // list and the current query is applied again, so the filter stays visible.
        if (isSearchOpen()) {
            allLocations.clear();
            allLocations.addAll(locations);
            filterLocations(searchView.getQuery().toString());
        }
    }

    private void setUpAdapter(int position) {
        // A fresh adapter is built on each load, but it receives the same selectedIds set, so
        // checked rows stay checked.
        adapter = new FavoritesAdapter(this, settings, locations, selectedIds);
        adapter.setListener(this);
        mFavoritesList.setAdapter(adapter);
        mFavoritesList.scrollToPosition(position);
    }

    void showLoadError(Throwable throwable) {
        showState(BetterViewAnimator.ViewState.ERROR);
    }

    /**
     * The loading view covers the screen while the picker opens. If Play Services cannot start the
     * picker, the content view returns and an error dialog appears instead.
     */
    private void launchPlacePicker() {
        showState(BetterViewAnimator.ViewState.LOADING);
        try {
            startActivityForResult(new PlacePicker.IntentBuilder().build(this), 1);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException exception) {
            showState(BetterViewAnimator.ViewState.CONTENT);
            MessageDialogs.showErrorDialog(R.string.google_play_services_unavailable, getSupportFragmentManager());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        // The SearchView comes from the menu. Until the menu is created the field is null, which
        // isSearchOpen treats as closed.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        // the add button is hidden while the search is open
        searchView.setOnSearchClickListener(ViewClickListener.create(this));
        // The close listener restores the add button (see onSearchClosed).
        searchView.setOnCloseListener(SearchCloseListener.create(this));
        return true;
    }

    void onSearchOpened(View view) {
        mAddButton.hide();
    }

    /**
     * Returning false lets the SearchView finish its own collapse.
     */
    boolean onSearchClosed() {
        mAddButton.show();
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.menu_sort:
                toggleSort(item);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * The sort toggle is ignored while the list is empty or not yet loaded. Otherwise it flips the
     * flag, swaps the icon, and rebinds every row so they pick up the new isSortReversed value.
     */
    private void toggleSort(MenuItem item) {
        if (adapter != null && locations != null && !locations.isEmpty()) {
            sortReversed = !sortReversed;
            item.setIcon(android.support.v4.content.ContextCompat.getDrawable(this,
                    sortReversed ? R.drawable.swap_selected : R.drawable.ic_swap_vert));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, because filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterLocations(newText);
        return true;
    }

    /**
     * Matches case-insensitively on name or address, always from the full snapshot. For example,
     * with Home, Office and Park, the query "o" keeps Home and Office, and "of" keeps Office
     * alone. An empty query restores all three and clears the snapshot.
     */
    private void filterLocations(String newText) {
        if (newText.isEmpty()) {
            locations.clear();
            locations.addAll(allLocations);
            allLocations.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // The snapshot is taken only on the first non-empty query. Later keystrokes then
            // filter the full list, not the previous result.
            if (allLocations.isEmpty()) {
                allLocations.addAll(locations);
            }
            locations.clear();
            for (PlaceLocation location : allLocations) {
                if (location.getName().toLowerCase().contains(newText.toLowerCase()) ||
                        location.getAddress().toLowerCase().contains(newText.toLowerCase())) {
                    locations.add(location);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The action mode inflates its own search item and replaces the searchView field, so
        // isSearchOpen and filtering follow the action-mode search box while it is active.
        actionMode = mode;
        mAddButton.hide();
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.menu_select);
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        updateSelectionTitle();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu built in onCreateActionMode needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Both items return true, so the action mode treats every click as handled.
        switch (item.getItemId()) {
            case R.id.menu_select:
                finishWithSelection();
                break;
            case R.id.menu_select_all:
                selectAll();
            default:
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field makes isActionModeActive report false, so the adapter goes back to
        // plain clicks.
        actionMode = null;
        mAddButton.show();
        // In select-only mode, dismissing the action mode without confirming also ends the
        // activity.
        if (selectModeOnly) {
            finish();
        }
    }

    /**
     * The title shows the selection count, and the confirm item is disabled while the count is
     * zero.
     */
    private void updateSelectionTitle() {
        if (actionMode != null) {
            actionMode.setTitle(getString(R.string.number_selected, selectedIds.size()));
            if (selectMenuItem != null) {
                selectMenuItem.setEnabled(!selectedIds.isEmpty());
            }
        }
    }

    private void selectAll() {
        for (PlaceLocation location : locations) {
            selectedIds.add(location.getId());
        }
        updateSelectionTitle();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void finishWithSelection() {
        // The ids go back in selection order, because selectedIds is a LinkedHashSet.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE_LOCATION_IDS,
                selectedIds.toArray(new String[selectedIds.size()])));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the place picker started in launchPlacePicker.
        if (requestCode == 1) {
            showState(BetterViewAnimator.ViewState.CONTENT);
            if (resultCode == RESULT_OK) {
                // pickedPlace is kept in a field because showAddDialog and onSave use it after the
                // asynchronous altitude fetch.
                pickedPlace = PlacePicker.getPlace(FavoritesActivity.this, data);
                final double lat = pickedPlace.getLatLng().latitude;
                final double lon = pickedPlace.getLatLng().longitude;
                // The progress dialog is posted to the main looper, so it is shown after
                // onActivityResult returns.
                new Handler(Looper.getMainLooper()).post(ShowAltitudeDialogRunnable.create(this));
                altitude = 0.0;
                // doAfterTerminate calls onAltitudeFetchFinished after either success or error.
                // The name dialog therefore follows even a failed fetch, with altitude still 0.0.
                altitudeSubscription = altitudeProvider.fetchElevation(lat, lon)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doAfterTerminate(CompleteAction.create(this))
                        .subscribe(CoordinateCallback.create(this), ErrorCallback.create(this));
            } else if (resultCode != RESULT_CANCELED) {
                MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            }
        } else if (requestCode == 2) {
            // Request code 2 is EditFavoriteActivity. Both extras must be present, and a missing
            // position falls back to -1, which is ignored.
            if (resultCode == RESULT_OK && data.hasExtra(EditFavoriteActivity.EXTRA_PLACE_LOCATION) &&
                    data.hasExtra(EditFavoriteActivity.EXTRA_POSITION)) {
                PlaceLocation placeLocation = Parcels.unwrap(data.getParcelableExtra(EditFavoriteActivity.EXTRA_PLACE_LOCATION));
                final int position = data.getIntExtra(EditFavoriteActivity.EXTRA_POSITION, -1);
                if (position > -1) {
                    // During a search, positions refer to the filtered list, so the whole list is
                    // reloaded instead of patching one row.
                    if (isSearchOpen()) {
                        // the filtered list is reloaded as a whole
                        loadFirstPage();
                    } else {
                        locations.set(position, placeLocation);
                        // If the edited place still sits at its sort order, only that row rebinds.
                        // Otherwise the list is reloaded and scrolled to the new spot. For
                        // example, an edit at position 2 that returns sort order 5 triggers a
                        // reload scrolled to row 5.
                        if (position == placeLocation.getSortOrder()) {
                            adapter.notifyItemChanged(position);
                        } else {
                            loadLocations(placeLocation.getSortOrder());
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The show is committed at once, so the dismiss after the fetch finds the dialog by its tag.
     */
    void showAltitudeDialog() {
        // The dialog is cancelable, and cancelling it reaches onProgressCancelled.
        showAltitudeDialog(R.string.retrieving_altitude, true);
        getSupportFragmentManager().executePendingTransactions();
    }

    void onAltitudeFetched(Coordinate coordinate) {
        // A null coordinate or altitude leaves the 0.0 default in place.
        if (coordinate != null && coordinate.getAltitude() != null) {
            altitude = coordinate.getAltitude();
        }
    }

    void onAltitudeError(Throwable throwable) {
        // the altitude keeps its default value
    }

    /**
     * Dismisses the progress dialog by its tag, then asks for the place name.
     */
    void onAltitudeFetchFinished() {
        ProgressDialogFragment.dismiss(getSupportFragmentManager());
        showAddDialog();
    }

    private void showAltitudeDialog(int messageId, boolean cancelable) {
        // The tag check prevents a second progress dialog from stacking on one that is already
        // showing.
        if (getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.progressDialogTagKey) == null) {
            ProgressDialogFragment.newBuilder()
                    .setMessageId(messageId)
                    .setCancelable(cancelable)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public void onProgressCancelled(android.support.v4.app.DialogFragment dialog) {
        // Unsubscribing drops any late altitude result. The name dialog is opened here directly,
        // so naming goes ahead with whatever altitude is held.
        altitudeSubscription.unsubscribe();
        showAddDialog();
    }

    /**
     * Requires pickedPlace to be set by a picker result, and the dialog's text starts as the
     * place's name.
     */
    final void showAddDialog() {
        TextControlDialogFragment.newBuilder()
                .setTitleId(R.string.add_to_favorites)
                .setText(pickedPlace.getName().toString()) // suggest the name
                .setTag(ADD_TO_FAVORITES_DIALOG_TAG) // set the tag
                .show(getSupportFragmentManager());
    }

    @Override
    public void onCancel(TextControlDialogFragment dialogFragment) {
    }

    @Override
    public void onSave(TextControlDialogFragment dialogFragment, Bundle dataBundle, String text) {
        if (ADD_TO_FAVORITES_DIALOG_TAG.equals(dialogFragment.getTag())) {
            saveSubscription = favoritesRepository.addPlace(pickedPlace, text, altitude)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PlaceLocationCallback.create(this), SaveErrorCallback.create(this));
        } else if (COPY_DIALOG_TAG.equals(dialogFragment.getTag())) {
            PlaceLocation copy = Parcels.unwrap(dataBundle.getParcelable(EXTRA_PLACE_LOCATION));
            saveSubscription = favoritesRepository.insertLocation(copy.toBuilder()
                    .name(text)
                    .build())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PlaceLocationUpdateCallback.create(this), SaveErrorCallback.create(this));
        }
    }

    /**
     * Appends to the end of the list and scrolls there. Item decorations are invalidated so
     * spacing is recomputed for the new last row.
     */
    void insertLocation(PlaceLocation placeLocation) {
        if (adapter != null && locations != null) {
            locations.add(placeLocation);
            adapter.notifyItemInserted(locations.size() - 1);
            mFavoritesList.invalidateItemDecorations();
            mFavoritesList.scrollToPosition(locations.size() - 1);
        } else {
            // With no adapter or list yet, for example after an empty load, a new one-item list
            // and adapter are created.
            locations = new ArrayList<>();
            locations.add(placeLocation);
            setUpAdapter(locations.size() - 1);
        }
        // While a filter is active, the new place also goes into the snapshot and the query is
        // applied again. The place stays visible only if it matches.
        if (!allLocations.isEmpty()) {
            allLocations.add(placeLocation);
            filterLocations(searchView.getQuery().toString());
        }
    }

    void showAddError(Throwable throwable) {
        MessageDialogs.showErrorDialog(R.string.favorites_add_error, getSupportFragmentManager());
    }

    /**
     * CONTENT and EMPTY share content_layout and differ only in which of the list or the empty
     * layout is visible.
     */
    private void showState(BetterViewAnimator.ViewState state) {
        switch (state) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case CONTENT:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                mFavoritesList.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                break;
            case EMPTY:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                mFavoritesList.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                mViewAnimator.setDisplayedChildId(R.id.view_error_layout);
                break;
        }
    }

    @Override
    public boolean isSortReversed() {
        // Positions in a filtered list are not sort orders, so rows are not dragged while searching.
        return sortReversed && !isSearchOpen();
    }

    @Override
    public boolean isActionModeActive() {
        return actionMode != null;
    }

    @Override
    public void onDragStart(FavoritesAdapter.PlaceLocationViewHolder viewHolder) {
        // The adapter calls this from a row's drag handle to start a manual drag through the
        // ItemTouchHelper.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCopy(PlaceLocation placeLocation) {
        // The location travels in the dialog's data bundle and comes back as dataBundle in onSave.
        Bundle state = new Bundle();
        state.putParcelable(EXTRA_PLACE_LOCATION, Parcels.wrap(PlaceLocation.class, placeLocation));
        TextControlDialogFragment.newBuilder()
                .setTitleId(android.R.string.copy)
                .setText(placeLocation.getName())
                .setData(state)
                .setTag(COPY_DIALOG_TAG)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onEdit(PlaceLocation placeLocation, int position) {
        // The position makes the round trip through EditFavoriteActivity, so onActivityResult
        // knows which row to update.
        startActivityForResult(new Intent(this, EditFavoriteActivity.class)
                .putExtra(EditFavoriteActivity.EXTRA_PLACE_LOCATION,
                        Parcels.wrap(PlaceLocation.class, placeLocation))
                .putExtra(EditFavoriteActivity.EXTRA_POSITION, position), 2);
    }

    @Override
    public void onDelete(PlaceLocation placeLocation, int position) {
        // The location and position are stored in the dialog's bundle and read back in
        // onPositiveClicked and onPlacesDeleted.
        Bundle state = new Bundle();
        state.putParcelable(EXTRA_PLACE_LOCATION, Parcels.wrap(PlaceLocation.class, placeLocation));
        state.putInt(EXTRA_POSITION, position);
        MessageDialogFragment.builder()
                .setTitleId(R.string.delete_item)
                .setMessageId(R.string.delete_message)
                .setData(state)
                .setPositiveMessageId(R.string.delete)
                .setNegativeMessageId(android.R.string.cancel)
                .setTag(DELETE_DIALOG_TAG)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onItemClick(PlaceLocation placeLocation) {
        // A plain click returns the chosen place to the caller and closes the screen.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PLACE_LOCATION, Parcels.wrap(PlaceLocation.class, placeLocation));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSelect(PlaceLocation placeLocation, int position) {
        // Toggles the id, then refreshes the title count and that one row.
        if (selectedIds.contains(placeLocation.getId())) {
            selectedIds.remove(placeLocation.getId());
        } else {
            selectedIds.add(placeLocation.getId());
        }
        updateSelectionTitle();
        adapter.notifyItemChanged(position);
    }

    @Override
    public boolean onMove(int srcPosition, int targetPosition) {
        // Reorders only the in-memory list during a drag. For example, with [A,B,C,D], a move from
        // 1 to 3 removes B to give [A,C,D], then inserts it at 3 to give [A,C,D,B]. The repository
        // is updated once, in onDrop.
        locations.add(targetPosition, locations.remove(srcPosition));
        adapter.notifyItemMoved(srcPosition, targetPosition);
        return true;
    }

    @Override
    public void onDrop(int srcPosition, int targetPosition) {
        // Persists the final move. The repository's resulting list and any error are handled by
        // the callback objects on the main thread.
        moveSubscription = favoritesRepository.reorderLocations(srcPosition, targetPosition)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PlacesListCallback.create(this),
                        ReloadErrorCallback.create(this));
    }

    private void updateLocations(List<PlaceLocation> placeLocations) {
        replaceLocations(locations, placeLocations, true);
    }

    /**
     * Entry point for callbacks that deliver updated places, which are merged into the shown list
     * by id.
     */
    void refreshLocations(List<PlaceLocation> places) {
        updateLocations(places);
    }

    /**
     * Replaces each element of local whose id matches an update, keeping the list order. Updates
     * with no match are ignored. notify is false for the hidden snapshot, because the adapter does
     * not show it.
     */
    private void replaceLocations(List<PlaceLocation> local, List<PlaceLocation> updates, boolean notify) {
        for (PlaceLocation location : updates) {
            final int position = indexOfLocation(local, location);
            if (position > -1) {
                local.set(position, location);
                if (notify) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Returns the index of the first element with the same id, or -1. It compares ids, not object
     * equality.
     */
    private int indexOfLocation(List<PlaceLocation> placeLocations, PlaceLocation placeLocation) {
        for (int i = 0; i < placeLocations.size(); i++) {
            if (placeLocations.get(i).getId().equals(placeLocation.getId())) {
                return i;
            }
        }
        return -1;
    }

    void showUpdateError(Throwable throwable) {
        MessageDialogs.showErrorDialog(R.string.update_error, getSupportFragmentManager());
    }

    @Override
    public void onPositiveClicked(MessageDialogFragment dialogFragment) {
        // Only the delete dialog acts on a positive click. The stored location is deleted, and the
        // bundle goes to the success callback for its position.
        if (DELETE_DIALOG_TAG.equals(dialogFragment.getTag())) {
            Bundle dataBundle = dialogFragment.getDataBundle();
            deleteSubscription = favoritesRepository.deleteLocation(Parcels.unwrap(dataBundle.getParcelable(EXTRA_PLACE_LOCATION)))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PlacesDeletedCallback.create(this, dataBundle), ResultErrorCallback.create(this));
        }
    }

    void onPlacesDeleted(Bundle dataBundle, List<PlaceLocation> places) {
        removeLocation(places, dataBundle.getInt(EXTRA_POSITION));
    }

    private void removeLocation(List<PlaceLocation> updatedPlacesList, int position) {
        // While searching, position points into the filtered list, so the place is also removed
        // from the snapshot by id before the filtered row goes.
        if (isSearchOpen()) {
            PlaceLocation placeLocation = locations.get(position);
            final int index = indexOfLocation(this.allLocations, placeLocation);
            if (index > -1) {
                allLocations.remove(index);
            }
            locations.remove(position);
            adapter.notifyItemRemoved(position);
            // The empty view appears only when both lists are empty. Otherwise the remaining rows
            // in both lists are refreshed from the repository's updated list.
            if (allLocations.isEmpty() && locations.isEmpty()) {
                showState(BetterViewAnimator.ViewState.EMPTY);
            } else {
                updateLocations(updatedPlacesList);
                replaceLocations(this.allLocations, updatedPlacesList, false);
            }
        } else {
            locations.remove(position);
            adapter.notifyItemRemoved(position);
            // Without a search, deleting the last row shows the empty layout. Otherwise the
            // surviving rows are refreshed from the updated list.
            if (locations.isEmpty()) {
                showState(BetterViewAnimator.ViewState.EMPTY);
            } else {
                updateLocations(updatedPlacesList);
            }
        }
    }

    void showDeleteError(Throwable throwable) {
        MessageDialogs.showErrorDialog(R.string.delete_error, getSupportFragmentManager());
    }

    @Override
    public void onNegativeClicked(MessageDialogFragment dialogFragment) {
        // No-op
    }

    @OnClick(R.id.retry_button)
    public void onRetryButtonClick() {
        // Retry reloads from the top after a load error.
        loadFirstPage();
    }

    @OnClick(R.id.add_button)
    public void onAddClick() {
        launchPlacePicker();
    }
}
