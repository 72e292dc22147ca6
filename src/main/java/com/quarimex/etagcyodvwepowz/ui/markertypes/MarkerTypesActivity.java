/*
 * Lists marker types in a RecyclerView and lets the user add, edit, delete, download, map or pick
 * them. On start it creates the default types, then loads the types with their counts and switches
 * a view animator between loading, content and error panels. The markerTypes list and the
 * selectedIds set are shared by reference with MarkerTypesAdapter, so each change here mutates the
 * list and then calls a notify method on the adapter. When launched with EXTRA_SELECT_MODE, it
 * opens an action mode at once. It returns the chosen ids as an int array in the result and
 * finishes when that mode ends. A MarkerMapView can be laid over the list, and back presses close
 * it first.
 */
package com.quarimex.etagcyodvwepowz.ui.markertypes;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torterel.location.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.place.MarkerRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers.CustomMarkersDownloadDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.markertype.MarkerTypeDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.MarkerMapView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MarkerTypesActivity extends BaseActivity
    implements ActionMode.Callback,
        MessageDialogFragment.MessageDialogListener,
        CustomMarkersDownloadDialogFragment.DownloadsListener,
        MarkerTypeDialogFragment.OnMarkerTypeSelectedListener,
        MarkerTypesAdapter.OnMarkerTypeActionListener,
        MarkerMapView.OnMapActionListener {
  /**
   * Intent and bundle keys are prefixed with the class name so they do not clash with keys from
   * other components.
   */
  public static final String EXTRA_MARKER_TYPE = MarkerTypesActivity.class.getName() + ".markerType";
  public static final String EXTRA_POSITION = MarkerTypesActivity.class.getName() + ".position";
  public static final String EXTRA_SELECT_MODE = MarkerTypesActivity.class.getName() + ".selectMode";
  public static final String EXTRA_MARKER_TYPE_IDS = MarkerTypesActivity.class.getName() + ".markerTypeIds";

  /**
   * Dialog tags let callbacks tell which dialog they came from; onPositiveClicked acts only on
   * DELETE_DIALOG_TAG.
   */
  private static final String DELETE_DIALOG_TAG = MarkerTypesActivity.class.getName() + ".deleteDialog";
  private static final String MARKER_TYPE_DIALOG_TAG = MarkerTypesActivity.class.getName() + ".markerTypeDialog";
  private static final String DOWNLOAD_DIALOG_TAG = MarkerTypesActivity.class.getName() + ".downloadCustomMarkersDialog";

  @BindView(R.id.view_animator) BetterViewAnimator mViewAnimator;
  @BindView(R.id.content_layout) FrameLayout mContentLayout;
  @BindView(R.id.marker_types_list) RecyclerView mMarkerTypesList;
  @BindView(R.id.add_button) FloatingActionButton mAddButton;

  private SettingsManager preferences;
  private MarkerRepository repository;

  private MarkerMapView mapView;
  private MenuItem downloadMenuItem;

  /**
   * True from openMarkerMap until resetMapView; while it is true, back presses close the map
   * instead of leaving the screen.
   */
  private boolean mapOpen;

  /**
   * Both start already unsubscribed, so onDestroy can call unsubscribe even if no load or delete
   * ever ran; each is replaced by the latest request.
   */
  private Subscription loadSubscription = rx.subscriptions.Subscriptions.unsubscribed();
  private Subscription deleteSubscription = rx.subscriptions.Subscriptions.unsubscribed();

  private MarkerTypesAdapter adapter;

  /**
   * Same list instance the adapter reads; it is reassigned in showMarkerTypes, which then rebuilds
   * the adapter so both point to the new list.
   */
  private List<MarkerType> markerTypes = new ArrayList<>();

  private ActionMode actionMode;

  private MenuItem selectMenuItem;
  /**
   * Ids of chosen marker types, shared with the adapter to paint selected cards; it survives
   * reloads because setupAdapter passes the same set.
   */
  private Set<Integer> selectedIds = new HashSet<>();
  
  /**
   * -1 means normal browsing; any other value came from EXTRA_SELECT_MODE, and 1 limits the
   * selection to a single id (see onSelectionToggle).
   */
  private int selectMode = -1;

  @Override protected void preInit() {
    initDependencies();
  }

  private void initDependencies() {
    repository = App.getServiceLocator().getMarkerStore();
    preferences = App.getServiceLocator().getSettingsManager();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_marker;
  }

  @Override protected void onInitialize(Bundle savedInstanceState) {
    setupToolbar();
    setupRecyclerView();
    loadMarkerTypes();
  }

  /**
   * With the extra present, the selection action mode starts immediately; without it, selectMode
   * stays -1 and the screen behaves as a normal list.
   */
  @Override public void handleIntent(Intent intent) {
    if (intent != null && intent.hasExtra(EXTRA_SELECT_MODE)) {
      selectMode = intent.getIntExtra(EXTRA_SELECT_MODE, -1);
      startSupportActionMode(this);
    }
  }

  @Override public void onBackPressed() {
    if (!closeMapIfOpen()) {
      super.onBackPressed();
    }
  }

  @Override protected void onNavigationBackClick(View view) {
    if (!closeMapIfOpen()) {
      super.onNavigationBackClick(view);
    }
  }

  /**
   * Returns true when the back action was used to close the map, so callers skip the default back
   * behaviour.
   */
  private boolean closeMapIfOpen() {
    if (mapOpen) {
      closeMapView();
      return true;
    }
    return false;
  }

  /**
   * Unsubscribing stops pending load or delete results from reaching views after the activity is
   * gone.
   */
  @Override public void onDestroy() {
    loadSubscription.unsubscribe();
    deleteSubscription.unsubscribe();
    super.onDestroy();
  }

  private void setupToolbar() {
    getSupportActionBar().setTitle(R.string.markers);
  }

  private void setupRecyclerView() {
    mMarkerTypesList.setHasFixedSize(true);
    // Transparent dividers sized to the card margin space the cards apart.
    mMarkerTypesList.addItemDecoration(
        new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.card_view_margin).colorResId(android.R.color.transparent).build());
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mMarkerTypesList.setLayoutManager(layoutManager);
  }

  /**
   * andThen makes createDefaultMarkerTypes complete before the counted list is loaded. Results are
   * delivered on the main thread because they touch views. An error from either step shows the
   * error panel, whose retry button calls this again.
   */
  private void loadMarkerTypes() {
    showState(BetterViewAnimator.ViewState.LOADING);
    loadSubscription = repository.createDefaultMarkerTypes()
        .andThen(repository.loadMarkerTypesWithCounts())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showMarkerTypes, this::showLoadError);
  }

  private void showMarkerTypes(List<MarkerType> markerTypes) {
    this.markerTypes = markerTypes;
    showState(BetterViewAnimator.ViewState.CONTENT);
    setupAdapter();
  }

  /**
   * A fresh adapter receives the current list and the shared selectedIds; later edits go through
   * notify calls rather than a new adapter.
   */
  private void setupAdapter() {
    adapter = new MarkerTypesAdapter(this, markerTypes, selectedIds);
    adapter.setListener(this);
    mMarkerTypesList.setAdapter(adapter);
  }

  private void showLoadError(Throwable throwable) {
    showState(BetterViewAnimator.ViewState.ERROR);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_marker_types, menu);
    downloadMenuItem = menu.findItem(R.id.menu_download);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.menu_download:
        showDownloadDialog();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void showDownloadDialog() {
    CustomMarkersDownloadDialogFragment.newInstance()
        .show(getSupportFragmentManager(), DOWNLOAD_DIALOG_TAG);
  }

  /**
   * Entering selection mode hides the add button. Setting actionMode also makes isSelectionMode
   * true, so rows bound from now on use the selection layout.
   */
  @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    actionMode = mode;
    mAddButton.hide();
    getMenuInflater().inflate(R.menu.menu_marker_select, menu);
    selectMenuItem = menu.findItem(R.id.menu_select);
    updateActionModeTitle();
    return true;
  }

  /**
   * Returning false tells the framework the menu was not changed; the enabled state is set
   * directly by updateActionModeTitle.
   */
  @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  /**
   * Only the select item does anything; returnSelectedIds finishes the activity, which also ends
   * the mode.
   */
  @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_select:
        returnSelectedIds();
        break;
    }
    return true;
  }

  /**
   * In select mode, closing the bar without choosing ends the screen. No result is set here, so
   * the caller gets whatever result was set earlier, or RESULT_CANCELED if none was.
   */
  @Override public void onDestroyActionMode(ActionMode mode) {
    actionMode = null;
    mAddButton.show();
    if (selectMode != -1) {
      finish();
    }
  }

  /**
   * Example: with ids {4, 9} selected, the title shows the number_selected text for 2 and the
   * select item is enabled. With nothing selected, the item is disabled, so an empty result cannot
   * be returned.
   */
  private void updateActionModeTitle() {
    if (actionMode != null) {
      actionMode.setTitle(getString(R.string.number_selected, selectedIds.size()));
      if (selectMenuItem != null) {
        selectMenuItem.setEnabled(!selectedIds.isEmpty());
      }
    }
  }

  /**
   * Copies the set into an int array in the set's iteration order, which HashSet does not fix; for
   * example, {3, 7} gives a two-element array in either order.
   */
  private void returnSelectedIds() {
    int[] ids = new int[selectedIds.size()];
    int i = 0;
    for (Integer id : selectedIds) {
      ids[i] = id;
      i++;
    }
    setResult(RESULT_OK, new Intent().putExtra(EXTRA_MARKER_TYPE_IDS, ids));
    finish();
  }

  private void showState(BetterViewAnimator.ViewState viewState) {
    switch (viewState) {
      case LOADING:
        mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
        break;
      case CONTENT:
        mViewAnimator.setDisplayedChildId(R.id.content_layout);
        break;
      case ERROR:
        mViewAnimator.setDisplayedChildId(R.id.view_error_layout);
        break;
      default:
        break;
    }
  }

  /**
   * The adapter asks this on every bind to choose between the selection layout and the normal row
   * layout.
   */
  @Override public boolean isSelectionMode() {
    return actionMode != null;
  }

  @Override public void onEditClick(MarkerType markerType, int position) {
    MarkerTypeDialogFragment.builder()
        .setMarkerType(markerType)
        .setPosition(position)
        .setTag(MARKER_TYPE_DIALOG_TAG)
        .show(getSupportFragmentManager());
  }

  /**
   * The marker type and its position travel in the dialog's data bundle and are read back in
   * onPositiveClicked once the user confirms.
   */
  @Override public void onDeleteClick(MarkerType markerType, int position) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(EXTRA_MARKER_TYPE, Parcels.wrap(MarkerType.class, markerType));
    bundle.putInt(EXTRA_POSITION, position);
    MessageDialogFragment.builder().setTitleId(R.string.delete_item).setMessageId(R.string.delete_message)
        .setData(bundle)
        .setPositiveMessageId(R.string.delete)
        .setNegativeMessageId(android.R.string.cancel)
        .setTag(DELETE_DIALOG_TAG)
        .show(getSupportFragmentManager());
  }

  @Override public void onMarkerMapClick(MarkerType markerType, int position) {
    openMarkerMap(markerType, position);
  }

  /**
   * Tapping a selected type deselects it, and tapping another one adds it. When selectMode is 1,
   * any earlier selected id is removed first and its row refreshed, so at most one id stays
   * selected. The tapped row is refreshed last so its background follows the set.
   */
  @Override public void onSelectionToggle(MarkerType markerType, int position) {
    if (selectedIds.contains(markerType.getId())) {
      selectedIds.remove(markerType.getId());
    } else {
      if (selectMode == 1) {
        for (Integer selectedId : selectedIds) {
          selectedIds.remove(selectedId);
          int selectedPos = findPositionById(selectedId);
          if (selectedPos > -1) {
            adapter.notifyItemChanged(selectedPos);
          }
        }
      }
      selectedIds.add(markerType.getId());
    }
    updateActionModeTitle();
    adapter.notifyItemChanged(position);
  }

  /**
   * Linear scan that returns the list index of the id, or -1 when the type is not in the current
   * list.
   */
  private int findPositionById(int markerTypeId) {
    for (int i = 0; i < markerTypes.size(); i++) {
      if (markerTypes.get(i).getId() == markerTypeId) {
        return i;
      }
    }
    return -1;
  }

  /**
   * The mapOpen guard keeps a second tap from stacking another map view. The map is added
   * full-size on top of the list inside the content layout. The add button and download item stay
   * hidden until resetMapView restores them, and downloadMenuItem must already be set by
   * onCreateOptionsMenu.
   */
  private void openMarkerMap(MarkerType markerType, int position) {
    if (!mapOpen) {
      mapOpen = true;
      mAddButton.hide();
      downloadMenuItem.setVisible(false);
      mapView = new MarkerMapView(this);
      mapView.bind(markerType, position);
      getToolbar().setTitle(markerType.getName());
      mapView.setOnActionListener(this);
      mContentLayout.addView(mapView, new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Only asks the map view to close; mapOpen stays true until resetMapView runs, which in this
   * class happens from onMarkerMapSaved.
   */
  private void closeMapView() {
    if (mapOpen && mapView != null) {
      mapView.close();
    }
  }

  /**
   * Teardown errors are ignored and mapView is cleared in finally, so the toolbar, add button and
   * download item are restored even if releasing the view fails.
   */
  private void resetMapView() {
    mapOpen = false;
    try {
      if (mapView != null) {
        mapView.setVisibility(View.GONE);
        mapView.release();
        mContentLayout.removeView(mapView);
      }
    } catch (Exception ignore) {
    } finally {
      mapView = null;
    }
    mAddButton.show();
    downloadMenuItem.setVisible(true);
    getToolbar().setTitle(R.string.markers);
  }

  /**
   * Stores the edited type at its list index before removing the map overlay.
   */
  @Override public void onMarkerMapSaved(MarkerType markerType, int position) {
    markerTypes.set(position, markerType);
    adapter.notifyItemChanged(position);
    resetMapView();
  }

  @Override public FragmentManager fragmentManager() {
    return getSupportFragmentManager();
  }

  /**
   * Turns the custom markers setting on, reports success and reloads so the downloaded types
   * appear.
   */
  @Override public void onMarkersDownloaded() {
    preferences.putSetting(SettingsStore.SettingKey.CUSTOM_MARKERS_ENABLED, true);
    MessageDialogs.showResourceDialog(R.string.success, R.string.custom_markers_downloaded, getSupportFragmentManager());
    loadMarkerTypes();
  }

  /**
   * A position of -1 means the dialog created a new type, which is appended. Decorations are then
   * invalidated so the divider layout includes the new last row. Any other position replaces the
   * type in place.
   */
  @Override public void onMarkerTypeSelected(MarkerType markerType, int position) {
    if (position == -1) {
      markerTypes.add(markerType);
      adapter.notifyItemInserted(markerTypes.size() - 1);
      mMarkerTypesList.invalidateItemDecorations();
    } else {
      markerTypes.set(position, markerType);
      adapter.notifyItemChanged(position);
    }
  }

  @Override
  public void onPositiveClicked(MessageDialogFragment dialogFragment) {
    if (DELETE_DIALOG_TAG.equals(dialogFragment.getTag())){
      Bundle bundle = dialogFragment.getDataBundle();
      MarkerType markerType = Parcels.unwrap(bundle.getParcelable(EXTRA_MARKER_TYPE));
      int position = bundle.getInt(EXTRA_POSITION);
      // Types with id 1 or 2 are kept: only their markers are deleted, and the row is updated with
      // a count of 0. All other types are deleted outright along with their row.
      if (markerType.getId() == 1 || markerType.getId() == 2) {
        deleteSubscription = repository.deleteMarkersOfType(markerType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> updateMarkerType(markerType.toBuilder()
                .setCount(0)
                .build(), position), this::showDeleteError);
      } else {
        deleteSubscription = repository.deleteMarkerType(markerType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RemoveMarkerTypeAction.create(this, position), ErrorHandlerAction.create(this));
      }
    }
  }

  @Override
  public void onNegativeClicked(MessageDialogFragment dialogFragment) {
  }

  /**
   * Both helpers change the shared list first and then notify the adapter at the same index,
   * keeping the two in step.
   */
  final void updateMarkerType(MarkerType markerType, int position) {
    markerTypes.set(position, markerType);
    adapter.notifyItemChanged(position);
  }

  final void removeMarkerType(int position) {
    markerTypes.remove(position);
    adapter.notifyItemRemoved(position);
  }

  void showDeleteError(Throwable throwable) {
    MessageDialogs.showErrorDialog(R.string.delete_error, getSupportFragmentManager());
  }

  @OnClick(R.id.retry_button) public void onRetryButtonClick() {
    loadMarkerTypes();
  }

  /**
   * Opens the marker type dialog with no type or position set, unlike onEditClick, which passes
   * both.
   */
  @OnClick(R.id.add_button) public void onAddClick() {
    MarkerTypeDialogFragment.builder().setTag(MARKER_TYPE_DIALOG_TAG).show(getSupportFragmentManager());
  }
}
