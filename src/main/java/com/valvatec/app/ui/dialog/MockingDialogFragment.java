/*
 * Shows a dialog that cannot be cancelled while mocking runs. It is built on the platform
 * DialogFragment and FragmentManager rather than the support library classes. Its view is inflated
 * and bound once, then reused. A host may reveal the close button with showCloseButton; pressing
 * it tells a listener on the parent fragment or activity and then closes the dialog.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarimex.etagcyodvwepowz.R;

/**
 * Dialog shown while mocking.
 */
public class MockingDialogFragment extends DialogFragment {

    private OnCancelListener listener;

    /**
     * Cached so later onCreateView calls return the same view without inflating or binding again.
     */
    private View rootView;

    @BindView(R.id.close_button)
    TextView mCloseButton;

    /**
     * Callback for the close button.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.AppCompatDialogStyle);
        // Back press and outside touches cannot close it; closing is left to the close button
        // handler and the host.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_mocking, container, false);

            // Binding runs only with the first inflation, so mCloseButton keeps pointing into the
            // cached view.
            ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A parent fragment wins over the activity; the first match is cached, and null comes back
     * when neither implements the interface.
     */
    private OnCancelListener getListener() {
        if (listener == null) {
            if(getParentFragment() instanceof OnCancelListener) {
                listener = (OnCancelListener) getParentFragment();
            } else if(getActivity() instanceof OnCancelListener) {
                listener = (OnCancelListener) getActivity();
            }
        }
        return listener;
    }

    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e2) {
                // can't do anything about this problem
            }
        }
    }

    public void showCloseButton() {
        // Needs the view to exist, since mCloseButton is assigned by the binding in onCreateView.
        mCloseButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.close_button)
    public void onCancelClick() {
        // The listener is told before the dialog closes.
        getListener().onCancel();
        dismissSafely();
    }

    public static MockingDialogFragment.Builder builder() {
        return new MockingDialogFragment.Builder();
    }

    public static final class Builder {

        private String tag;

        public MockingDialogFragment.Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Takes the platform FragmentManager; if show throws after state is saved, a state-loss
         * commit is tried, and the fragment is returned even when neither attempt attached it.
         */
        public MockingDialogFragment show(FragmentManager fragmentManager) {
            MockingDialogFragment dialogFragment = new MockingDialogFragment();
            try {
                dialogFragment.show(fragmentManager, tag);
            } catch (Exception e) {
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.add(dialogFragment, tag);
                    transaction.commitAllowingStateLoss();
                } catch (Exception ex) {
                    // can't do anything about this problem
                }
            }
            return dialogFragment;
        }
    }
}
