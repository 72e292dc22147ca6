/*
 * An About screen whose buttons open a Facebook page, the privacy policy, a rate dialog, a
 * feedback email and a share sheet. Each launch runs inside a try block, and any exception shows a
 * generic error dialog and is logged to Crashlytics. The settings manager is fetched in
 * onInitialize and read later by the share handler, so sharing relies on initialization having
 * run. As the message-dialog listener, the activity also receives the rate dialog's button presses
 * and can chain into the feedback email.
 */
package com.lorrerio.lorriren.ui.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.lorrerio.lorriren.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.valvatec.app.ui.dialog.RateUsDialogFragment;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quatavik.ui.main.MainActivity;
import com.torterel.location.ui.utils.MessageDialogs;

public class AboutActivity extends BaseActivity implements MessageDialogFragment.MessageDialogListener {
    /**
     * The tag is built from MainActivity's class name plus a suffix, for example
     * "com.quatavik.ui.main.MainActivity.rateUsDialog", and it lets the fragment manager identify
     * the shown dialog.
     */
    private static final String rateUsDialogTag = (MainActivity.class.getName() + ".rateUsDialog");
    private SettingsManager appSettings;
    /**
     * Filled in by AboutActivity_ViewBinding's constructor, not by this class.
     */
    @BindView(R.id.version)
    TextView mVersion;

    @OnClick({R.id.like_facebook_button})
    public void onLikeFacebookClick() {
        try {
            // getApplicationInfo throws when the package is not installed, and the empty catch
            // turns that into the web fallback. A false enabled flag or a failed deeplink launch
            // also falls through to the web page.
            if (getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.facebook_deeplink))));
                return;
            }
        } catch (Exception e) {
        }
        // Fall back to the web page when the Facebook app is missing or disabled
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.facebook_url))));
        } catch (Exception e2) {
            // The error dialog is reached only when the web URL also fails to launch, so a missing
            // Facebook app alone never shows an error.
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            Crashlytics.logException(e2);
        }
    }

    @OnClick({R.id.privacy_policy_button})
    public void onPrivacyPolicyClick() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.privacy_policy_url)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            Crashlytics.logException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        this.appSettings = App.getServiceLocator().getSettingsManager();
        getSupportActionBar().setTitle(R.string.about);
        // The version text is the fixed string "4.0.5" formatted into the version resource, not a
        // value read from the package.
        this.mVersion.setText(getString(R.string.version, "4.0.5"));
    }

    @OnClick({R.id.rate_button})
    public void onRateClick() {
        showRateUsDialog();
    }

    private void showRateUsDialog() {
        RateUsDialogFragment.newInstance(false).show(getSupportFragmentManager(), rateUsDialogTag);
    }

    @OnClick({R.id.feedback_button})
    public void onFeedbackClick() {
        sendFeedbackEmail();
    }

    private void sendFeedbackEmail() {
        try {
            // SENDTO with a mailto URI limits the targets to email apps. If no such app exists,
            // the chooser launch throws and the catch below shows the error dialog.
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", getString(R.string.email), null));
            emailIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.feedback));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email)));
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            Crashlytics.logException(e);
        }
    }

    @OnClick({R.id.share_button})
    public void onShareClick() {
        try {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.setType("text/plain");
            sendIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));
            String downloadUrl = this.appSettings.getDownloadUrl();
            // Only an exactly empty download URL switches to the Play Store URL formatted with the
            // package name. A null value would throw here and end in the catch block instead.
            if (downloadUrl.equals("")) {
                downloadUrl = getString(R.string.play_store_url, new Object[]{this.appSettings.getPackageName()});
            }
            sendIntent.putExtra("android.intent.extra.TEXT", getString(R.string.check_out_gps_joystick, new Object[]{downloadUrl}));
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sendIntent, getString(R.string.send_to)));
        } catch (Exception e) {
            MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, getSupportFragmentManager());
            Crashlytics.logException(e);
        }
    }

    /**
     * The positive answer of the rate dialog's feedback question opens the feedback email; the OK
     * of any other message dialog (errors) does nothing more.
     */
    @Override
    public void onPositiveClicked(MessageDialogFragment dialog) {
        if (RateUsDialogFragment.FEEDBACK_DIALOG_TAG.equals(dialog.getTag()))
        sendFeedbackEmail();
    }

    /**
     * Negative answers from any dialog are ignored.
     */
    @Override
    public void onNegativeClicked(MessageDialogFragment dialog) {
    }
}
