package com.quarimex.etagcyodvwepowz.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.android.apksig.ApkVerifier;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quatavik.ui.main.MainActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.TextControl;
import com.valvatec.app.ui.dialog.PrivacyModeDialogFragment;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Privacy mode from the main screen: the name length rule, then a renamed, signed copy of the app handed to the
 * package installer. The app's own APK is the build's resources.ap_, which Robolectric names as sourceDir.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyModeDialogTest {
    private static final String DIALOG_TAG = MainActivity.class.getName() + ".dialog";
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        App.getServiceLocator().getSettings().set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openPrivacyMode(String name) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.privacy_mode_button).performClick();
        idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        assertTrue(dialog instanceof PrivacyModeDialogFragment);
        ((TextControl) dialog.getView().findViewById(R.id.new_app_name_text)).setText(name);
        dialog.getView().findViewById(R.id.start_button).performClick();
        idle();
        return activity;
    }

    @Test
    public void shortNameShowsLengthError() {
        MainActivity activity = openPrivacyMode("Short");
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        MessageDialogFragment error = (MessageDialogFragment) dialog.getChildFragmentManager()
            .findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG);
        assertNotNull(error);
        assertEquals(activity.getString(R.string.privacy_new_app_name_length_error, 10, 20),
            error.getArguments().getString(MessageDialogFragment.messageKey));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void validNameMakesRenamedSignedCopyAndStartsInstaller() throws Exception {
        MainActivity activity = openPrivacyMode("Travel Notes");

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG));

        File[] apks = new File(activity.getCacheDir(), "privacy_mode").listFiles((dir, name) -> name.endsWith(".apk"));
        assertEquals(1, apks.length);
        assertTrue(install.getData().toString().endsWith(apks[0].getName()));
        Map<String, String> manifest = ApkClonerTest.manifestValues(apks[0]);
        String packageName = manifest.get("manifest/package");
        String label = manifest.get("application/label");
        assertEquals("Travel Notes", label);
        assertNotEquals(activity.getPackageName(), packageName);
        assertTrue(packageName, packageName.startsWith("com.travelnotes."));
        assertTrue(new ApkVerifier.Builder(apks[0]).build().verify().isVerified());
    }
}
