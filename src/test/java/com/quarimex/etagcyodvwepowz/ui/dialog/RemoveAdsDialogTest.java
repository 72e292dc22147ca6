package com.quarimex.etagcyodvwepowz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quatavik.ui.main.MainActivity;
import com.valvatec.app.ui.dialog.RemoveAdsDialogFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Remove ads from the main screen: both products offered, a confirmed buy is not paid and the ads stay. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsDialogTest {
    private static final String DIALOG_TAG = MainActivity.class.getName() + ".dialog";
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buyIsNotPaidAndAdsStay() {
        SettingsStore store = App.getServiceLocator().getSettings();
        store.set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.unlock_version_button).performClick();
        idle();

        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        assertTrue(dialog instanceof RemoveAdsDialogFragment);
        View permanent = dialog.getView().findViewById(R.id.buy_permanent_button);
        assertTrue(permanent.isEnabled());
        assertTrue(dialog.getView().findViewById(R.id.buy_monthly_button).isEnabled());

        permanent.performClick();
        idle();
        MessageDialogFragment confirmation = null;
        for (Fragment child : dialog.getChildFragmentManager().getFragments()) {
            if (child instanceof MessageDialogFragment) confirmation = (MessageDialogFragment) child;
        }
        assertNotNull(confirmation);
        ((android.support.v7.app.AlertDialog) confirmation.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0L, (long) store.getOrDefault(SettingKey.REMOVE_ADS_MONTHLY_EXPIRATION_DATE, 0L));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner_ad_view).getVisibility());
        activity.findViewById(R.id.unlock_version_button).performClick();
        idle();
        Fragment again = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        assertTrue(again.getView().findViewById(R.id.buy_permanent_button).isEnabled());
        assertTrue(again.getView().findViewById(R.id.buy_monthly_button).isEnabled());
    }
}
