/*
 * Shows a horizontal, determinate progress dialog. Its title, message, maximum and cancelable flag
 * come from an arguments Bundle that the nested ProgressDialogBuilder fills. The builder shows the
 * fragment under the fixed tag ARG_DETERMINATE_PROGRESS, and the static dismissDialog finds it by
 * that same tag to close it. onCreateDialog builds the ProgressDialog that setMessage and
 * setProgress then update, so those two may only be called once the dialog exists. When the user
 * cancels, the parent fragment, or else the host activity, is told if it implements
 * DismissListener.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;

public class ProgressDialogFragment extends BaseSupportFragment {

    /**
     * Keys carry the class name as a prefix so they stay apart from other entries.
     * ARG_DETERMINATE_PROGRESS is also the fragment tag used by show and dismissDialog.
     */
    public static final String ARG_DETERMINATE_PROGRESS = ProgressDialogFragment.class.getName() + ".determinateProgressDialog";
    public static final String ARG_TITLE_ID = ProgressDialogFragment.class.getName() + ".titleId";
    public static final String ARG_TITLE = ProgressDialogFragment.class.getName() + ".title";
    public static final String ARG_MESSAGE_ID = ProgressDialogFragment.class.getName() + ".messageId";
    public static final String ARG_MESSAGE = ProgressDialogFragment.class.getName() + ".message";
    public static final String ARG_MAX = ProgressDialogFragment.class.getName() + ".max";
    public static final String ARG_CANCELABLE = ProgressDialogFragment.class.getName() + ".cancelable";

    /**
     * Stays null until onCreateDialog runs, and setMessage and setProgress dereference it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the cached result of getListener. It stays null while neither the parent nor the
     * activity implements DismissListener.
     */
    private DismissListener listener;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // Fails at creation because onCreateDialog reads the arguments without a null check.
        if (arguments == null) {
            throw new IllegalArgumentException("Cannot start Progress Dialog Fragment without arguments.");
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();

        // An explicit ARG_TITLE string wins; otherwise the title is loaded from the resource id
        // stored under ARG_TITLE_ID. The builder's setTitle stores ARG_TITLE, so a titled builder
        // never takes the resource branch.
        final String title = arguments.getString(ARG_TITLE, null) == null ? getString(arguments.getInt(ARG_TITLE_ID)) : arguments.getString(ARG_TITLE);
        // Follows the same rule as the title. The builder only offers setMessageId, so the message
        // normally comes from the ARG_MESSAGE_ID resource.
        final String message = arguments.getString(ARG_MESSAGE, null) == null ? getString(arguments.getInt(ARG_MESSAGE_ID)) : arguments.getString(ARG_MESSAGE);

        progressDialog = new ProgressDialog(getActivity());
        // The determinate horizontal style draws a bar from 0 to max, which setProgress advances.
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // getInt returns 0 when setMax was never called. Example: setMax(200) followed by
        // setProgress(50) fills a quarter of the bar.
        progressDialog.setMax(arguments.getInt(ARG_MAX));

        // getBoolean defaults to false, so unless setCancelable(true) was called, back presses and
        // outside taps do not cancel the dialog.
        setCancelable(arguments.getBoolean(ARG_CANCELABLE));

        return progressDialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Only a user cancellation reaches this point. Closing through dismissDialog does not call
        // onCancel, so the listener is not told in that case.
        notifyDismissed();
    }

    private void notifyDismissed() {
        final DismissListener listener = getListener();
        if (listener != null) {
            listener.onDismiss(this);
        }
    }

    private DismissListener getListener() {
        // Looks at the parent fragment first, then the activity. A null result is not cached, so
        // the lookup runs again on the next call.
        if (listener == null) {
            final Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof DismissListener) {
                listener = (DismissListener) parentFragment;
            } else if (getActivity() instanceof DismissListener) {
                listener = (DismissListener) getActivity();
            }
        }
        return listener;
    }

    public void setMessage(final int messageId) {
        // Resolves the string resource and replaces the message on the live dialog.
        progressDialog.setMessage(getString(messageId));
    }

    public void setProgress(final int progress) {
        progressDialog.setProgress(progress);
    }

    public static void dismissDialog(final FragmentManager fragmentManager) {
        // Does nothing when no fragment has the tag or when the fragment found is not a
        // DialogFragment.
        final Fragment fragment = fragmentManager.findFragmentByTag(ARG_DETERMINATE_PROGRESS);
        if (fragment instanceof DialogFragment) {
            // dismiss can throw once the manager has saved state. dismissAllowingStateLoss is
            // tried next, and a second failure is ignored.
            try {
                ((DialogFragment) fragment).dismiss();
            } catch (Exception e) {
                try {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                } catch (Exception e2) {
                    // Do nothing
                }
            }
        }
    }

    public static ProgressDialogBuilder newBuilder() {
        return new ProgressDialogBuilder();
    }

    /**
     * Implemented by the parent fragment or the host activity; getListener checks both with
     * instanceof.
     */
    public interface DismissListener {
        void onDismiss(DialogFragment fragment);
    }

    public static final class ProgressDialogBuilder {

        /**
         * Collects the values that show hands to the new fragment as its arguments.
         */
        private Bundle arguments;

        public ProgressDialogBuilder() {
            arguments = new Bundle();
        }

        public ProgressDialogBuilder setTitle(final String title) {
            arguments.putString(ARG_TITLE, title);
            return this;
        }

        public ProgressDialogBuilder setMessageId(final int messageId) {
            arguments.putInt(ARG_MESSAGE_ID, messageId);
            return this;
        }

        public ProgressDialogBuilder setMax(final int max) {
            arguments.putInt(ARG_MAX, max);
            return this;
        }

        public ProgressDialogBuilder setCancelable(final boolean cancelable) {
            arguments.putBoolean(ARG_CANCELABLE, cancelable);
            return this;
        }

        /**
         * Returns the fragment even when both attempts failed, so the caller still has a handle
         * for setProgress and setMessage.
         */
        public ProgressDialogFragment show(final FragmentManager fragmentManager) {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            fragment.setArguments(arguments);

            try {
                // show throws after the manager has saved state. The fallback adds the same
                // fragment under the same tag with commitAllowingStateLoss, and if that also fails
                // the fragment is left unattached.
                fragment.show(fragmentManager, ARG_DETERMINATE_PROGRESS);
            } catch (Exception e) {
                try {
                    FragmentTransaction trx = fragmentManager.beginTransaction();
                    trx.add(fragment, ARG_DETERMINATE_PROGRESS);
                    trx.commitAllowingStateLoss();
                } catch (Exception e1) {
                    // Do nothing
                }
            }

            return fragment;
        }
    }
}
