/*
 * Checks two paths of the About screen under Robolectric: the share button sends a chooser
 * wrapping an ACTION_SEND whose text includes the stored download URL, and the dialogs reached
 * from the screen decide whether a mail chooser starts. Settings are written through the app's
 * service locator before the activity is built, and idle() drains the main looper after each click
 * so dialogs and started intents exist before they are inspected.
 */
package com.lorrerio.lorriren.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.dratara.joystick.app.App;
import com.lorrerio.lorriren.R;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareCarriesDownloadUrl() {
        // Set before the activity is built, so the share text can include it.
        App.getServiceLocator().getSettings().set(SettingKey.DOWNLOAD_URL, "https://downloads.example.com/joystick.apk");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the version string resource formatted with 4.0.5.
        assertEquals(activity.getString(R.string.version, "4.0.5"), activity.mVersion.getText().toString());
        activity.findViewById(R.id.share_button).performClick();
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://downloads.example.com/joystick.apk"));
    }

    @Test
    public void okOnErrorDialogSendsNoMailButFeedbackAnswerDoes() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The error dialog is found by MessageDialogs.MESSAGE_DIALOG_TAG; its OK button must start
        // no activity.
        MessageDialogs.showErrorDialog(R.string.sorry_unknown_error, activity.getSupportFragmentManager());
        idle();
        MessageDialogFragment error = (MessageDialogFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG);
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Rate us with two stars asks for feedback; its positive answer opens the mail chooser
        activity.findViewById(R.id.rate_button).performClick();
        idle();
        // The rate dialog is taken as the first fragment, so no other fragment may be attached at
        // this point.
        android.support.v4.app.Fragment rate = activity.getSupportFragmentManager().getFragments().get(0);
        ((android.widget.RatingBar) rate.getView().findViewById(R.id.rating)).setRating(2f);
        rate.getView().findViewById(R.id.rate_button).performClick();
        idle();
        MessageDialogFragment feedback = (MessageDialogFragment) activity.getSupportFragmentManager()
            .findFragmentByTag(com.valvatec.app.ui.dialog.RateUsDialogFragment.FEEDBACK_DIALOG_TAG);
        ((AlertDialog) feedback.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // After the feedback answer RATE_ENABLED reads false although the default passed is true,
        // so the answer switched it off.
        assertEquals(false, App.getServiceLocator().getSettings().getOrDefault(SettingKey.RATE_ENABLED, true));
    }
}
