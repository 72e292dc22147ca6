/*
 * Lets the user edit one route taken from the launching intent, shown as a header row for name and
 * sort order followed by one row per coordinate in EditRouteAdapter. The activity and the adapter
 * share the same coordinate list and the same set of row positions under edit. The activity
 * changes both first and then notifies the adapter so rows rebind from the new data. Saving builds
 * a new route, persists it through RouteRepository, and hands it back with the caller's list
 * position as the activity result.
 */
package com.torterel.bridenia.ui.routes.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torterel.bridenia.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;
import com.quarimex.etagcyodvwepowz.place.RouteRepository;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.util.HashSet;
import java.util.List;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditRouteActivity extends BaseActivity implements MessageDialogFragment.MessageDialogListener,
                                                               EditRouteAdapter.CoordinateListener,
                                                               EditRouteValidator.ChangeListener {

    /**
     * Key for the parcelled route, in both the incoming intent and the result intent.
     */
    public static final String EXTRA_ROUTE = EditRouteActivity.class.getName() + ".route";

    /**
     * Key for the caller's list position in the intent and result, and also for the row to delete
     * in the delete dialog's data bundle.
     */
    public static final String EXTRA_POSITION = EditRouteActivity.class.getName() + "position";

    private static final String DELETE_DIALOG_TAG = EditRouteActivity.class.getName() + "deleteDialog";

    private static final String LEAVE_DIALOG_TAG = EditRouteActivity.class.getName() + "leaveDialog";

    @BindView(R.id.view_animator)
    BetterViewAnimator mViewAnimator;

    @BindView(R.id.route_field_list)
    RecyclerView mList;

    private MenuItem saveMenuItem;

    private RouteRepository routeRepository;

    private Route route;

    private int position;

    private List<Coordinate> coordinates;

    /**
     * Adapter positions of the rows open for editing, where the header is 0 and coordinate i sits
     * at i + 1; the adapter reads the same set while binding.
     */
    private HashSet<Integer> editingPositions;

    private EditRouteAdapter adapter;

    /**
     * Set by every edit and never cleared here, so once anything changes, back navigation asks for
     * confirmation.
     */
    private boolean dirty;

    /**
     * Starts out unsubscribed so onDestroy can call unsubscribe even when no save was ever
     * started.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();

    @Override
    protected void preInit() {
        initDependencies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_route;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        setupToolbar();
        setupList();
    }

    private void initDependencies() {
        routeRepository = App.getServiceLocator().getRouteRepository();
    }

    @Override
    public void onBackPressed() {
        if (dirty) {
            showLeaveConfirmation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNavigationBackClick(View view) {
        if (dirty) {
            showLeaveConfirmation();
        } else {
            super.onNavigationBackClick(view);
        }
    }

    private void showLeaveConfirmation() {
        MessageDialogFragment.builder()
                .setTitleId(R.string.unsaved_changes)
                .setMessageId(R.string.leave_confirm_message)
                .setPositiveMessageId(R.string.leave)
                .setNegativeMessageId(android.R.string.cancel)
                .setTag(LEAVE_DIALOG_TAG).show(getSupportFragmentManager());
    }

    private void markDirty() {
        this.dirty = true;
    }

    @Override
    public void onDestroy() {
        // Drops a pending save so its callbacks don't run against a destroyed activity.
        subscription.unsubscribe();
        super.onDestroy();
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(R.string.edit_route);
    }

    private void setupList() {
        route = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_ROUTE));
        // Defaults to -1 when the caller sent no position, and is returned unchanged in the
        // result.
        position = getIntent().getIntExtra(EXTRA_POSITION, -1);
        // This list goes to the adapter by reference, so the edits made below are exactly what the
        // adapter displays.
        coordinates = route.getCoordinates();
        editingPositions = new HashSet<>();

        mList.setHasFixedSize(true);
        mList.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.card_view_margin).colorResId(android.R.color.transparent).build());
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        mList.setLayoutManager(llm);

        adapter = new EditRouteAdapter(this, this, this, route, coordinates, editingPositions);
        mList.setAdapter(adapter);

        setViewState(BetterViewAnimator.ViewState.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        saveMenuItem = menu.findItem(R.id.menu_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
            case R.id.menu_save:
                submitChanges();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }


    /**
     * Sets the view state in the {@link BetterViewAnimator}.
     *
     * @param viewState represents what view should be shown based off of the {@link BetterViewAnimator.ViewState} enum type.
     */
    private void setViewState(BetterViewAnimator.ViewState viewState) {
        switch (viewState) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case CONTENT:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                break;
        }
    }

    private void submitChanges() {
        // Uses the route from the intent as the fallback, and prefers the adapter's route when one
        // exists, since the header fields are bound to it.
        String name = route.getName();
        int sortOrder = route.getSortOrder();
        if ((adapter != null) && (adapter.getRoute() != null)) {
            name = adapter.getRoute().getName();
            sortOrder = adapter.getRoute().getSortOrder();
        }
        // Coordinates come from the shared list, so reordered, edited, added and deleted rows all
        // reach the saved route.
        route = route.toBuilder()
                .name(name)
                .sortOrder(sortOrder)
                .coordinates(coordinates).build();
        persistRoute(route);
    }

    private void persistRoute(Route route) {
        setViewState(BetterViewAnimator.ViewState.LOADING);
        // Disabled while the request runs so save can't be submitted twice; onSaveError turns it
        // back on.
        saveMenuItem.setEnabled(false);
        // Results are observed on the main thread because both callbacks change views and finish
        // the activity; the subscription is kept so onDestroy can cancel it.
        subscription = routeRepository.updateRoute(route)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRouteSaved, this::onSaveError);
    }

    private void onRouteSaved(Route route) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ROUTE, Parcels.wrap(Route.class, route));
        data.putExtra(EXTRA_POSITION, position);
        // The caller receives the persisted route, not the locally built one, together with its
        // original position.
        setResult(RESULT_OK, data);
        finish();
    }

    private void onSaveError(Throwable throwable) {
        // Returns the user to the form with their edits intact, so they can retry.
        setViewState(BetterViewAnimator.ViewState.CONTENT);
        saveMenuItem.setEnabled(true);
        MessageDialogs.showErrorDialog(R.string.update_error, getSupportFragmentManager());
    }

    @Override
    public void updateSaveEnabled() {
        // Null until onCreateOptionsMenu has run, and listeners can call this before then.
        if (saveMenuItem != null) {
            // Save is allowed only when no coordinate row is mid-edit and the header's validator
            // passes.
            saveMenuItem.setEnabled(editingPositions.isEmpty() && adapter.isFormValid());
        }
    }

    @Override
    public void onRouteChanged() {
        markDirty();
    }

    @Override
    public void onCoordinateEditStarted(Coordinate coordinate, int adapterPosition) {
        markDirty();
        editingPositions.add(adapterPosition);
        updateSaveEnabled();
        // Rebinds the row so the adapter switches it into edit mode, now that its position is in
        // editingPositions.
        adapter.notifyItemChanged(adapterPosition);
    }

    @Override
    public void onCoordinateSaved(Coordinate coordinate, int originalPosition, int newPosition) {
        markDirty();
        editingPositions.remove(originalPosition);
        updateSaveEnabled();

        // First fix up the edit position to ensure it is within the list bounds
        if (newPosition < 1) {
            newPosition = 1;
        } else if (newPosition > coordinates.size()) {
            newPosition = coordinates.size();
        }

        // newPosition is the marker number the user typed, which equals a 1-based adapter
        // position. There are three cases: the row keeps its place, moves down, or moves up. In
        // each case the list index is position - 1.
        if (newPosition == originalPosition) {
            coordinates.set(originalPosition - 1, coordinate);
            adapter.notifyItemChanged(originalPosition);
        } else if (newPosition > originalPosition) {
            // Example: with 5 coordinates, moving row 2 to 4 removes index 1, shifts editing rows
            // 3..4 up to 2..3, and inserts at index 3.
            coordinates.remove(originalPosition - 1);
            shiftEditingPositions(originalPosition + 1, newPosition, -1);
            // This only happens when newPosition was clamped to the old size. For example, with 5
            // coordinates, row 2 moved to 9 is clamped to 5, leaving 4 after the removal, so the
            // coordinate is appended.
            if (newPosition > coordinates.size()) {
                // Position is beyond the new list (i.e. it is now at the end)
                coordinates.add(coordinate);
                newPosition = coordinates.size();
            } else {
                coordinates.add(newPosition - 1, coordinate);
            }
            adapter.notifyItemMoved(originalPosition, newPosition);
            // Rebinds every row between the old and new place so their marker numbers update, for
            // example rows 2..4 when moving from 2 to 4.
            adapter.notifyItemRangeChanged(originalPosition,
                    newPosition - originalPosition + 1);
        } else {
            // Example: moving row 4 to 2 removes index 3, shifts editing rows 2..3 down to 3..4,
            // and inserts at index 1.
            coordinates.remove(originalPosition - 1);
            shiftEditingPositions(newPosition, originalPosition - 1, 1);
            coordinates.add(newPosition - 1, coordinate);
            adapter.notifyItemMoved(originalPosition, newPosition);
            adapter.notifyItemRangeChanged(newPosition,
                    originalPosition - newPosition + 1);
        }
    }

    /**
     * Rows from..to that move by delta take their open edit state with them.
     */
    private void shiftEditingPositions(int from, int to, int delta) {
        // Builds a new set instead of changing the original in place. Each position is read from
        // the untouched original, so an entry moved onto a position that another entry already
        // holds is not shifted a second time.
        HashSet<Integer> shifted = new HashSet<>();
        for (int editingPosition : editingPositions) {
            shifted.add(editingPosition >= from && editingPosition <= to ? editingPosition + delta : editingPosition);
        }
        editingPositions.clear();
        editingPositions.addAll(shifted);
    }

    @Override
    public void onCoordinateDeleteRequested(Coordinate coordinate, int adapterPosition) {
        Bundle args = new Bundle();
        // The row position travels in the dialog's data bundle, so onPositiveClicked knows which
        // row to delete.
        args.putInt(EXTRA_POSITION, adapterPosition);
        MessageDialogFragment.builder()
                .setTitleId(R.string.delete_item)
                .setMessageId(R.string.delete_message)
                .setData(args)
                .setPositiveMessageId(R.string.delete)
                .setNegativeMessageId(android.R.string.cancel)
                .setTag(DELETE_DIALOG_TAG).show(getSupportFragmentManager());

    }

    @Override
    public void onPositiveClicked(MessageDialogFragment dialog) {
        if (DELETE_DIALOG_TAG.equals(dialog.getTag())) {
            markDirty();
            // Dialogs are told apart by tag, and the delete dialog carries its target row in its
            // bundle.
            int deletePosition = dialog.getDataBundle().getInt(EXTRA_POSITION);
            editingPositions.remove(deletePosition);
            // Rows after the deleted one move up by one, and any of them under edit keep their
            // edit state.
            shiftEditingPositions(deletePosition + 1, Integer.MAX_VALUE, -1);
            updateSaveEnabled();
            coordinates.remove(deletePosition - 1);
            adapter.notifyItemRemoved(deletePosition);
            // Rebinds every row that followed the deleted one so marker numbers renumber. For
            // example, deleting row 2 of 4 leaves 3 and rebinds rows 2..3.
            for (int i = deletePosition; i <= coordinates.size(); ++i) {
                adapter.notifyItemChanged(i);
            }
        } else if (LEAVE_DIALOG_TAG.equals(dialog.getTag())) {
            finish();
        }
    }

    @Override
    public void onNegativeClicked(MessageDialogFragment dialog) {
    }

    @OnClick(R.id.add_button)
    public void onAddClick() {
        markDirty();
        // A new coordinate starts at latitude and longitude 0 with no altitude, and opens in edit
        // mode.
        Coordinate newCoordinate = Coordinate.builder().setLatitude(0.0).setLongitude(0.0).setAltitude(null).build();
        // Its adapter position is computed before the add: with 3 coordinates it becomes row 4.
        editingPositions.add(coordinates.size() + 1);
        updateSaveEnabled();
        coordinates.add(newCoordinate);
        // After the add, the size equals the new row's adapter position, so this inserts row 4 and
        // rebinds row 3 in the example above.
        adapter.notifyItemInserted(coordinates.size());
        adapter.notifyItemChanged(coordinates.size() - 1);
        mList.scrollToPosition(coordinates.size());
    }
}
