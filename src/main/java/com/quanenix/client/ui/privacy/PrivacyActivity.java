/*
 * Shows the privacy policy in a web view and lets the user accept or reject it. On initialization
 * it takes the settings manager from the service locator, shows the loading child of the animator,
 * loads the policy URL and installs a PrivacyWebViewClient. That client flips the animator to the
 * content child once the page finishes. Accepting records the choice in settings, opens the main
 * screen and closes this one. Rejecting only closes.
 */
package com.quanenix.client.ui.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanenix.client.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;
import com.quatavik.ui.main.MainActivity;
import com.torterel.ui.widgets.BetterViewAnimator;

public class PrivacyActivity extends BaseActivity {

    private SettingsManager preferences;

    @BindView(R.id.view_animator)
    BetterViewAnimator mViewAnimator;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override protected void onInitialize(Bundle savedInstanceState) {
        // The toolbar may be absent from the layout, so the icon and title are only set when one
        // exists.
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(null);
            getSupportActionBar().setTitle(R.string.privacy_policy);
        }

        preferences = App.getServiceLocator().getSettingsManager();
        mViewAnimator.setDisplayedChildId(R.id.view_loading_layout);
        mWebView.loadUrl(getString(R.string.privacy_policy_url));
        mWebView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    @OnClick(R.id.reject_button) public void onRejectClick() {
        finish();
    }

    @OnClick(R.id.accept_button) public void onAcceptClick() {
        // The acceptance is saved before the main screen starts.
        preferences.acceptPrivacyPolicy();
        startActivity(new Intent(PrivacyActivity.this, MainActivity.class).setAction(MainActivity.showFacebookAction));
        // Finishing keeps this screen out of the back stack behind the main screen.
        finish();
    }
}
