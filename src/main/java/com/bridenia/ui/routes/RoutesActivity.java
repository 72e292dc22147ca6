/*
 * Shows the stored routes as a reorderable card list with search, copy, delete, edit and a
 * multi-select mode, and can lay a full-size map view over the list to create or edit a route.
 * Route data comes from the repository as Rx results observed on the main thread, which land in
 * showRoutes, updateRoutes, addRoute and the bundle form of replaceRoutes. The field routes is the
 * list the adapter shows. The field allRoutes holds the unfiltered copy while a search text is
 * applied and is emptied when the text is cleared. Dialogs carry the route and its row position in
 * their data bundle, and tag-checked callbacks act on the answers. Back navigation closes the map
 * first, then collapses search, and only then leaves the screen.
 */
package com.bridenia.ui.routes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torterel.bridenia.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.valvatec.app.ui.dialog.SelectDialogFragment;
import com.valvatec.app.ui.dialog.TextControlDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.bridenia.ui.routes.edit.EditRouteActivity;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.RouteMapView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class RoutesActivity extends BaseActivity implements ActionMode.Callback, SearchView.OnQueryTextListener, SelectDialogFragment.OptionSelectListener
        , TextControlDialogFragment.TextControlListener, MessageDialogFragment.MessageDialogListener, RoutesAdapter.RouteActionListener
        , RouteTouchCallback.ReorderListener, RouteMapView.ActionListener {

    /**
     * Result extra that carries the selected ids as a String array, set by confirmSelection.
     */
    public static final String ROUTE_IDS_EXTRA = RoutesActivity.class.getName() + ".routeIds";
    /**
     * Used both as the result extra of onOpen and as the route key inside dialog data bundles.
     */
    public static final String ROUTE_EXTRA = RoutesActivity.class.getName() + ".route";
    public static final String POSITION_EXTRA = RoutesActivity.class.getName() + ".position";
    /**
     * Boolean intent extra that handleIntent reads to start the screen in selection mode.
     */
    public static final String SELECT_MODE_EXTRA = RoutesActivity.class.getName() + ".selectMode";

    /**
     * Dialog tags tell the shared dialog callbacks which dialog answered. onSave and
     * onPositiveClicked act only on their own tag.
     */
    private static final String ROUTE_DIALOG_TAG = RoutesActivity.class.getName() + ".routeDialog";
    private static final String DELETE_DIALOG_TAG = RoutesActivity.class.getName() + ".deleteDialog";
    private static final String EDIT_ROUTE_DIALOG_TAG = RoutesActivity.class.getName() + ".editRouteDialog";

    @BindView(R.id.view_animator)
    BetterViewAnimator mViewAnimator;
    @BindView(R.id.content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.view_empty_layout)
    LinearLayout mEmptyLayout;

    @BindView(R.id.routes_list)
    RecyclerView mRoutesList;
    @BindView(R.id.empty_message)
    TextView mEmptyMessage;
    @BindView(R.id.add_button)
    FloatingActionButton mAddButton;

    private RouteRepository routeManager;
    /**
     * Each subscription starts already unsubscribed, so onDestroy can unsubscribe all four even if
     * that request never ran.
     */
    private Subscription loadSubscription = Subscriptions.unsubscribed();
    private Subscription moveSubscription = Subscriptions.unsubscribed();
    private Subscription deleteSubscription = Subscriptions.unsubscribed();
    private Subscription renameSubscription = Subscriptions.unsubscribed();

    /**
     * The adapter is built on this list instance, so the filter, drag, add and delete paths edit
     * it in place and then notify the adapter.
     */
    private List<Route> routes = new ArrayList<>();
    private List<Route> allRoutes = new ArrayList<>();
    private RoutesAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private ActionMode actionMode;
    /**
     * Shared with the adapter. Insertion order is kept, so ROUTE_IDS_EXTRA lists ids in the order
     * they were picked, and adding an id that is already present has no effect.
     */
    private Set<String> selectedIds = new LinkedHashSet<>();
    private RouteMapView routeMapView;
    private MenuItem selectMenuItem;
    private MenuItem sortMenuItem;
    private MenuItem searchMenuItem;
    private SearchView searchView;

    /**
     * Toggling only flips the icon and is reported through isSortReversed. The list itself is not
     * reordered here.
     */
    private boolean sortReversed;
    /**
     * When set, ending the action mode finishes the activity.
     */
    private boolean selectMode;
    /**
     * Stops openRouteMap from stacking a second map view, and tells back handling that there is a
     * map to close.
     */
    private boolean mapOpen;
    private SettingsManager locationProvider;

    @Override
    protected void preInit() {
        initServices();
    }

    private void initServices() {
        routeManager = App.getServiceLocator().getRouteRepository();
        locationProvider = App.getServiceLocator().getSettingsManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_routes;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        initActionBarTitle();
        setEmptyText();
        setupRecyclerView();
        loadRoutes();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Selection mode starts an action mode at once; onCreateActionMode then puts the selection
        // menu in the toolbar.
        if (intent != null && intent.getBooleanExtra(SELECT_MODE_EXTRA, false)) {
            selectMode = true;
            startSupportActionMode(RoutesActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer: an open map first, then an expanded search, and only then
        // the default back behaviour.
        if (!dismissMapIfOpen()) {
            if (!collapseSearchIfOpen()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onNavigationBackClick(View v) {
        // Toolbar navigation follows the same order as the back key.
        if (!dismissMapIfOpen()) {
            if (!collapseSearchIfOpen()) {
                super.onNavigationBackClick(v);
            }
        }
    }

    /**
     * Returns whether a map was closed, so callers can stop there.
     */
    private boolean dismissMapIfOpen() {
        boolean dismissed = false;
        if (mapOpen) {
            closeRouteMap();
            dismissed = true;
        }
        return dismissed;
    }

    private boolean collapseSearchIfOpen() {
        boolean collapsed = false;
        if (isSearchOpen()) {
            searchView.setIconified(true);
            collapsed = true;
        }
        return collapsed;
    }

    boolean isSearchOpen() {
        // Before the menu is created searchView is null, and search counts as closed.
        return searchView != null && !searchView.isIconified();
    }

    @Override
    public void onDestroy() {
        // The map view is torn down first, then each pending repository request is dropped so no
        // result arrives after the views are released.
        dismissMapIfOpen();
        loadSubscription.unsubscribe();
        moveSubscription.unsubscribe();
        deleteSubscription.unsubscribe();
        renameSubscription.unsubscribe();
        super.onDestroy();
    }

    private void initActionBarTitle() {
        getSupportActionBar().setTitle(R.string.routes);
    }

    private void setEmptyText() {
        mEmptyMessage.setText(R.string.empty_routes_message);
    }

    private void setupRecyclerView() {
        // improve performance if changes in content do not change the layout size
        // of the RecyclerView
        mRoutesList.setHasFixedSize(true);
        // set divider decorations
        mRoutesList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.card_view_margin).colorResId(android.R.color.transparent).build());
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRoutesList.setLayoutManager(mLayoutManager);
        // set up item drag n' drop ability
        itemTouchHelper = new ItemTouchHelper(new RouteTouchCallback(this));
        itemTouchHelper.attachToRecyclerView(mRoutesList);
    }

    private void loadRoutes() {
        requestRoutes(0);
    }

    /**
     * firstItem is the row to scroll to once the list arrives. The loading view stays until the
     * result or showLoadError changes the state.
     */
    private void requestRoutes(int firstItem) {
        setViewState(BetterViewAnimator.ViewState.LOADING);
        loadSubscription = routeManager.getAllRoutes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ListResultAction.create(this, firstItem), this::showLoadError);
    }

    /**
     * Takes items as the shown list. An empty result shows the empty layout and leaves the adapter
     * alone; otherwise a fresh adapter is scrolled to firstPosition. With search open, the
     * snapshot is rebuilt from the new list and the current query is applied again, so the filter
     * survives a reload.
     */
    void showRoutes(List<Route> items, int firstPosition) {
        routes = items;
        if (this.routes.isEmpty()) {
            setViewState(BetterViewAnimator.ViewState.EMPTY);
        } else {
            setViewState(BetterViewAnimator.ViewState.CONTENT);
            setupAdapter(firstPosition);
        }
        if (isSearchOpen()) {
            allRoutes.clear();
            allRoutes.addAll(routes);
            filterRoutes(searchView.getQuery().toString());
        }
    }

    private void setupAdapter(int firstPosition) {
        // Each new adapter shares routes and selectedIds, so a selection survives a reload.
        adapter = new RoutesAdapter(this, routes, selectedIds);
        adapter.setListener(this);
        mRoutesList.setAdapter(adapter);
        mRoutesList.scrollToPosition(firstPosition);
    }


    void showLoadError(Throwable error) {
        // The error layout holds the retry button, which calls loadRoutes.
        setViewState(BetterViewAnimator.ViewState.ERROR);
    }

    /**
     * A null route starts a new route from the current location; otherwise the saved route at
     * position is edited. The add button, search and sort are hidden while the map covers the
     * list. The menu items must already exist.
     */
    private void openRouteMap(Route route, int position) {
        if (!mapOpen) {
            mapOpen = true;
            mAddButton.hide();
            searchMenuItem.setVisible(false);
            sortMenuItem.setVisible(false);
            routeMapView = new RouteMapView(this);
            if (route == null) {
                routeMapView.useCurrentLocation();
                getToolbar().setTitle(R.string.new_route);
            } else {
                routeMapView.useSavedRoute(route, position);
                getToolbar().setTitle(R.string.edit_route);
            }
            routeMapView.setOnActionListener(this);
            // The map is added as a full-size child of the content layout, on top of the list.
            mContentLayout.addView(routeMapView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void closeRouteMap() {
        mapOpen = false;
        // Errors while destroying the view are swallowed. The reference is always cleared in
        // finally, so the next open builds a new view.
        try {
            if (routeMapView != null) {
                routeMapView.setVisibility(View.GONE);
                routeMapView.destroy();
                mContentLayout.removeView(routeMapView);
            }
        } catch (Exception ignored) {

        } finally {
            routeMapView = null;
        }
        // The add button stays hidden while search is expanded, in line with the search click
        // listener.
        if (!isSearchOpen()) {
            mAddButton.show();
        }
        searchMenuItem.setVisible(true);
        sortMenuItem.setVisible(true);
        getToolbar().setTitle(R.string.routes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        sortMenuItem = menu.findItem(R.id.menu_sort);
        searchMenuItem = menu.findItem(R.id.menu_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // Integer.MAX_VALUE lets the expanded search view take the whole toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        searchView.setOnSearchClickListener(view -> mAddButton.hide());
        // Returning false leaves the SearchView to collapse itself after the add button is shown.
        searchView.setOnCloseListener(() -> {
            mAddButton.show();
            return false;
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_sort:
                toggleSort(item);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void toggleSort(MenuItem menuItem) {
        // Toggling only happens when rows are shown. notifyDataSetChanged rebinds every row so
        // that isSortReversed is read again.
        if (adapter != null && routes != null && !routes.isEmpty()) {
            sortReversed = !sortReversed;
            menuItem.setIcon(ContextCompat.getDrawable(this, sortReversed ? R.drawable.swap_selected : R.drawable.ic_swap_vert));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String searchText) {
        // Returning false leaves submit to the SearchView; filtering already ran on each text
        // change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String searchText) {
        filterRoutes(searchText);
        return true;
    }

    /**
     * The first non-empty text snapshots the shown list into allRoutes. Each change rebuilds
     * routes from that snapshot by a case-insensitive substring match on the name, so "bay" keeps
     * "North Bay" and "Bayside". Empty text restores the snapshot and empties allRoutes, which
     * marks that no filter is applied.
     */
    private void filterRoutes(String searchText) {
        if (searchText.isEmpty()) {
            routes.clear();
            routes.addAll(allRoutes);
            allRoutes.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            // The snapshot is taken only once, so typing "b" and then "ba" still filters the full
            // list rather than the rows already filtered.
            if (allRoutes.isEmpty())
                allRoutes.addAll(routes);
            routes.clear();
            for (Route route : allRoutes) {
                if (route.getName().toLowerCase().contains(searchText.toLowerCase()))
                    routes.add(route);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;
        mAddButton.hide();
        getMenuInflater().inflate(R.menu.menu_select, menu);
        selectMenuItem = menu.findItem(R.id.menu_select);
        // searchView now points at the selection menu's search view, so isSearchOpen and filtering
        // follow that view while the mode lasts.
        searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getString(R.string.search));
        searchView.setOnQueryTextListener(this);
        updateSelectionTitle();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_select:
                confirmSelection();
                break;
            case R.id.menu_select_all:
                selectAll();
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // In select mode, ending the mode closes the screen; its result is whatever
        // confirmSelection set, if anything.
        actionMode = null;
        mAddButton.show();
        if (selectMode) {
            finish();
        }
    }

    /**
     * The title shows the count, for example "3 selected". The confirm action is disabled while
     * nothing is selected.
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
        // Only the rows now shown are added, so under a filter only the matches become selected.
        for (Route route : routes) {
            selectedIds.add(route.getId());
        }
        updateSelectionTitle();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmSelection() {
        setResult(RESULT_OK, new Intent()
                .putExtra(ROUTE_IDS_EXTRA, selectedIds.toArray(new String[selectedIds.size()])));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one onOptionSelected uses to start EditRouteActivity. While
        // searching, positions index the filtered rows, so the whole list is reloaded. Otherwise
        // the row is replaced in place. If its sort order moved (row 2 edited to sort order 5),
        // the list reloads and scrolls to row 5.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data.hasExtra(EditRouteActivity.EXTRA_ROUTE)
                    && data.hasExtra(EditRouteActivity.EXTRA_POSITION)) {
                Route route = Parcels.unwrap(data.getParcelableExtra(EditRouteActivity.EXTRA_ROUTE));
                int position = data.getIntExtra(EditRouteActivity.EXTRA_POSITION, -1);
                if (position > -1) {
                    if (isSearchOpen()) {
                        loadRoutes();
                    } else {
                        routes.set(position, route);
                        if (position == route.getSortOrder()) {
                            adapter.notifyItemChanged(position);
                        } else {
                            requestRoutes(route.getSortOrder());
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * CONTENT and EMPTY both show the content layout and only swap the list for the empty message,
     * so a map view placed in that layout stays visible in either state.
     */
    private void setViewState(BetterViewAnimator.ViewState state) {
        switch (state) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case ERROR:
                mViewAnimator.setDisplayedChildId(R.id.view_error_layout);
                break;
            case CONTENT:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                mRoutesList.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                break;
            case EMPTY:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                mRoutesList.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSortReversed() {
        // While a filter is applied, row positions are not sort orders, so rows do not reorder.
        return sortReversed && allRoutes.isEmpty();
    }

    @Override
    public boolean isActionModeActive() {
        return actionMode != null;
    }

    @Override
    public void onStartDrag(RoutesAdapter.RouteViewHolder holder) {
        // Drags started from a row handle go through the touch helper, so onItemMove and
        // onItemMoved fire.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onCopy(Route route) {
        // The route travels in the dialog's data bundle and comes back in onSave. Its
        // name is prefilled as the copy's name.
        Bundle data = new Bundle();
        data.putParcelable(ROUTE_EXTRA, Parcels.wrap(Route.class, route));
        TextControlDialogFragment.newBuilder()
                .setTitleId(android.R.string.copy)
                .setText(route.getName())
                .setData(data)
                .setTag(ROUTE_DIALOG_TAG)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onEdit(Route route, int position) {
        // Option 1 of the dialog opens the map editor and option 2 opens the advanced editor;
        // onOptionSelected handles both from this bundle.
        Bundle data = new Bundle();
        data.putParcelable(ROUTE_EXTRA, Parcels.wrap(Route.class, route));
        data.putInt(POSITION_EXTRA, position);
        SelectDialogFragment.newBuilder()
                .setTitleId(R.string.edit_mode)
                .setOption1Id(R.string.map)
                .setOption2Id(R.string.advanced)
                .setData(data)
                .setTag(EDIT_ROUTE_DIALOG_TAG)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onDelete(Route route, int position) {
        // Route and position travel in the dialog bundle so onPositiveClicked can delete the route
        // and remove its row.
        Bundle data = new Bundle();
        data.putParcelable(ROUTE_EXTRA, Parcels.wrap(Route.class, route));
        data.putInt(POSITION_EXTRA, position);
        MessageDialogFragment.builder()
                .setTitleId(R.string.delete_item)
                .setMessageId(R.string.delete_message)
                .setData(data)
                .setPositiveMessageId(R.string.delete)
                .setNegativeMessageId(android.R.string.cancel)
                .setTag(DELETE_DIALOG_TAG)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onOpen(Route route) {
        // Hands the chosen route back to the caller and closes the screen.
        Intent result = new Intent();
        result.putExtra(ROUTE_EXTRA, Parcels.wrap(Route.class, route));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onToggleSelect(Route route, int position) {
        // Flips the id's membership and rebinds only the tapped row.
        if (selectedIds.contains(route.getId())) {
            selectedIds.remove(route.getId());
        } else {
            selectedIds.add(route.getId());
        }
        updateSelectionTitle();
        adapter.notifyItemChanged(position);
    }

    /**
     * Called for each step while dragging and only moves the in-memory row; the repository is
     * updated once in onItemMoved. Moving row 3 to 1 removes index 3 and inserts it at 1,
     * shifting rows 1 and 2 down by one.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        routes.add(toPosition, routes.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The repository applies the whole drag once, from the start row to the final row. Its
        // returned routes are matched by id into the shown list.
        moveSubscription = routeManager.reorderRoutes(fromPosition, toPosition)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateRoutes, this::showUpdateError);
    }

    void updateRoutes(List<Route> routes) {
        replaceRoutes(routes);
    }

    private void replaceRoutes(List<Route> replacements) {
        mergeRoutes(this.routes, replacements, true);
    }

    /**
     * Each replacement takes the place of the row with the same id, and replacements with no
     * matching row are skipped. animate is false for allRoutes, because no adapter shows that
     * list.
     */
    private void mergeRoutes(List<Route> routes, List<Route> replacements, boolean animate) {
        for (Route route : replacements) {
            int position = indexOfRoute(routes, route);
            if (position > -1) {
                routes.set(position, route);
                if (animate) {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Linear scan by id; the first match wins and -1 means absent.
     */
    private int indexOfRoute(List<Route> routes, Route route) {
        int position = -1;
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getId().equals(route.getId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    void showUpdateError(Throwable error) {
        MessageDialogs.showErrorDialog(R.string.update_error, getSupportFragmentManager());
    }

    @Override
    public void onCancel(TextControlDialogFragment fragment) {

    }

    @Override
    public void onSave(TextControlDialogFragment fragment, Bundle args, String text) {
        // Copy creates a new route with the typed name and the original's coordinates, then
        // appends it through addRoute.
        if (ROUTE_DIALOG_TAG.equals(fragment.getTag())) {
            Route route = Parcels.unwrap(args.getParcelable(ROUTE_EXTRA));
            renameSubscription = routeManager.createRoute(text, route.getCoordinates())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::addRoute, this::showAddError);
        }
    }

    /**
     * Appends the route and scrolls to it. Decorations are invalidated so the spacing of the new
     * last card is worked out again. If a filter is applied, the route also joins the snapshot and
     * the query runs again, so a copy whose name does not match drops out of view.
     */
    void addRoute(Route route) {
        routes.add(route);
        adapter.notifyItemInserted(routes.size() - 1);
        mRoutesList.invalidateItemDecorations();
        mRoutesList.scrollToPosition(routes.size() - 1);
        if (!allRoutes.isEmpty()) {
            allRoutes.add(route);
            filterRoutes(searchView.getQuery().toString());
        }
    }

    void showAddError(Throwable error) {
        MessageDialogs.showErrorDialog(R.string.route_add_error, getSupportFragmentManager());
    }

    @Override
    public void onPositiveClicked(MessageDialogFragment dialogFragment) {
        // The same bundle travels with the delete result, so the removed row's position is still
        // known when it arrives.
        if (DELETE_DIALOG_TAG.equals(dialogFragment.getTag())) {
            Bundle data = dialogFragment.getDataBundle();
            deleteSubscription = routeManager.deleteRoute(Parcels.unwrap(data.getParcelable(ROUTE_EXTRA)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BundledListResultAction.create(this, data), this::showDeleteError);
        }
    }

    @Override
    public void onOptionSelected(SelectDialogFragment dialogFragment, int button, Bundle data) {
        // Button 1 opens the map editor and button 2 starts the advanced editor with request code
        // 1, which onActivityResult matches. Other values are ignored.
        switch (button) {
            case 1:
                openRouteMap(Parcels.unwrap(data.getParcelable(ROUTE_EXTRA))
                        , data.getInt(POSITION_EXTRA));
                break;
            case 2:
                startActivityForResult(new Intent(this, EditRouteActivity.class)
                        .putExtra(EditRouteActivity.EXTRA_ROUTE, Parcels.wrap(Route.class, Parcels.unwrap(data.getParcelable(ROUTE_EXTRA))))
                        .putExtra(EditRouteActivity.EXTRA_POSITION, data.getInt(POSITION_EXTRA)), 1);
                break;
        }
    }

    /**
     * position indexes the shown list, and the routes parameter is the repository's list after
     * deletion, which is separate from this.routes. With search open, the route is also removed
     * from the snapshot by id and both lists take the new values. For example, a filter showing
     * [A, C] out of [A, B, C] that deletes row 1 removes C from both lists. The empty state
     * appears only when both lists are empty.
     */
    private void removeRouteAt(List<Route> routes, int position) {
        if (isSearchOpen()) {
            Route removedRoute = this.routes.get(position);
            int removedIndex = indexOfRoute(allRoutes, removedRoute);
            if (removedIndex > -1) {
                allRoutes.remove(removedIndex);
            }
            this.routes.remove(position);
            adapter.notifyItemRemoved(position);
            if (allRoutes.isEmpty() && this.routes.isEmpty()) {
                setViewState(BetterViewAnimator.ViewState.EMPTY);
            } else {
                replaceRoutes(routes);
                mergeRoutes(allRoutes, routes, false);
            }
        } else {
            this.routes.remove(position);
            adapter.notifyItemRemoved(position);
            if (this.routes.isEmpty()) {
                setViewState(BetterViewAnimator.ViewState.EMPTY);
            } else {
                replaceRoutes(routes);
            }
        }
    }

    /**
     * The delete result: the position of the removed row travels in the dialog's data bundle.
     */
    void replaceRoutes(List<Route> routes, Bundle data) {
        removeRouteAt(routes, data.getInt(POSITION_EXTRA));
    }

    void showDeleteError(Throwable error) {
        MessageDialogs.showErrorDialog(R.string.delete_error, getSupportFragmentManager());
    }

    @Override
    public void onNegativeClicked(MessageDialogFragment dialogFragment) {

    }

    @Override
    public Coordinate getCurrentCoordinate() {
        // A new route on the map starts from the coordinate held in settings.
        return locationProvider.getCoordinate();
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
    public void onRouteModeChanged(int newType) {

    }

    @Override
    public void startRoute(List<Coordinate> locations) {

    }

    @Override
    public void startRouteAt(List<Coordinate> waypoints, int stop) {

    }

    @Override
    public void teleportTo(Coordinate waypoint) {

    }

    @Override
    public void onClose() {
        closeRouteMap();
    }

    @Override
    public void onRouteChanged(Route routeToSave, int position) {
        // Position -1 marks a new route from onAddClick, which is appended. If it is the only row,
        // the screen leaves the empty state and gets a fresh adapter. Otherwise the row is
        // inserted and the former last row is rebound; with 4 rows the new one lands at index 4
        // and row 3 is refreshed. An existing route replaces its row and, with search open, its
        // snapshot entry by id. The map closes in every case.
        if (position == -1) {
            routes.add(routeToSave);
            if (routes.size() == 1) {
                setViewState(BetterViewAnimator.ViewState.CONTENT);
                setupAdapter(routes.size() - 1);
            } else {
                adapter.notifyItemInserted(routes.size() - 1);
                if (routes.size() > 1) {
                    adapter.notifyItemChanged((routes.size() - 1) - 1);
                }
            }
        } else {
            if (isSearchOpen()) {
                int allIndex = indexOfRoute(allRoutes, routeToSave);
                if (allIndex > -1) {
                    allRoutes.set(allIndex, routeToSave);
                }
            }
            routes.set(position, routeToSave);
            adapter.notifyItemChanged(position);
        }
        closeRouteMap();
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    @OnClick(R.id.retry_button)
    public void onRetryButtonClick() {
        // Retry reruns the full load, scrolled to the top.
        loadRoutes();
    }

    @OnClick(R.id.add_button)
    public void onAddClick() {
        // No route and position -1 make onRouteChanged append a new route.
        openRouteMap(null, -1);
    }

}
