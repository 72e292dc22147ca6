package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.valvatec.app.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;

/**
 * Rating prompt. A rating above 3 opens the store listing and a lower one offers feedback. Either
 * choice turns the prompt off for good.
 */
public class RateUsDialogFragment extends BaseSupportFragment {
    /**
     * The class-name prefix keeps these keys from clashing with other argument keys or fragment
     * tags.
     */
    public static final String SHOW_NO_THANKS_KEY = RateUsDialogFragment.class.getName() + ".showNoThanks";
    public static final String FEEDBACK_DIALOG_TAG = RateUsDialogFragment.class.getName() + ".feedbackDialog";
    @BindView(R.id.rating) RatingBar mRatingBar;
    @BindView(R.id.rate_button) TextView mRateButton;
    @BindView(R.id.no_thanks_button) TextView mNoThanks;
    private boolean showNoThanks;
    private SettingsManager dataManager;

    public RateUsDialogFragment() {
    }

    public static RateUsDialogFragment newInstance(boolean showNoThanks) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(SHOW_NO_THANKS_KEY, showNoThanks);
        RateUsDialogFragment fragment = new RateUsDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public int getLayoutId() {
        return R.layout.dialog_rate_us;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments showNoThanks stays false, which hides the "no thanks" button.
        if (arguments != null && arguments.containsKey(SHOW_NO_THANKS_KEY)) {
            showNoThanks = arguments.getBoolean(SHOW_NO_THANKS_KEY);
        }
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        dataManager = App.getServiceLocator().getSettingsManager();
    }

    @Override public void initViews(Bundle savedInstanceState) {
        if (showNoThanks) {
            // Each time this variant builds its views, it stores now plus two days (172,800,000
            // ms) as RATE_TIME_UNTIL and resets RATE_COUNTER to 0, whichever button is tapped
            // later.
            dataManager.putSetting(SettingsStore.SettingKey.RATE_TIME_UNTIL,
                System.currentTimeMillis() + (DateUtils.DAY_IN_MILLIS * 2));
            dataManager.putSetting(SettingsStore.SettingKey.RATE_COUNTER, 0);
        } else {
            mNoThanks.setVisibility(View.GONE);
        }
        // The rate button only works once a rating has been chosen
        mRatingBar.setOnRatingBarChangeListener(
            RateUsRatingListener.create(this));
    }

    void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        mRateButton.setEnabled(rating > 0.0f);
    }

    @Override public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void openPlayStore() {
        try {
            // Tries the store URI first. If no activity handles it, the web URL is tried, and any
            // failure there is logged and shown instead of thrown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_uri,
                dataManager.getPackageName())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url,
                    dataManager.getPackageName())));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e2) {
                // Uses the host's fragment manager because this dialog is dismissed right after,
                // and child dialogs would go with it.
                MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getFragmentManager());
                Crashlytics.logException(e2);
            }
        }
    }

    private void disableRatePrompt() {
        dataManager.putSetting(SettingsStore.SettingKey.RATE_ENABLED, false);
    }

    /**
     * Shown on the host's fragment manager so it outlives this dialog, and identified by
     * FEEDBACK_DIALOG_TAG.
     */
    public void showFeedbackDialog() {
        MessageDialogFragment.builder().setTitleId(R.string.provide_feedback).setMessageId(
            R.string.feedback_dialog_message).setPositiveMessageId(R.string.give_feedback).setNegativeMessageId(
            R.string.no_thanks).setTag(FEEDBACK_DIALOG_TAG).show(getFragmentManager());
    }

    private void dismissSafely() {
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

    /**
     * "Not now" leaves the rate settings as they are and only closes.
     */
    @OnClick(R.id.not_now_button)
    public void onNotNowClick() {
        dismissSafely();
    }

    @OnClick(R.id.rate_button)
    public void onRateClick() {
        // The prompt is turned off first, so it stays off even if opening the store fails.
        disableRatePrompt();
        // Strictly greater: a 3.0 rating goes to feedback and 4.0 goes to the store.
        if (mRatingBar.getRating() > 3.0f) {
            openPlayStore();
        } else {
            showFeedbackDialog();
        }
        dismissSafely();
    }

    @OnClick(R.id.no_thanks_button)
    public void onNoThanksClick() {
        disableRatePrompt();
        dismissSafely();
    }
}
