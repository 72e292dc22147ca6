package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.valvatec.app.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Application;
import com.quarimex.etagcyodvwepowz.settings.ApkCloner;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.location.ui.utils.adapter.ApplicationAdapter;
import com.torterel.ui.widgets.BetterViewAnimator;
import com.torterel.ui.widgets.TextControl;

import java.io.File;
import java.util.List;

import rx.Subscription;

/**
 * Lists applications and lets the user pick one or type a package name. The ApkCloner then copies
 * that installed APK and the file goes to the host.
 */
public class PrivacyModeUpdateDialogFragment extends BaseSupportFragment implements ApplicationAdapter.OnApplicationClickListener {
    @BindView(R.id.view_animator) BetterViewAnimator mViewAnimator;
    @BindView(R.id.application_list) RecyclerView mApplicationList;
    @BindView(R.id.package_name_text) TextControl mPackageNameText;
    @BindView(R.id.update_button) TextView mUpdateButton;
    private Listener listener;
    private ApkCloner repository;
    private SettingsManager dataManager;
    /**
     * Both are set up front so onDestroy can unsubscribe each without null checks, even if nothing
     * was started.
     */
    private Subscription loadSubscription = rx.subscriptions.Subscriptions.unsubscribed();
    private Subscription updateSubscription = rx.subscriptions.Subscriptions.unsubscribed();

    public PrivacyModeUpdateDialogFragment() {
    }

    public static PrivacyModeUpdateDialogFragment newInstance() {
        return new PrivacyModeUpdateDialogFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_privacy_mode_update;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        setCancelable(false);
        // dataManager is used by loadApplications and repository by submitUpdate, so both must be
        // set here.
        initServices();
    }

    private void initServices() {
        dataManager = App.getServiceLocator().getSettingsManager();
        repository = App.getServiceLocator().getApkCloner();
    }

    @Override public void initViews(Bundle savedInstanceState) {
        setupTextWatcher();
        // A RecyclerView shows nothing without a layout manager, so it is attached before any
        // adapter arrives.
        setupRecyclerView();
        loadApplications();
    }

    private void setupTextWatcher() {
        mPackageNameText.addTextWatcher(new PackageNameTextWatcher(this));
    }

    private void setupRecyclerView() {
        mApplicationList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void loadApplications() {
        // The loading view stays up until the load ends; the action passed to doAfterTerminate then switches to
        // the list.
        showState(BetterViewAnimator.ViewState.LOADING);
        loadSubscription = dataManager.loadApplications().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doAfterTerminate(
            PrivacyModeCompletionHandler.create(this)).subscribe(PrivacyModeUpdateListAction.create(this),
            PrivacyModeErrorHandler.create(this));
    }

    void showApplications(List<Application> applications) {
        ApplicationAdapter adapter = new ApplicationAdapter(getContext(), applications);
        adapter.setListener(this);
        mApplicationList.setAdapter(adapter);
    }

    void onLoadError(Throwable throwable) {
        // Hiding the whole animator leaves no spinner or empty list behind the error dialog.
        mViewAnimator.setVisibility(View.GONE);
        MessageDialogs.showErrorDialog(R.string.sorry_there_was_an_issue, getChildFragmentManager());
        Crashlytics.logException(throwable);
    }

    @Override public void onDestroy() {
        // Cancels both a pending load and a pending update so late results do not touch a
        // destroyed view.
        loadSubscription.unsubscribe();
        updateSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showProgress() {
        if (getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.progressDialogTagKey) == null) {
            ProgressDialogFragment.newBuilder().setMessageId(R.string.generating_please_wait).setCancelable(false).show(
                getChildFragmentManager());
        }
    }

    /**
     * The field text goes to cloneInstalledApk exactly as typed; nothing here checks it, even when
     * it is empty.
     */
    private void submitUpdate() {
        showProgress();
        updateSubscription = repository.cloneInstalledApk(mPackageNameText.getText().toString()).observeOn(
            rx.android.schedulers.AndroidSchedulers.mainThread()).doAfterTerminate(() -> ProgressDialogFragment.dismiss(getChildFragmentManager())).subscribe(
            PrivacyModeFileHandler.create(this), PrivacyModeFailureHandler.create(this));
    }

    void onFileReady(File tempFile) {
        getListener().onFileReady(tempFile);
        dismissSafely();
    }

    /**
     * The dialog stays open after an error so another package can be tried.
     */
    final void onUpdateError(Throwable throwable) {
        Crashlytics.logException(throwable);
        MessageDialogs.showErrorDialog(R.string.unknown_error_occurred, getChildFragmentManager());
    }

    private Listener getListener() {
        if (listener == null) {
            if (getParentFragment() instanceof Listener) {
                listener = (Listener)getParentFragment();
            } else if (getActivity() instanceof Listener) {
                listener = (Listener)getActivity();
            }
        }
        return listener;
    }

    void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // ignore
            }
        }
    }

    /** The load has ended, with or without applications: the list replaces the loading view. */
    void onCompletion() {
        showState(BetterViewAnimator.ViewState.CONTENT);
    }

    /**
     * Any other state leaves the displayed child unchanged.
     */
    private void showState(BetterViewAnimator.ViewState state) {
        switch (state) {
            case LOADING:
                mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
                break;
            case CONTENT:
                mViewAnimator.setDisplayedChildId(R.id.application_list);
                break;
        }
    }

    @Override public void onApplicationClick(Application application) {
        // A tap only fills the field. The copy starts only when the update button is pressed.
        mPackageNameText.setText(application.getPackageName());
    }

    public interface Listener {
        void onFileReady(File file);
    }

    @OnClick(R.id.update_button)
    public void onUpdateClick() {
        submitUpdate();
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }
}
