/*
 * A ButterKnife view binding for AboutActivity. The constructor looks up the version label and the
 * five buttons in the inflated view and attaches a debounced listener to each button that calls
 * the matching activity handler. It keeps the button references so that unbind can detach the
 * listeners and clear every reference exactly once.
 */
package com.lorrerio.lorriren.ui.about;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorrerio.lorriren.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind uses null here to detect a second call.
     */
    private AboutActivity activity;
    private View feedbackButton;
    private View likeFacebookButton;
    private View privacyPolicyButton;
    private View rateButton;
    private View shareButton;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        super(target, source);
        this.activity = target;
        // findRequiredView throws if the layout lacks the id, so every one of these ids must exist
        // in activity_about. The quoted description names the field or method in that error.
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.rate_button, "method 'onRateClick'");
        this.rateButton = view;
        view.setOnClickListener(new RateButtonClickListener(this, target));
        View view2 = Utils.findRequiredView(source, R.id.feedback_button, "method 'onFeedbackClick'");
        this.feedbackButton = view2;
        view2.setOnClickListener(new FeedbackButtonClickListener(this, target));
        View view3 = Utils.findRequiredView(source, R.id.share_button, "method 'onShareClick'");
        this.shareButton = view3;
        view3.setOnClickListener(new ShareButtonClickListener(this, target));
        View view4 = Utils.findRequiredView(source, R.id.like_facebook_button, "method 'onLikeFacebookClick'");
        this.likeFacebookButton = view4;
        view4.setOnClickListener(new LikeFacebookClickListener(this, target));
        View view5 = Utils.findRequiredView(source, R.id.privacy_policy_button, "method 'onPrivacyPolicyClick'");
        this.privacyPolicyButton = view5;
        view5.setOnClickListener(new PrivacyPolicyClickListener(this, target));
    }

    @Override
    public void unbind() {
        AboutActivity target = this.activity;
        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity after unbind.
        if (target != null) {
            this.activity = null;
            target.mVersion = null;
            this.rateButton.setOnClickListener(null);
            this.rateButton = null;
            this.feedbackButton.setOnClickListener(null);
            this.feedbackButton = null;
            this.shareButton.setOnClickListener(null);
            this.shareButton = null;
            this.likeFacebookButton.setOnClickListener(null);
            this.likeFacebookButton = null;
            this.privacyPolicyButton.setOnClickListener(null);
            this.privacyPolicyButton = null;
            // The base binding is released only after this class's own fields are cleared.
            super.unbind();
            return;
        }
        // A second unbind finds activity already null and fails instead of silently doing nothing.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
