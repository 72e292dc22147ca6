/*
 * Shows an AlertDialog built from resource ids in the fragment's arguments and reports button
 * presses to a callback found on the parent fragment or the hosting activity. The nested builder
 * fills the argument Bundle and shows the fragment. onCreate insists on arguments, onCreateDialog
 * reads them into fields, and onClick uses those fields to dispatch and dismiss.
 */
package com.valvatec.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

  /**
   * Keys are prefixed with the class name so they cannot clash with other entries in the same
   * Bundle; each is read in onCreateDialog, most with a default.
   */
  public static final String titleIdKey = MessageDialogFragment.class.getName() + ".titleId";
  public static final String messageIdKey = MessageDialogFragment.class.getName() + ".setMessageId";
  public static final String positiveMessageIdKey = MessageDialogFragment.class.getName()
          + ".positiveMessageId";
  public static final String negativeMessageIdKey = MessageDialogFragment.class.getName()
          + ".negativeMessageId";
  public static final String dataKey = MessageDialogFragment.class.getName() + ".data";
  public static final String dismissOnClickKey = MessageDialogFragment.class.getName()
          + ".dismissOnClick";
  public static final String cancelableKey = MessageDialogFragment.class.getName() + ".cancelable";

  /**
   * Found lazily by getCallback and then kept; while it stays null, clicks only dismiss the
   * dialog.
   */
  private MessageDialogCallback callback;
  /**
   * Nested Bundle taken from dataKey in onCreateDialog; null when the arguments carry none.
   */
  private Bundle data;
  private boolean dismissOnClick;

  /**
   * Non-cancelable at construction, but onCreateDialog replaces this with the cancelable argument,
   * which defaults to true; with no cancelableKey set, the shown dialog ends up cancelable.
   */
  public MessageDialogFragment() {
    setCancelable(false);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fail early, because onCreateDialog reads the arguments without a null check.
    if (getArguments() == null) {
      throw new IllegalArgumentException("Cannot start Message Dialog Fragment " +
              "without arguments.");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = getArguments();
    // A value of 0 means no title is set, and no negative button either for negativeMessageId; the
    // positive label falls back to the platform's OK string.
    int titleId = arguments.getInt(titleIdKey, 0);
    int positiveMessageId = arguments.getInt(positiveMessageIdKey, android.R.string.ok);
    int negativeMessageId = arguments.getInt(negativeMessageIdKey, 0);
    data = arguments.getBundle(dataKey);
    // Defaults to true, so a click dismisses the dialog unless the arguments say otherwise.
    dismissOnClick = arguments.getBoolean(dismissOnClickKey, true);

    // The message id is read with no default, so getInt yields 0 when the builder's setMessageId
    // was not called; both buttons share this fragment as their listener.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setMessage(arguments.getInt(messageIdKey))
            .setPositiveButton(positiveMessageId, this);
    if (titleId != 0) {
      builder.setTitle(titleId);
    }
    if (negativeMessageId != 0) {
      builder.setNegativeButton(negativeMessageId, this);
    }

    // Applied here, after the arguments are available, overriding the constructor's false.
    setCancelable(arguments.getBoolean(cancelableKey, true));

    return builder.create();
  }

  /**
   * The callback runs before dismissal. Only positive and negative buttons are registered in
   * onCreateDialog; any other which value throws, but only when a callback exists.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    if (getCallback() != null) {
      if (which == DialogInterface.BUTTON_POSITIVE) {
        getCallback().onPositiveClick(this);
      }
      else if (which == DialogInterface.BUTTON_NEGATIVE) {
        getCallback().onNegativeClick(this);
      }
      else {
        throw new RuntimeException("Button of value " + which + " is not implemented.");
      }
    }
    if (dismissOnClick) {
      dismissSafely();
    }
  }

  /**
   * The parent fragment wins over the activity; if neither implements the interface, null is
   * returned and the lookup is tried again on the next call.
   */
  private MessageDialogCallback getCallback() {
    if (callback == null) {
      if (getParentFragment() instanceof MessageDialogCallback) {
        callback = (MessageDialogCallback) getParentFragment();
      } else if (getActivity() instanceof MessageDialogCallback) {
        callback = (MessageDialogCallback) getActivity();
      }
    }
    return callback;
  }

  /**
   * dismiss throws IllegalStateException once the host's state has been saved; the fallback allows
   * state loss, and a failure there too is swallowed.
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

  public static MessageDialogFragmentBuilder newBuilder() {
    return new MessageDialogFragmentBuilder();
  }

  /**
   * Each setter writes into one Bundle that show attaches to a new fragment as its arguments;
   * setters return this for chaining.
   */
  public static final class MessageDialogFragmentBuilder {

    private Bundle args = new Bundle();
    private String tag;

    public MessageDialogFragmentBuilder setTitleId(int titleId) {
      args.putInt(titleIdKey, titleId);
      return this;
    }

    public MessageDialogFragmentBuilder setMessageId(int messageId) {
      args.putInt(messageIdKey, messageId);
      return this;
    }

    public MessageDialogFragmentBuilder setPositiveMessageId(int positiveMessageId) {
      args.putInt(positiveMessageIdKey, positiveMessageId);
      return this;
    }

    public MessageDialogFragmentBuilder setNegativeMessageId(int negativeMessageId) {
      args.putInt(negativeMessageIdKey, negativeMessageId);
      return this;
    }

    /**
     * Left null unless set; passed as the fragment tag in both show paths.
     */
    public MessageDialogFragmentBuilder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    /**
     * Returns the new fragment even when both attempts to show it fail.
     */
    public MessageDialogFragment show(FragmentManager manager) {
      MessageDialogFragment dialogFragment = new MessageDialogFragment();
      dialogFragment.setArguments(args);
      try {
        dialogFragment.show(manager, tag);
      } catch (Exception e) {
        try {
          FragmentTransaction transaction = manager.beginTransaction();
          transaction.add(dialogFragment, tag);
          transaction.commitAllowingStateLoss();
        } catch (Exception e2) {
          // ignore
        }
      }
      return dialogFragment;
    }

  }

  /**
   * Both methods receive the dialog fragment that was clicked, letting one host tell several
   * dialogs apart, for example by tag.
   */
  public interface MessageDialogCallback {
    void onPositiveClick(MessageDialogFragment fragment);

    void onNegativeClick(MessageDialogFragment fragment);
  }

}
