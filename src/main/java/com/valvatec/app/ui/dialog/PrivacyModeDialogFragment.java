package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.valvatec.app.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.settings.ApkCloner;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.ProgressDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.TextControl;

import java.io.File;

import rx.Subscription;

/**
 * Asks for a new app label, has the ApkCloner build a copy of this app with that label, and passes
 * the resulting file to the host.
 */
public class PrivacyModeDialogFragment extends BaseSupportFragment {
    @BindView(R.id.new_app_name_text) TextControl mNewAppNameText;
    @BindView(R.id.start_button) TextView mStartButton;
    private Listener listener;
    private ApkCloner repository;
    /**
     * Set up front so onDestroy can unsubscribe without a null check, even if no clone was ever
     * started.
     */
    private Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();

    public PrivacyModeDialogFragment() {
    }

    public static PrivacyModeDialogFragment newInstance() {
        return new PrivacyModeDialogFragment();
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_privacy_mode;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        setCancelable(false);
        // Done in onCreate because submitNewAppName relies on repository when clicked.
        initRepository();
    }

    private void initRepository() {
        repository = App.getServiceLocator().getApkCloner();
    }

    @Override public void onDestroy() {
        // Cancels a clone still running so its callbacks do not reach a destroyed fragment.
        subscription.unsubscribe();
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
        // A new progress dialog is shown only when none is found under
        // ProgressDialogFragment.progressDialogTagKey.
        if (getChildFragmentManager().findFragmentByTag(ProgressDialogFragment.progressDialogTagKey) == null) {
            ProgressDialogFragment.newBuilder().setMessageId(R.string.generating_please_wait).setCancelable(false).show(
                getChildFragmentManager());
        }
    }

    private void submitNewAppName() {
        String newAppName = mNewAppNameText.getText().toString();
        int min = 10;
        int max = 20;

        // Both bounds are inclusive: a 10 or 20 character name passes; 9 or 21 characters shows
        // the error with 10 and 20 filled in.
        if (newAppName.length() >= min && newAppName.length() <= max) {
            showProgress();
            // On success the file goes to onFileReady and failures go to onError. The action
            // passed to doAfterTerminate hides the progress dialog.
            subscription = repository.cloneOwnApkWithLabel(newAppName).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doAfterTerminate(
                () -> ProgressDialogFragment.dismiss(getChildFragmentManager())).subscribe(PrivacyModeDialogFileAction.create(this),
                PrivacyModeDialogErrorAction.create(this));
        } else {
            MessageDialogs.showTextDialog(R.string.error_title, getString(R.string.privacy_new_app_name_length_error, min, max), getChildFragmentManager());
        }
    }

    /**
     * Dismiss only after the host has received the file.
     */
    void onFileReady(File file) {
        getListener().onFileReady(file);
        dismissSafely();
    }

    /**
     * Logged and shown, and the dialog stays open so the user can retry or cancel.
     */
    void onError(Throwable throwable) {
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

    @OnClick(R.id.start_button)
    public void onStartClick() {
        submitNewAppName();
    }

    public interface Listener {
        void onFileReady(File file);
    }

    @OnClick(R.id.cancel_button)
    public void onCancelClick() {
        dismissSafely();
    }
}
