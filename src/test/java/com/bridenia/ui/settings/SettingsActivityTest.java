/*
 * Drives the settings screen through Robolectric, feeding values to its preferences' change and
 * click listeners and checking both the summaries shown and what the shared settings manager
 * returns afterwards. open() builds a fresh activity and looks up its settings fragment, and tests
 * call it again midway to show that stored values survive a new visit. Confirmation dialogs are
 * found by tag in the fragment's child fragment manager and accepted through their positive
 * button. Restarts are checked through the shadow process and alarm manager, and backup files
 * through streams registered on the shadow content resolver.
 */
package com.bridenia.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.TextView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.place.PlaceRepository;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quatavik.ui.main.MainActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.SliderPreference;

import io.realm.Realm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The settings screen as the main screen's drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Replaced on every open(), so lookups after a reopen read the newest screen.
     */
    private SettingsActivity activity;
    private SettingsFragment fragment;
    /**
     * The same settings manager the app's services read, so values written through the screen can
     * be checked here directly.
     */
    private final SettingsManager settings = App.getServiceLocator().getSettingsManager();

    @Before
    public void setUp() {
        // Only the IO scheduler is replaced, so disk work the screen starts finishes on the test
        // thread before the next line.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        open();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private void open() {
        // The intent the main screen's drawer sends for its settings item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        // The fragment sits in the framework fragment manager under R.id.content, not in a support
        // manager.
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Preference pref(int keyId) {
        // Preference keys are string resources, so the key is resolved through the activity before
        // the lookup.
        return fragment.findPreference(activity.getString(keyId));
    }

    // what a preference does with the value the user picked
    private static boolean change(Preference preference, Object value) {
        // Calls the listener the screen installed, as if the user had picked the value; the
        // boolean is that listener's verdict on accepting it. Every preference passed here must
        // have such a listener.
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    private void clickPositive(String tag) {
        // Dialogs are shown from the fragment, so they live in its child fragment manager under
        // their tag.
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void changedValuesPersistForTheJoystickService() {
        // The speed arrives as text, as an edit field gives it; 6.5 is parsed to 6.5f and
        // accepted.
        assertTrue(change(pref(R.string.settings_walking_speed), "6.5"));
        // The joystick size is an integer percentage: 120 reads back as scale 120 and as the
        // summary 120% after reopening.
        change(pref(R.string.settings_joystick_size), 120);
        change(pref(R.string.settings_select_background_thread), "android_handler");
        // a typo in a number is ignored, the stored value stays
        change(pref(R.string.settings_walking_speed), "6,x");

        // the getters the overlay service and its joystick read
        assertEquals(6.5f, settings.getWalkingSpeed(), 0f);
        assertEquals(120, settings.getJoystickScale());
        assertEquals("android_handler", settings.getTimerMode());

        // a new visit shows the stored values, and nothing was overwritten by a string
        open();
        // The list summary shows the entry label for the stored value, not the raw
        // android_handler.
        assertEquals("Android handler", pref(R.string.settings_select_background_thread).getSummary());
        assertEquals("120%", pref(R.string.settings_joystick_size).getSummary());
        assertEquals(6.5f, settings.getWalkingSpeed(), 0f);
    }

    @Test
    public void rotationKeepsOneSettingsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        // recreate() rebuilds the activity as a rotation would; the count below catches a second
        // settings fragment added on top of the one the framework restores.
        SettingsActivity rotated = Robolectric.buildActivity(SettingsActivity.class, intent).setup().recreate().get();
        idle();
        int screens = 0;
        for (android.app.Fragment shown : rotated.getFragmentManager().getFragments()) {
            screens += shown instanceof SettingsFragment ? 1 : 0;
        }
        assertEquals(1, screens);
    }

    @Test
    public void sliderDialogShowsAStoredMinimum() {
        // Stored before reopening, so the dialog opened below is built from the stored value.
        change(pref(R.string.settings_joystick_size), 50);  // the slider's lower limit
        open();
        SliderPreference size = (SliderPreference) pref(R.string.settings_joystick_size);
        // Opens the dialog directly; its value label shows the number with a percent sign.
        size.showDialog(null);
        assertEquals("50%", ((TextView) size.getDialog().findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void suspendedMockingDisablesIndirectMockingAndPinsIntervals() {
        SwitchPreference indirect = (SwitchPreference) pref(R.string.settings_enable_indirect_mocking);
        // Indirect mocking is switched on first so the next change has something to turn off.
        change(indirect, true);
        assertTrue(settings.isIndirectMocking());

        // Turning on suspended mocking forces indirect mocking off in the store and on its switch,
        // greys the switch out and pins the update interval to 1000.
        change(pref(R.string.settings_enable_suspended_mocking), true);
        assertFalse(settings.isIndirectMocking());
        assertFalse(indirect.isEnabled());
        assertFalse(indirect.isChecked());
        assertEquals(1000, settings.getUpdateInterval());

        // the auto-suspend switch, disabled at bind time, keeps its listener once enabled
        Preference autoSuspend = pref(R.string.settings_enable_auto_suspend_location);
        // Enabled by the time it is read, and a change through its listener is still stored and
        // enables the interval setting beneath it.
        assertTrue(autoSuspend.isEnabled());
        change(autoSuspend, true);
        assertTrue(settings.isAutoSuspendLocation());
        assertTrue(pref(R.string.settings_auto_suspend_interval).isEnabled());
    }

    @Test
    public void anotherLanguageAppliesToScreensAfterTheRestart() {
        // The choice is not applied at once: idle lets the confirmation dialog show, and its
        // positive button starts the restart.
        change(pref(R.string.settings_select_language), "de");
        idle();
        clickPositive(SettingsFragment.selectLanguageDialog);

        // the process ends and an alarm relaunches the main screen
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The relaunch is scheduled on the alarm manager as a pending intent whose saved intent
        // names the main screen.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());

        // a fresh process starts in the system language
        Locale.setDefault(Locale.US);
        // Resets both the default locale and the application resources to US English, as a new
        // process starts, so German after open() can only come from the stored choice.
        Resources appResources = RuntimeEnvironment.getApplication().getResources();
        Configuration configuration = new Configuration(appResources.getConfiguration());
        configuration.setLocale(Locale.US);
        appResources.updateConfiguration(configuration, appResources.getDisplayMetrics());

        open();
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The summary names the language in its own form.
        assertEquals("Deutsch", pref(R.string.settings_select_language).getSummary());
    }

    @Test
    public void backupRestoresADeletedFavourite() {
        PlaceRepository places = App.getServiceLocator().getPlaceRepository();
        places.insertLocation(PlaceLocation.builder().id("").name("Home").address("").latitude(1).longitude(2)
                .altitude(0).sortOrder(0).build()).toBlocking().value();

        // Reads and writes at this URI go to the byte streams registered on the shadow resolver,
        // so the backup never touches a real file.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/backup.realm");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        ContentResolver resolver = activity.getContentResolver();
        shadowOf(resolver).registerOutputStream(document, saved);

        // Clicking save starts a create-document request; answering it with RESULT_OK and the URI
        // makes the screen write the database into the registered stream.
        pref(R.string.settings_save_database).getOnPreferenceClickListener().onPreferenceClick(null);
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // The suggested title is backup_, then exactly 14 digits, then .realm.
        assertTrue(create.getStringExtra(Intent.EXTRA_TITLE).matches("backup_\\d{14}\\.realm"));
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(document));
        idle();
        assertTrue(saved.size() > 0);

        // The favourite is deleted after the backup so only the restore can bring it back.
        places.deleteLocation(places.getAllLocations().toBlocking().value().get(0)).toBlocking().value();
        assertEquals(0, places.getAllLocations().toBlocking().value().size());

        // The saved bytes are served back at the same URI for the restore to read.
        shadowOf(resolver).registerInputStream(document, new ByteArrayInputStream(saved.toByteArray()));
        pref(R.string.settings_restore_database).getOnPreferenceClickListener().onPreferenceClick(null);
        Intent get = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        shadowOf(activity).receiveResult(get, Activity.RESULT_OK, new Intent().setData(document));
        idle();

        List<String> names = new ArrayList<>();
        for (PlaceLocation place : places.getAllLocations().toBlocking().value()) {
            names.add(place.getName());
        }
        // The restored data holds the deleted favourite again, and nothing else.
        assertEquals("[Home]", names.toString());
        // The backup dialog's tag is built from the fragment's class name; accepting it ends the
        // process.
        clickPositive(SettingsFragment.class.getName() + ".backupDialog");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aFileThatIsNoBackupIsRefusedAndTheDataStays() {
        PlaceRepository places = App.getServiceLocator().getPlaceRepository();
        places.insertLocation(PlaceLocation.builder().id("").name("Home").address("").latitude(1).longitude(2)
                .altitude(0).sortOrder(0).build()).toBlocking().value();
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/notes.txt");
        // Plain text at the chosen URI, so the restore has to recognise the file is not a database
        // and refuse it.
        shadowOf(activity.getContentResolver()).registerInputStream(document,
                new ByteArrayInputStream("a note that is no backup\n".getBytes()));

        pref(R.string.settings_restore_database).getOnPreferenceClickListener().onPreferenceClick(null);
        Intent get = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(get, Activity.RESULT_OK, new Intent().setData(document));
        idle();

        DialogFragment error = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG);
        // The refusal appears as a message dialog under the shared message tag, carrying the
        // restore error text.
        assertEquals(activity.getString(R.string.database_restore_error), shadowOf((AlertDialog) error.getDialog()).getMessage().toString());
        // the next start reads the file again and still finds the favourite
        Realm.init(activity.getApplication());
        assertEquals("Home", places.getAllLocations().toBlocking().value().get(0).getName());
    }

    @Test
    public void anAppNameWithPercentStaysReadableInTheAutoStartList() {
        // A launcher app whose label holds a percent sign, registered under the main-launcher
        // intent.
        ResolveInfo app = new ResolveInfo();
        app.nonLocalizedLabel = "100% Fit";
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "org.sample.fit";
        app.activityInfo.name = "org.sample.fit.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
        // Reopened so the auto-start list is built again with the app just registered.
        open();

        ListPreference autoStart = (ListPreference) pref(R.string.settings_auto_start_app);
        assertTrue(autoStart.isEnabled());
        assertEquals("None", autoStart.getSummary());
        // Entries take the form label;package: the label becomes the summary and the part after
        // the semicolon is stored as the package.
        change(autoStart, "100% Fit;org.sample.fit");
        // The percent sign is shown as written, not taken as a format sign.
        assertEquals("100% Fit", autoStart.getSummary());
        assertEquals("org.sample.fit", settings.getAutoStartAppPackage());

        open();
        assertEquals("100% Fit", pref(R.string.settings_auto_start_app).getSummary());
        // After a reopen the stored choice is selected again with its full label;package value.
        assertEquals("100% Fit;org.sample.fit", ((ListPreference) pref(R.string.settings_auto_start_app)).getValue());
    }
}
