/*
 * Shows a platform progress dialog whose message resource and cancelability come from arguments
 * set by the nested builder. A user cancel is reported to a ProgressDialogListener on the parent
 * fragment or activity. The builder adds every instance under the fixed progressDialogTagKey tag.
 * That tag lets the static dismiss find the dialog later through the same FragmentManager without
 * holding a reference.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;

public class ProgressDialogFragment extends BaseSupportFragment {

    /**
     * Used as the fragment tag rather than a bundle key, so show and the static dismiss agree on
     * where the dialog lives.
     */
    public static final String progressDialogTagKey = ProgressDialogFragment.class.getName()
            + ".progressDialog";
    public static final String messageIdKey = ProgressDialogFragment.class.getName()
            + ".setMessageId";
    public static final String cancelableKey = ProgressDialogFragment.class.getName()
            + ".cancelable";
    private ProgressDialogListener listener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog reads all settings from the arguments, so a missing bundle fails early
        // here.
        if (getArguments() == null) {
            throw new IllegalArgumentException("Cannot start Progress Dialog Fragment without arguments.");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Neither lookup supplies its own default, so an unset message id reads as 0 and an unset
        // cancelable reads as false.
        progressDialog.setMessage(getString(args.getInt(messageIdKey)));
        setCancelable(args.getBoolean(cancelableKey));
        return progressDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        notifyCancelled();
    }

    private void notifyCancelled() {
        final ProgressDialogListener listener = getListener();
        if (listener != null) {
            listener.onProgressCancelled(this);
        }
    }

    /**
     * Same lookup order as the message dialog: parent fragment, then activity, with the first
     * match cached and a miss retried on the next call.
     */
    private ProgressDialogListener getListener() {
        if (listener == null) {
            if (getParentFragment() instanceof ProgressDialogListener) {
                listener = (ProgressDialogListener) getParentFragment();
            } else if (getActivity() instanceof ProgressDialogListener) {
                listener = (ProgressDialogListener) getActivity();
            }
        }
        return listener;
    }

    public static ProgressDialogBuilder newBuilder() {
        return new ProgressDialogBuilder();
    }

    /**
     * Finds the dialog by the shared tag and dismisses it; if several were added under that tag,
     * only the one findFragmentByTag returns is affected. With no match nothing happens, and
     * failures of both dismiss attempts are swallowed.
     */
    public static void dismiss(final FragmentManager manager) {
        final Fragment progressFragment = manager.findFragmentByTag(progressDialogTagKey);
        if (progressFragment instanceof DialogFragment) {
            try {
                ((DialogFragment) progressFragment).dismiss();
            } catch (Exception ignore) {
                try {
                    ((DialogFragment) progressFragment).dismissAllowingStateLoss();
                } catch (Exception ignore2) {

                }
            }
        }
    }

    public static final class ProgressDialogBuilder {

        private Bundle arguments = new Bundle();

        public ProgressDialogBuilder setMessageId(final int messageId) {
            arguments.putInt(messageIdKey, messageId);
            return this;
        }

        public ProgressDialogBuilder setCancelable(final boolean cancelable) {
            arguments.putBoolean(cancelableKey, cancelable);
            return this;
        }

        /**
         * If the normal show throws, the fragment is added with a state-loss commit instead; it is
         * returned whether or not either attempt attached it.
         */
        public ProgressDialogFragment show(final FragmentManager manager) {
            final ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(arguments);
            try {
                fragment.show(manager, progressDialogTagKey);
            } catch (Exception ignore) {
                try {
                    final FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(fragment, progressDialogTagKey);
                    transaction.commitAllowingStateLoss();
                } catch (Exception ignorable) {

                }
            }
            return fragment;
        }
    }

    /**
     * The cancelled dialog is passed as a plain DialogFragment.
     */
    public interface ProgressDialogListener {
        void onProgressCancelled(DialogFragment progressDialogFragment);
    }
}
