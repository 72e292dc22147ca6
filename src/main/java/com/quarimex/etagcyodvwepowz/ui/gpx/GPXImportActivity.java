/*
 * Loads a GPX document from a Uri through the service locator's file manager and keeps it in a
 * field. The three buttons then show counts and are enabled only for parts that are not empty.
 * Choosing a part swaps a list fragment in under a fixed tag, on the back stack. The list screens
 * read the document through getGpx and keep their selections in the sets that getSelectedPositions
 * returns. Only the Uri survives a recreate; the document is read again.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quarimex.etagcyodvwepowz.ui.gpx.track.segment.GPXTrackSegmentFragment;
import com.quarimex.etagcyodvwepowz.ui.gpx.waypoint.GPXWayPointFragment;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.util.HashSet;
import java.util.List;

import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Track;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Reads a GPX file, either the one this screen was opened with (VIEW intent data) or one the user
 * picks, then offers its waypoints, tracks and routes, each in its own list fragment.
 */
public class GPXImportActivity extends BaseActivity {

    static final int PICK_FILE_REQUEST_CODE = 1;
    /**
     * Both keys are prefixed with the class name so they cannot clash with other entries in the
     * bundle or the fragment manager.
     */
    private static final String STATE_URI = GPXImportActivity.class.getName() + ".uri";
    private static final String LIST_TAG = GPXImportActivity.class.getName() + ".list";

    BetterViewAnimator mViewAnimator;
    Button mWayPointsButton;
    Button mTracksButton;
    Button mRoutesButton;

    private GPX gpx;
    private Uri uri;

    /** Saved positions per list; each import starts them empty. */
    private HashSet<Integer> selectedPositions = new HashSet<>();
    /**
     * Tracks and routes keep separate sets even though both use GPXTrackSegmentFragment;
     * getSelectedPositions(int) picks between them.
     */
    private HashSet<Integer> selectedTrackPositions = new HashSet<>();
    private HashSet<Integer> selectedRoutePositions = new HashSet<>();

    /**
     * An already-unsubscribed placeholder, so importGpx and onDestroy can unsubscribe without a
     * null check.
     */
    private Subscription subscription = Subscriptions.unsubscribed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parsed document is not kept across a recreate: the file is read again from its Uri
        // and the screen starts at the three buttons, so no restored list looks for a document
        // that is not there yet.
        if (savedInstanceState != null) {
            // Read before super.onCreate, so anything the base class runs from onCreate already
            // sees the restored Uri.
            uri = savedInstanceState.getParcelable(STATE_URI);
        }
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gpx_import;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Intent data wins over a restored Uri. Without intent data, a restored Uri is read again,
        // and with neither the picker opens.
        if (intent.getData() != null) {
            uri = intent.getData();
        }
        if (uri != null) {
            importGpx();
        } else {
            launchPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // May store null when no file has been chosen yet.
        outState.putParcelable(STATE_URI, uri);
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    private void launchPicker() {
        // Any MIME type is accepted, so the picker does not filter GPX files by type.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.gpx_choose_file)), PICK_FILE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // A newly picked Uri replaces the previous one, even if a document is already
                // loaded.
                uri = data.getData();
                importGpx();
            } else if (gpx == null) {
                // Nothing was picked and nothing is shown: the screen has no purpose.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void importGpx() {
        showState(BetterViewAnimator.ViewState.LOADING);
        // Cancels any earlier read so that it cannot deliver a document after this newer one.
        subscription.unsubscribe();
        subscription = App.getServiceLocator().getFileManager().readGpx(uri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImportDataAction.create(this), ImportErrorAction.create(this));
    }

    void onImportData(GPX gpx) {
        this.gpx = gpx;
        selectedPositions = new HashSet<>();
        selectedTrackPositions = new HashSet<>();
        selectedRoutePositions = new HashSet<>();

        // The tracks count is segments, not tracks. Two tracks with 3 and 1 segments show 4.
        int segments = getTrackSegmentCount();
        mWayPointsButton.setText(getString(R.string.gpx_waypoints_count, gpx.getWaypoints().size()));
        mTracksButton.setText(getString(R.string.gpx_tracks_count, segments));
        mRoutesButton.setText(getString(R.string.gpx_routes_count, gpx.getRoutes().size()));
        mWayPointsButton.setEnabled(!gpx.getWaypoints().isEmpty());
        mTracksButton.setEnabled(segments > 0);
        mRoutesButton.setEnabled(!gpx.getRoutes().isEmpty());
        showState(BetterViewAnimator.ViewState.CONTENT);
    }

    void onImportError(Throwable throwable) {
        // The throwable is dropped; the error view's retry goes to onRetryButtonClick.
        showState(BetterViewAnimator.ViewState.ERROR);
    }

    private int getTrackSegmentCount() {
        int count = 0;
        for (Track track : gpx.getTracks()) {
            count += track.getTrackSegments().size();
        }
        return count;
    }

    public void onRetryButtonClick() {
        // Retry reads the known Uri again; if none was ever set, it reopens the picker.
        if (uri != null) {
            importGpx();
        } else {
            launchPicker();
        }
    }

    public void onWayPointsClick() {
        showList(new GPXWayPointFragment());
    }

    public void onTracksClick() {
        showList(GPXTrackSegmentFragment.newInstance(GPXTrackSegmentFragment.MODE_TRACKS));
    }

    public void onRoutesClick() {
        showList(GPXTrackSegmentFragment.newInstance(GPXTrackSegmentFragment.MODE_ROUTES));
    }

    private void showList(Fragment fragment) {
        // The fixed tag lets onBackPressed find the current list. The back stack entry lets back
        // return to the three buttons.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, LIST_TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // An open route map is closed before the list itself.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LIST_TAG);
        if (fragment instanceof GPXWayPointFragment && ((GPXWayPointFragment) fragment).isMapShown()) {
            ((GPXWayPointFragment) fragment).hideRouteMap();
        } else if (fragment instanceof GPXTrackSegmentFragment && ((GPXTrackSegmentFragment) fragment).isMapShown()) {
            ((GPXTrackSegmentFragment) fragment).hideRouteMap();
        } else {
            // With no list, or no map open, back does its default: it pops the list, or otherwise
            // leaves the screen.
            super.onBackPressed();
        }
    }

    private void showState(BetterViewAnimator.ViewState state) {
        switch (state) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case ERROR:
                mViewAnimator.setDisplayedChildId(R.id.view_error_layout);
                break;
            // Any state other than LOADING and ERROR shows the content.
            default:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
        }
    }

    public GPX getGpx() {
        return gpx;
    }

    public HashSet<Integer> getSelectedPositions() {
        // Returns the field itself, so callers change it in place. A reference kept from before
        // onImportData still points to the old set.
        return selectedPositions;
    }

    public HashSet<Integer> getSelectedPositions(int mode) {
        // Any mode other than MODE_ROUTES gets the track set.
        return mode == GPXTrackSegmentFragment.MODE_ROUTES ? selectedRoutePositions : selectedTrackPositions;
    }
}
