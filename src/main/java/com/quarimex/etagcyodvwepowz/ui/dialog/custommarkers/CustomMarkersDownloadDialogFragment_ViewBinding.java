/*
 * Wires the fragment's view fields and click handlers from an inflated view, and undoes that
 * wiring on unbind. The constructor fetches each required view by id, casting where a typed field
 * needs it. It also keeps each view that gets a click listener. unbind clears both the target's
 * fields and those listeners. unbind works only once, because a second call finds the target gone
 * and throws.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.custommarkers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.BetterViewAnimator;

public class CustomMarkersDownloadDialogFragment_ViewBinding implements Unbinder {
    private CustomMarkersDownloadDialogFragment target;

    private View retryButtonView;
    private View cancelButtonView;
    private View downloadButtonView;

    public CustomMarkersDownloadDialogFragment_ViewBinding(final CustomMarkersDownloadDialogFragment target,
                                                           View source) {
        this.target = target;

        View view;
        // A required view that is missing from source, or of the wrong type, throws with the given
        // description naming the field.
        target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", BetterViewAnimator.class);
        target.mMarkerTypesList = Utils.findRequiredViewAsType(source, R.id.marker_types_list, "field 'mMarkerTypesList'", RecyclerView.class);
        target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'mErrorTitle'", TextView.class);
        target.mErrorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorMessage'", TextView.class);
        // The download button both fills mDownloadButton and gets a click listener, so it is found
        // once as a plain View and cast separately.
        view = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButton' and method 'onDownloadClick'");
        target.mDownloadButton = Utils.castView(view, R.id.download_button, "field 'mDownloadButton'", TextView.class);
        downloadButtonView = view;
        view.setOnClickListener(new DownloadClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.retry_button, "method 'onRetryClick'");
        // Retry and cancel have no field; their views are kept only so unbind can detach their
        // listeners.
        retryButtonView = view;
        view.setOnClickListener(new RetryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClick'");
        cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        final CustomMarkersDownloadDialogFragment target = this.target;
        // target is cleared first, so a second unbind fails on this check instead of touching
        // already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewAnimator = null;
        target.mMarkerTypesList = null;
        target.mErrorTitle = null;
        target.mErrorMessage = null;
        target.mDownloadButton = null;

        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
