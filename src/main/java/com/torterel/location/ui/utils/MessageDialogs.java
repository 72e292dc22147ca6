/*
 * Shows a one-button message dialog whose title and message come either from string resources or
 * from literal text. Every public entry point funnels into showDialogInternal, where resource id 0
 * means absent: a zero title is skipped, and a zero message id selects the literal text. If
 * showing the dialog throws, the same message is shown as a long Toast on the application context.
 */
package com.torterel.location.ui.utils;

import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.torterel.location.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;

public final class MessageDialogs {

    /**
     * Every dialog shown here gets this tag, built from the class name.
     */
    public static final String MESSAGE_DIALOG_TAG =
            MessageDialogs.class.getName() + ".messageDialog";

    public static void showErrorDialog(int messageTextId, FragmentManager fragmentManager) {
        showResourceDialog(R.string.error_title, messageTextId, fragmentManager);
    }

    public static void showMessageDialog(int messageTextId, FragmentManager fragmentManager) {
        showResourceDialog(0, messageTextId, fragmentManager);
    }

    public static void showResourceDialog(
            int titleTextId,
            int messageTextId,
            FragmentManager fragmentManager) {

        showDialogInternal(titleTextId, messageTextId, null, fragmentManager);
    }

    public static void showTextDialog(
            int titleTextId,
            String messageText,
            FragmentManager fragmentManager) {

        // Passing 0 as the message id is what routes showDialogInternal to the literal text.
        showDialogInternal(titleTextId, 0, messageText, fragmentManager);
    }

    private static void showDialogInternal(
            int titleTextId,
            int messageTextId,
            String messageText,
            FragmentManager fragmentManager) {

        MessageDialogFragment.MessageDialogBuilder dialogBuilder = MessageDialogFragment.builder().setPositiveMessageId(
                android.R.string.ok).setTag(
                MESSAGE_DIALOG_TAG);

        if (titleTextId != 0) {
            dialogBuilder.setTitleId(titleTextId);
        }

        if (messageTextId == 0) {
            dialogBuilder.setMessage(messageText);
        } else {
            dialogBuilder.setMessageId(messageTextId);
        }

        // Any exception from show is swallowed, and the message goes out as a Toast instead; the
        // title is dropped on that path.
        try {
            dialogBuilder.show(fragmentManager);
        } catch (Exception ignore) {
            if (messageTextId == 0) {
                Toast.makeText(App.getAppContext(), messageText, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(App.getAppContext(), messageTextId, Toast.LENGTH_LONG).show();
            }
        }
    }

    private MessageDialogs() {
    }
}
