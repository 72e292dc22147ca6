/*
 * Shows a modal progress dialog whose message and cancelability travel in the fragment arguments,
 * so they survive the fragment being recreated. The builder fills the arguments and adds the
 * fragment under progressDialogTag. onCreate rejects a missing bundle and onCreateDialog reads the
 * bundle back. A user cancel is reported to a ProgressDialogCallback found on the parent fragment
 * or the activity. dismissProgressDialog closes the instance registered under the tag.
 */
package com.valvatec.app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Simple Progress Dialog Fragment.
 */
public class IndeterminateProgressDialogFragment extends DialogFragment {

  /**
   * Shared tag: show() adds the dialog under it and dismissProgressDialog looks it up by it, so
   * both must use this value.
   */
  public static final String progressDialogTag = IndeterminateProgressDialogFragment.class.getName() +
          ".progressDialog";
  /**
   * Bundle key for the string resource id shown as the message.
   */
  public static final String messageIdKey = IndeterminateProgressDialogFragment.class.getName() +
          ".setMessageId";
  /**
   * Bundle key for the flag passed to setCancelable.
   */
  public static final String cancelableKey = IndeterminateProgressDialogFragment.class.getName() +
          ".cancelable";

  /**
   * Filled by getCallback on the first successful lookup and reused afterwards.
   */
  private ProgressDialogCallback callback;

  /**
   * Arguments are required; onCreateDialog reads every setting from them and would fail on null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() == null) {
      throw new IllegalArgumentException("Cannot start Progress Dialog Fragment " +
              "without arguments.");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();

    ProgressDialog progressDialog = new ProgressDialog(getActivity());
    // setMessageId must have been called; an unset key reads as 0 and getString(0) throws.
    progressDialog.setMessage(getString(arguments.getInt(messageIdKey)));

    // An unset key reads as false, so the dialog is not cancelable unless the builder set it.
    setCancelable(arguments.getBoolean(cancelableKey));
    return progressDialog;
  }

  /**
   * Runs on cancel, such as a back press, not on dismiss, so dismissProgressDialog never notifies
   * the callback.
   */
  @Override
  public void onCancel(DialogInterface dialog) {
    // The superclass runs first, and only then is the host told.
    super.onCancel(dialog);
    notifyCancelled();
  }

  private void notifyCancelled() {
    ProgressDialogCallback callback = getCallback();
    if (callback != null) {
      callback.onCancelled(this);
    }
  }

  /**
   * The parent fragment wins over the activity; a found callback is cached, while a miss is
   * retried on the next call.
   */
  private ProgressDialogCallback getCallback() {
    if (callback == null) {
      if (getParentFragment() instanceof ProgressDialogCallback) {
        callback = (ProgressDialogCallback) getParentFragment();
      }
      else if (getActivity() instanceof ProgressDialogCallback) {
        callback = (ProgressDialogCallback) getActivity();
      }
    }
    return callback;
  }

  /**
   * Typical use: newBuilder().setMessageId(id).setCancelable(false).show(manager).
   */
  public static ProgressDialogFragmentBuilder newBuilder() {
    return new ProgressDialogFragmentBuilder();
  }

  /**
   * Does nothing if no fragment has progressDialogTag. dismiss() can throw once state is saved, so
   * it retries allowing state loss; a second failure is ignored.
   */
  public static void dismissProgressDialog(FragmentManager manager) {
    Fragment fragment = manager.findFragmentByTag(progressDialogTag);
    if (fragment instanceof DialogFragment) {
      try {
        ((DialogFragment) fragment).dismiss();
      } catch (Exception e) {
        try {
          ((DialogFragment) fragment).dismissAllowingStateLoss();
        } catch (Exception e1) {
          // ignore
        }
      }
    }
  }

  public static final class ProgressDialogFragmentBuilder {

    /**
     * Each setter writes into this bundle, so a later call for the same key overrides an earlier
     * one.
     */
    private Bundle args = new Bundle();

    public ProgressDialogFragmentBuilder setMessageId(int messageId) {
      args.putInt(messageIdKey, messageId);
      return this;
    }

    public ProgressDialogFragmentBuilder setCancelable(boolean cancelable) {
      args.putBoolean(cancelableKey, cancelable);
      return this;
    }

    /**
     * show() throws if state is already saved; the fallback commits allowing state loss. The
     * fragment is returned even if both attempts failed.
     */
    public IndeterminateProgressDialogFragment show(FragmentManager manager) {
      // A new fragment on each call; dialogs already under the same tag are not removed first.
      IndeterminateProgressDialogFragment dialogFragment = new IndeterminateProgressDialogFragment();
      dialogFragment.setArguments(args);
      try {
        dialogFragment.show(manager, progressDialogTag);
      } catch (Exception e) {
        try {
          // The fallback adds the same fragment under the same tag, so dismissProgressDialog can
          // still find it.
          FragmentTransaction transaction = manager.beginTransaction();
          transaction.add(dialogFragment, progressDialogTag);
          transaction.commitAllowingStateLoss();
        } catch (Exception e1) {
          // ignore
        }
      }
      return dialogFragment;
    }

  }

  /**
   * The cancelled fragment is passed in, so one host can tell several dialogs apart.
   */
  public interface ProgressDialogCallback {
    void onCancelled(DialogFragment fragment);
  }

}
