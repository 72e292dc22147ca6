package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.valvatec.app.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;

/**
 * Non-cancelable, full-width dialog shown when privacy mode finishes. The rate button tells the
 * host before closing; the close button only closes.
 */
public class PrivacyModeCompleteDialogFragment extends BaseSupportFragment {
    private CompleteListener listener;

    public PrivacyModeCompleteDialogFragment() {
    }

    public static PrivacyModeCompleteDialogFragment newInstance() {
        return new PrivacyModeCompleteDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_mode_complete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        // Back press and outside touches are ignored, so only the two buttons can close the
        // dialog.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists by onStart, so the size is set here: full screen width, height
            // from the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Checks the parent fragment first, then the activity, and caches the first match. Returns
     * null when neither implements CompleteListener.
     */
    private CompleteListener getListener() {
        if (listener == null) {
            if (getParentFragment() instanceof CompleteListener) {
                listener = (CompleteListener)getParentFragment();
            } else if (getActivity() instanceof CompleteListener) {
                listener = (CompleteListener)getActivity();
            }
        }
        return listener;
    }

    /**
     * dismiss() throws once the state has been saved. Fall back to dismissAllowingStateLoss and
     * ignore any further failure so a click never crashes.
     */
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

    @OnClick(R.id.close_button)
    public void onCloseClick() {
        dismissSafely();
    }

    @OnClick(R.id.rate_button)
    public void onRateClick() {
        // With no host listener the dialog still closes, just without notifying anyone.
        if (getListener() != null) {
            getListener().onCompleted();
        }
        dismissSafely();
    }

    public interface CompleteListener {
        void onCompleted();
    }
}
