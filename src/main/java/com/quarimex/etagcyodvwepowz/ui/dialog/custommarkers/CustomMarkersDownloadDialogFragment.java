/*
 * Lets the user pick marker types from the repository and downloads them one type at a time,
 * reporting to a DownloadsListener once the selection is used up. loadMarkerTypes fills the list
 * and preselects types with a nonzero count. A download click enters startDownloads, which takes
 * one selected index, shows a child progress dialog, asks countMarkers for that type and then
 * loads its markers. Completion loops back through startNextDownload until the set is empty. One
 * view animator switches between loading, content and error layouts. The static methods that take
 * the fragment as their first argument forward results into its instance methods.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.lorriren.location.net.exception.ApiException;
import com.quarimex.etagcyodvwepowz.settings.MarkerRepository;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.valvatec.app.ui.dialog.ProgressDialogFragment;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

public class CustomMarkersDownloadDialogFragment extends BaseSupportFragment implements ProgressDialogFragment.DismissListener,
        MarkerTypeAdapter.OnMarkerTypeCheckedListener {

    /**
     * Package-private so the view binding in this package can assign and clear these fields
     * directly.
     */
    @BindView(R.id.view_animator)
    BetterViewAnimator mViewAnimator;
    @BindView(R.id.marker_types_list)
    RecyclerView mMarkerTypesList;
    @BindView(R.id.error_title)
    TextView mErrorTitle;
    @BindView(R.id.error_message)
    TextView mErrorMessage;
    @BindView(R.id.download_button)
    TextView mDownloadButton;
    private MarkerRepository dataManager;
    private DownloadsListener listener;
    private MarkerTypeAdapter adapter;
    private List<MarkerType> markerTypes;
    /**
     * Positions in markerTypes that are ticked; startDownloads removes one element per type, so
     * the set shrinks as the run advances.
     */
    private Set<Integer> selectedTypeIndices;
    /**
     * Both start out already unsubscribed, so onDestroy and onDismiss can call unsubscribe without
     * a null check even if nothing was ever started.
     */
    private Subscription typesSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription downloadSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    /**
     * The child progress dialog for the type in progress; cleared each time that dialog is
     * dismissed and in onDestroy.
     */
    ProgressDialogFragment messageDialog;

    public static CustomMarkersDownloadDialogFragment newInstance() {
        return new CustomMarkersDownloadDialogFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_download_custom_markers;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so back presses and outside touches do not close it; it closes through
        // the cancel button, a finished run, or the progress dialog's dismissal.
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        setCancelable(false);
        initDataManager();
    }

    private void initDataManager() {
        dataManager = App.getServiceLocator().getMarkerRepository();
    }

    @Override
    public void onDestroy() {
        // Stops any pending load so no result reaches views after the fragment is destroyed.
        typesSubscription.unsubscribe();
        downloadSubscription.unsubscribe();
        messageDialog = null;
        super.onDestroy();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupRecyclerView();
        loadMarkerTypes();
    }


    private void setupRecyclerView() {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mMarkerTypesList.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        mMarkerTypesList.setHasFixedSize(true);
    }


    private void loadMarkerTypes() {
        showState(BetterViewAnimator.ViewState.LOADING);
        // Observed on the main thread because both outcomes update views; retry calls this again
        // and replaces the stored subscription.
        typesSubscription = dataManager.loadMarkerTypes()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MarkerTypesLoadedAction.create(this), MarkerTypesErrorAction.create(this));
    }


    private void showMarkerTypes(final List<MarkerType> markerTypes) {
        this.markerTypes = markerTypes;
        // Each load starts a fresh selection and preselects every type with a nonzero count:
        // counts 0, 5, 3 give indices {1, 2}, and all-zero counts leave the download button
        // disabled.
        this.selectedTypeIndices = new HashSet<>();
        for (int i = 0; i < this.markerTypes.size(); ++i) {
            if (this.markerTypes.get(i).getCount() != 0) {
                selectedTypeIndices.add(i);
            }
        }
        mDownloadButton.setEnabled(!selectedTypeIndices.isEmpty());
        showState(BetterViewAnimator.ViewState.CONTENT);
        setupAdapter();
    }


    private void setupAdapter() {
        // Built after the selection exists, because the adapter's checkbox changes arrive in
        // onChecked by position.
        adapter = new MarkerTypeAdapter(getContext(), markerTypes);
        adapter.setListener(this);
        mMarkerTypesList.setAdapter(adapter);
    }


    private void showLoadError(final Throwable throwable) {
        showState(BetterViewAnimator.ViewState.ERROR);
        // An ApiException is shown as a network problem; any other throwable gets the generic
        // error texts.
        if (throwable instanceof ApiException) {
            mErrorTitle.setText(R.string.error_no_network_title);
            mErrorMessage.setText(R.string.error_no_network_message);
        } else {
            mErrorTitle.setText(R.string.error_title);
            mErrorMessage.setText(R.string.error_message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog is null when the fragment is not shown as a dialog, so sizing is skipped;
            // otherwise the window fills the width and wraps its height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private DownloadsListener getListener() {
        if (listener == null) {
            if (getParentFragment() instanceof DownloadsListener) {
                listener = (DownloadsListener) getParentFragment();
            } else if (getActivity() instanceof DownloadsListener) {
                listener = (DownloadsListener) getActivity();
            }
        }
        return listener;
    }

    private void dismissSafely() {
        // dismiss can throw after the host saved its state; the state-loss fallback follows, and
        // its failure is swallowed.
        try {
            dismiss();
        } catch (Exception exception) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception ignored) {

            }
        }
    }

    private void showState(final BetterViewAnimator.ViewState viewState) {
        // A state with no case here leaves the displayed child unchanged.
        switch (viewState) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case CONTENT:
                mViewAnimator.setDisplayedChildId(R.id.content_layout);
                break;
            case ERROR:
                mViewAnimator.setDisplayedChildId(R.id.view_dialog_error_layout);
                break;
        }
    }

    @Override
    public void onChecked(final int position, final boolean checked) {
        // The button stays enabled exactly while one or more positions are selected; adding a
        // present position or removing an absent one leaves the set as it was.
        if (checked) {
            selectedTypeIndices.add(position);
        } else {
            selectedTypeIndices.remove(position);
        }
        mDownloadButton.setEnabled(!selectedTypeIndices.isEmpty());
    }


    final void startDownloads() {
        showState(BetterViewAnimator.ViewState.LOADING);
        mDownloadButton.setEnabled(false);
        // -1 marks an empty selection; the loop takes whichever element the HashSet yields first,
        // so types are not guaranteed to download in list order.
        Integer index = -1;
        for (final Integer selected : selectedTypeIndices) {
            index = selected;
            break;
        }
        if (index > -1) {
            // index is an Integer, so this removes that value from the set; removing it first
            // makes the next call move on to another type.
            selectedTypeIndices.remove(index);
            final MarkerType markerType = markerTypes.get(index);
            // Shown in the child fragment manager, which later steps use to dismiss it; its
            // maximum is the type's marker count.
            messageDialog = ProgressDialogFragment.newBuilder()
                    .setTitle(getString(R.string.downloading_marker_type, markerType.getName()))
                    .setMessageId(R.string.connecting_to_server)
                    .setMax(markerType.getCount())
                    .setCancelable(false)
                    .show(getChildFragmentManager());
            downloadMarkerType(markerType);
        } else {
            // With nothing left, the listener is told the run finished and this dialog closes.
            if (getListener() != null) {
                getListener().onMarkersDownloaded();
            }
            dismissSafely();
        }
    }


    private void downloadMarkerType(final MarkerType markerType) {
        // Stored in downloadSubscription so onDismiss and onDestroy stop whichever download step
        // is current.
        downloadSubscription = dataManager.countMarkers(markerType.getId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MarkerTypeCountAction.create(this, markerType), FailureAction.create(this));
    }

    /**
     * Starts the marker load with the value received for this type, passed on as chunkId.
     */
    static void onMarkerCountLoaded(final CustomMarkersDownloadDialogFragment fragment, final MarkerType markerType,
                                    final Integer chunkId) {
        fragment.downloadChunk(markerType, chunkId);
    }

    /**
     * Closes the progress dialog and shows the generic error; unlike showLoadError, the throwable
     * is not inspected.
     */
    final void showDownloadError(final Throwable ignore) {
        ProgressDialogFragment.dismissDialog(getChildFragmentManager());
        messageDialog = null;
        showState(BetterViewAnimator.ViewState.ERROR);
        mErrorTitle.setText(R.string.error_title);
        mErrorMessage.setText(R.string.error_message);
    }


    private void downloadChunk(final MarkerType markerType, final int chunkId) {
        // This chain has no observeOn to the main thread, so its callbacks may arrive on another
        // thread, and the handlers below post their view work with runOnUiThread; doOnCompleted
        // fires after the last item.
        downloadSubscription = dataManager.loadMarkers(markerType.getId(), chunkId, markerType.getCount())
                .doOnCompleted(TypeDownloadedAction.create(this, markerType))
                .subscribe(CountAction.create(this), ErrorAction.create(this));
    }

    // Fills the progress for the finished type, then continues with the next selected type on the UI thread.
    static void onMarkerTypeDownloaded(final CustomMarkersDownloadDialogFragment fragment, final MarkerType markerType) {
        fragment.updateDownloadProgress(markerType.getCount());
        fragment.getActivity().runOnUiThread(NextDownloadRunnable.create(fragment));
    }

    static void startNextDownload(final CustomMarkersDownloadDialogFragment fragment) {
        // The finished type's dialog is dismissed before startDownloads shows the next, so the old
        // and new dialogs do not overlap.
        ProgressDialogFragment.dismissDialog(fragment.getChildFragmentManager());
        fragment.messageDialog = null;
        fragment.startDownloads();
    }

    private void updateDownloadProgress(final Integer counter) {
        messageDialog.setProgress(counter);
        // The message change is posted to the UI thread because this can run on the loader's
        // thread.
        getActivity().runOnUiThread(CountRunnable.create(this, counter));
    }

    static void updateProgressMessage(final CustomMarkersDownloadDialogFragment fragment, final Integer counter) {
        // The first progress update, counter 1, swaps the connecting text for the downloading
        // text; later counters leave the message alone.
        if (counter == 1) {
            fragment.messageDialog.setMessage(R.string.downloading_markers);
        }
    }

    final void onDownloadFailed(final Throwable ignore) {
        // Posted to the UI thread since it can come from the loadMarkers chain; the throwable
        // itself is ignored.
        getActivity().runOnUiThread(DownloadFailureRunnable.create(this));
    }

    static void showDownloadFailure(final CustomMarkersDownloadDialogFragment fragment) {
        ProgressDialogFragment.dismissDialog(fragment.getChildFragmentManager());
        fragment.messageDialog = null;
        fragment.showState(BetterViewAnimator.ViewState.ERROR);
        fragment.mErrorTitle.setText(R.string.error_title);
        fragment.mErrorMessage.setText(R.string.error_message);
    }

    @Override
    public void onDismiss(DialogFragment progressDialogFragment) {
        downloadSubscription.unsubscribe();
        messageDialog = null;
        dismissSafely();
    }

    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        loadMarkerTypes();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }

    @OnClick(R.id.download_button)
    public void onDownloadClick() {
        startDownloads();
    }

    /**
     * These static forwarders take the fragment explicitly; onDownloadProgress goes through
     * updateDownloadProgress, so every counter also sets the dialog's progress.
     */
    static void onMarkerTypesError(final CustomMarkersDownloadDialogFragment fragment, final Throwable throwable) {
        fragment.showLoadError(throwable);
    }

    static void onMarkerTypesLoaded(final CustomMarkersDownloadDialogFragment fragment, final List<MarkerType> markerTypes) {
        fragment.showMarkerTypes(markerTypes);
    }

    static void onDownloadProgress(final CustomMarkersDownloadDialogFragment fragment, final Integer counter) {
        fragment.updateDownloadProgress(counter);
    }

    /**
     * Implemented by the parent fragment or activity; called once the selection is used up, just
     * before this dialog closes.
     */
    public interface DownloadsListener {
        void onMarkersDownloaded();
    }

}
