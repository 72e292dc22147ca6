package com.quarimex.etagcyodvwepowz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quatavik.ui.main.MainActivity;
import com.torterel.ui.widgets.CheckBoxControl;
import com.valvatec.app.ui.dialog.GPSFixDialogFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GPS-fix choices from the main screen are stored at once and shown again on the next opening. */
@RunWith(RobolectricTestRunner.class)
public class GPSFixDialogTest {
    private static final String DIALOG_TAG = MainActivity.class.getName() + ".dialog";
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View open(MainActivity activity) {
        activity.findViewById(R.id.gps_fix_button).performClick();
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        assertTrue(dialog instanceof GPSFixDialogFragment);
        return dialog.getView();
    }

    private static CheckBoxControl box(View dialog, int id) {
        return (CheckBoxControl) dialog.findViewById(id);
    }

    @Test
    public void choicesPersist() {
        App.getServiceLocator().getSettings().set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View dialog = open(activity);
        assertTrue(box(dialog, R.id.default_button).isChecked());
        box(dialog, R.id.fix_1_button).performClick();
        idle();
        box(dialog, R.id.fix_3_button).performClick();
        idle();
        box(dialog, R.id.fix_4_button).performClick();
        idle();
        dialog.findViewById(R.id.close_button).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG));

        SettingsManager settings = App.getServiceLocator().getSettingsManager();
        assertTrue(settings.isAgpsReset());
        assertEquals("android_handler", settings.getBackgroundThread());

        View reopened = open(activity);
        assertTrue(box(reopened, R.id.fix_1_button).isChecked());
        assertFalse(box(reopened, R.id.fix_3_button).isChecked());
        assertTrue(box(reopened, R.id.fix_4_button).isChecked());
        assertFalse(box(reopened, R.id.default_button).isChecked());
    }
}
