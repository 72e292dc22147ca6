/*
 * Binds PrivacyActivity's views from the inflated layout and wires the reject and accept buttons
 * to listeners that call the activity's handlers. The constructor fills the animator and web view
 * fields through required lookups, which fail when a view is missing or of the wrong type. Unbind
 * undoes the same steps, then lets the base binding unbind.
 */
package com.quanenix.client.ui.privacy;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.quanenix.client.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity_ViewBinding;
import com.torterel.ui.widgets.BetterViewAnimator;

public class PrivacyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PrivacyActivity target;

    private View rejectButtonView;
    private View acceptButtonView;

    public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
        
        // The description string names the handler so a lookup failure points at the method
        // needing this view.
        rejectButtonView = Utils.findRequiredView(source, R.id.reject_button, "method 'onRejectClick'");
        rejectButtonView.setOnClickListener(new RejectClickListener(this, target));
        
        acceptButtonView = Utils.findRequiredView(source, R.id.accept_button, "method 'onAcceptClick'");
        acceptButtonView.setOnClickListener(new AcceptClickListener(this, target));
    }

    @Override
    public void unbind() {
        final PrivacyActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAnimator = null;
        target.mWebView = null;

        // Removing the listeners drops their references to the activity and to this binding.
        rejectButtonView.setOnClickListener(null);
        rejectButtonView = null;
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;

        // The base class unbinds last, after this class's own fields are cleared.
        super.unbind();
    }
}
