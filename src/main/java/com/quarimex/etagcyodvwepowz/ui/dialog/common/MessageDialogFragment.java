/*
 * Shows an alert dialog whose title, message, button labels, cancelability and an opaque data
 * bundle all come from fragment arguments, which the nested builder fills and attaches when it
 * shows a new instance. onCreateDialog reads those arguments into the dialog and two fields. Each
 * button press goes through onClick to a MessageDialogListener, looked up first on the parent
 * fragment and then on the activity. The listener can read the data bundle back through
 * getDataBundle. Dismissal and showing both fall back to state-loss variants when the normal call
 * throws.
 */
package com.quarimex.etagcyodvwepowz.ui.dialog.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.quarimex.etagcyodvwepowz.ui.base.BaseSupportFragment;

public class MessageDialogFragment extends BaseSupportFragment implements DialogInterface.OnClickListener {

    /**
     * Each key is prefixed with the class name so it stays apart from unrelated entries in the
     * same arguments bundle.
     */
    public static final String titleIdKey = MessageDialogFragment.class.getName() + ".titleId";
    public static final String messageIdKey = MessageDialogFragment.class.getName() + ".setMessageId";
    public static final String messageKey = MessageDialogFragment.class.getName() + ".setMessage";
    public static final String positiveMessageIdKey = MessageDialogFragment.class.getName() + ".positiveMessageId";
    public static final String negativeMessageIdKey = MessageDialogFragment.class.getName() + ".negativeMessageId";
    public static final String dataKey = MessageDialogFragment.class.getName() + ".data";
    public static final String dismissOnClickKey = MessageDialogFragment.class.getName() + ".dismissOnClick";
    public static final String cancelableKey = MessageDialogFragment.class.getName() + ".cancelable";
    private Bundle dataBundle;
    private boolean dismissOnClick;
    private MessageDialogListener listener;

    public MessageDialogFragment() {
        // onCreateDialog replaces this with the cancelable argument, which defaults to true, so
        // this false only holds until the dialog is built.
        setCancelable(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog reads every setting from the arguments, so a fragment made without them
        // fails here instead of later on a null bundle.
        if (getArguments() == null)
            throw new IllegalArgumentException("Cannot start Message Dialog Fragment without arguments.");
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Zero means unset: a zero title is skipped, a zero message id falls back to the string
        // message, and a zero negative id leaves the negative button out; the positive label
        // defaults to the platform OK string.
        final int titleId = args.getInt(titleIdKey, 0);
        final int messageId = args.getInt(messageIdKey, 0);
        final int positiveMessageId = args.getInt(positiveMessageIdKey, android.R.string.ok);
        final int negativeMessageId = args.getInt(negativeMessageIdKey, 0);
        // Kept in fields because onClick and getDataBundle need them after the dialog exists;
        // dismissOnClick defaults to true, and the builder has no setter for it.
        dataBundle = args.getBundle(dataKey);
        dismissOnClick = args.getBoolean(dismissOnClickKey, true);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(positiveMessageId, this);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        // A message resource id takes priority over a plain string when both were put into the
        // arguments.
        if (messageId == 0) {
            builder.setMessage(args.getString(messageKey, ""));
        } else {
            builder.setMessage(messageId);
        }
        if (negativeMessageId != 0) {
            builder.setNegativeButton(negativeMessageId, this);
        }
        // Applied after construction, so the builder's setCancelable value, or true when absent,
        // replaces the constructor's false.
        setCancelable(args.getBoolean(cancelableKey, true));
        return builder.create();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Without a listener nothing is notified, but the click still dismisses when
        // dismissOnClick is set. A button value other than positive or negative throws, but only
        // when a listener exists.
        if (getListener() != null) {
            if (which == Dialog.BUTTON_POSITIVE) {
                getListener().onPositiveClicked(this);
            } else if (which == Dialog.BUTTON_NEGATIVE) {
                getListener().onNegativeClicked(this);
            } else {
                throw new RuntimeException("Button of value " + which + " is not implemented.");
            }
        }
        if (dismissOnClick) {
            dismissSafely();
        }
    }

    public Bundle getDataBundle() {
        return dataBundle;
    }

    /**
     * Checks the parent fragment first, then the activity, and caches the first match; a miss
     * leaves the field null so the next call looks again.
     */
    private MessageDialogListener getListener() {
        if (listener == null) {
            if (getParentFragment() instanceof MessageDialogListener) {
                listener = (MessageDialogListener) getParentFragment();
            } else if (getActivity() instanceof MessageDialogListener) {
                listener = (MessageDialogListener) getActivity();
            }
        }
        return listener;
    }

    /**
     * dismiss can throw once the host has saved its state; the fallback dismisses allowing state
     * loss, and a failure there is swallowed so callers never see an exception.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception ignore) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception ignorable) {

            }
        }
    }

    public static MessageDialogBuilder builder() {
        return new MessageDialogBuilder();
    }

    public static final class MessageDialogBuilder {

        /**
         * Filled by the setters and handed to the fragment in show; the tag is kept outside the
         * bundle because it is a FragmentManager tag, not an argument.
         */
        private Bundle arguments = new Bundle();
        private String tag;

        public MessageDialogBuilder setTitleId(final int titleId) {
            arguments.putInt(titleIdKey, titleId);
            return this;
        }

        public MessageDialogBuilder setMessageId(final int messageId) {
            arguments.putInt(messageIdKey, messageId);
            return this;
        }

        public MessageDialogBuilder setMessage(final String message) {
            arguments.putString(messageKey, message);
            return this;
        }

        public MessageDialogBuilder setPositiveMessageId(final int messageId) {
            arguments.putInt(positiveMessageIdKey, messageId);
            return this;
        }

        public MessageDialogBuilder setNegativeMessageId(final int messageId) {
            arguments.putInt(negativeMessageIdKey, messageId);
            return this;
        }

        public MessageDialogBuilder setData(final Bundle data) {
            arguments.putBundle(dataKey, data);
            return this;
        }

        public MessageDialogBuilder setTag(final String tag) {
            this.tag = tag;
            return this;
        }

        public MessageDialogBuilder setCancelable(final boolean cancelable) {
            arguments.putBoolean(cancelableKey, cancelable);
            return this;
        }

        /**
         * Tries a normal show first and, if that throws, adds the fragment in a transaction
         * committed allowing state loss; the fragment is returned even if both attempts failed and
         * it was never attached.
         */
        public MessageDialogFragment show(final FragmentManager manager) {
            final MessageDialogFragment fragment = new MessageDialogFragment();
            fragment.setArguments(arguments);
            try {
                fragment.show(manager, tag);
            } catch (Exception ignore) {
                try {
                    final FragmentTransaction transaction = manager.beginTransaction();
                    transaction.add(fragment, tag);
                    transaction.commitAllowingStateLoss();
                } catch (Exception ignorable) {

                }
            }
            return fragment;
        }
    }

    /**
     * Implemented by the parent fragment or activity; each callback receives the dialog itself so
     * its data bundle can be read.
     */
    public interface MessageDialogListener {
        void onPositiveClicked(MessageDialogFragment dialogFragment);

        void onNegativeClicked(MessageDialogFragment dialogFragment);
    }
}
