/*
 * Edits one saved place: populateForm reads a PlaceLocation and a list position from the launching
 * intent, fills six text controls and registers a validation rule for five of them. The validator
 * turns the save menu item on or off as the fields pass or fail. Saving parses the fields into a
 * new PlaceLocation, switches to the loading view and sends it to the place repository.
 * SaveSuccessAction then returns the saved location and the original position as the activity
 * result, while SaveErrorAction restores the form and shows an error dialog. The subscription
 * field ties a pending save to onDestroy, which cancels it.
 */
package com.bellatec.locations.ui.favorites.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.bellatec.locations.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.TextControl;

import org.parceler.Parcels;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

public class EditFavoriteActivity extends BaseActivity implements FormValidator.MenuProvider {

    /**
     * Key for the parcel-wrapped PlaceLocation, used on the launching intent and again on the
     * result intent.
     */
    public static final String EXTRA_PLACE_LOCATION = EditFavoriteActivity.class.getName() + ".placeLocation";
    public static final String EXTRA_POSITION = EditFavoriteActivity.class.getName() + "position";

    @BindView(R.id.view_animator) BetterViewAnimator mViewAnimator;

    @BindView(R.id.name) TextControl mName;
    @BindView(R.id.address) TextControl mAddress;
    @BindView(R.id.latitude) TextControl mLatitude;
    @BindView(R.id.longitude) TextControl mLongitude;
    @BindView(R.id.altitude) TextControl mAltitude;
    @BindView(R.id.sort_order) TextControl mSortOrder;

    private PlaceRepository favoritesStore;

    private PlaceLocation placeLocation;
    /**
     * Row index from the launching intent, -1 when the extra is absent; it is handed back
     * unchanged in the result intent.
     */
    private int position;
    /**
     * Null until onCreateOptionsMenu runs; FormValidator reads it through getSaveItem and skips
     * enabling while it is null.
     */
    private MenuItem saveItem;

    /**
     * Starts as an already-unsubscribed placeholder, so onDestroy can call unsubscribe even if no
     * save was ever started.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    private FormValidator validation;

    /**
     * Creates the repository and validator; populateForm uses the validator, so it must exist
     * before the form is filled.
     */
    @Override
    protected void preInit() {
        initStoreAndValidator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_favorite;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        initActionBarTitle();
        populateForm();
    }

    private void initStoreAndValidator() {
        this.favoritesStore = App.getServiceLocator().getPlaceRepository();
        this.validation = new FormValidator(this);
    }

    @Override
    public void onDestroy() {
        this.subscription.unsubscribe();
        super.onDestroy();
    }

    private void initActionBarTitle() {
        getSupportActionBar().setTitle(R.string.edit_favorite);
    }

    private void populateForm() {
        // The launching intent is expected to carry a wrapped PlaceLocation under
        // EXTRA_PLACE_LOCATION; the setText calls below read from it directly.
        this.placeLocation = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE_LOCATION));
        this.position = getIntent().getIntExtra(EXTRA_POSITION, -1);

        this.mName.setText(this.placeLocation.getName());
        this.mAddress.setText(this.placeLocation.getAddress());
        this.mLatitude.setText(String.valueOf(this.placeLocation.getLatitude()));
        this.mLongitude.setText(String.valueOf(this.placeLocation.getLongitude()));
        this.mAltitude.setText(String.valueOf(this.placeLocation.getAltitude()));
        // The sort order is shown to the user starting at 1
        this.mSortOrder.setText(String.valueOf(this.placeLocation.getSortOrder() + 1));

        // These rules match the parse calls in saveFavorite: decimals for the three doubles and an
        // integer for the sort order, while the address has no rule.
        this.validation.addRequired(this.mName, R.string.field_required)
                       .addDecimal(this.mLatitude, R.string.number_required)
                       .addDecimal(this.mLongitude, R.string.number_required)
                       .addDecimal(this.mAltitude, R.string.number_required)
                       .addInteger(this.mSortOrder, R.string.number_required);

        // Revalidates each rule against the prefilled text, before the menu and its save item
        // exist.
        this.validation.showErrors();

        // Switches from the loading layout to the filled form.
        showState(BetterViewAnimator.ViewState.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        this.saveItem = menu.findItem(R.id.menu_save);
        // The prefilled values were checked before the save item existed, so they are checked
        // again now that it can be disabled.
        this.validation.showErrors();

        return true;
    }

    /**
     * Only the save item is handled here; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal;

        switch(item.getItemId()) {
            case R.id.menu_save:
                saveFavorite();
                retVal = true;
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
        }

        return retVal;
    }

    /**
     * Chooses which child the animator shows; any ViewState other than LOADING and CONTENT leaves
     * the display unchanged.
     */
    private void showState(BetterViewAnimator.ViewState viewState) {
        switch(viewState) {
            case LOADING:
                this.mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;

            case CONTENT:
                this.mViewAnimator.setDisplayedChildId(R.id.content_layout);
                break;
        }
    }

    /**
     * Builds from the current placeLocation, so fields not on the form carry over; for example a
     * stored sort order of 0 shows as 1, and entering 3 stores 2.
     */
    private void saveFavorite() {
        // The sort order entered by the user starts at 1, the stored one at 0
        this.placeLocation = this.placeLocation.toBuilder()
             .name(this.mName.getText().toString())
             .address(this.mAddress.getText().toString())
             .latitude(Double.parseDouble(this.mLatitude.getText().toString()))
             .longitude(Double.parseDouble(this.mLongitude.getText().toString()))
             .altitude(Double.parseDouble(this.mAltitude.getText().toString()))
             .sortOrder(Integer.parseInt(this.mSortOrder.getText().toString()) - 1)
             .build();

        saveLocation(this.placeLocation);
    }

    private void saveLocation(PlaceLocation placeLocation) {
        showState(BetterViewAnimator.ViewState.LOADING);
        // Disabled so another tap cannot start a second update while this one is pending;
        // showSaveError turns it back on.
        this.saveItem.setEnabled(false);

        // observeOn moves both callbacks to the main thread because they touch views and finish
        // the activity; the subscription is kept so onDestroy can cancel it.
        this.subscription = this.favoritesStore.updateLocation(placeLocation)
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(SaveSuccessAction.create(this), SaveErrorAction.create(this));
    }

    /**
     * Called from SaveSuccessAction with the location the repository emitted, which is what goes
     * back to the caller, together with the original position.
     */
    void finishWithResult(PlaceLocation saved) {
        final Intent data = new Intent();

        data.putExtra(EXTRA_PLACE_LOCATION, Parcels.wrap(PlaceLocation.class, saved));
        data.putExtra(EXTRA_POSITION, this.position);

        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Called from SaveErrorAction; only a fixed message is shown, not the error itself, and the
     * form keeps what the user typed.
     */
    void showSaveError(Throwable error) {
        showState(BetterViewAnimator.ViewState.CONTENT);
        this.saveItem.setEnabled(true);
        MessageDialogs.showErrorDialog(R.string.update_error, getSupportFragmentManager());
    }

    @Override
    public MenuItem getSaveItem() {
        return this.saveItem;
    }
}
