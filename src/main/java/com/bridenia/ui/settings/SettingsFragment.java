/*
 * Shows the app's settings as Android preferences. On every resume it looks up each preference by
 * key, fills it from the settings manager and attaches a listener whose handler writes the new
 * value back under a SettingsStore key. Several settings depend on each other: suspended mocking
 * locks and clears indirect mocking, gates the auto-suspend switch and its interval, and pins the
 * process, update and idle intervals to 1000 ms. Changes that need more than a stored value go
 * through tagged message dialogs whose buttons land in onPositiveClick and onNegativeClick. A new
 * language or a restored database leads to a scheduled relaunch and a process kill, and toggling
 * the fused location service waits for confirmation while the pending choice is held in
 * locationServiceDisabled. Backups are saved and restored by sending document-picker intents, then
 * running the backup manager's Rx calls on the returned Uri behind a non-cancelable progress
 * dialog.
 */
package com.bridenia.ui.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.mockgps.locationmocker.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.settings.LocaleContextWrapper;
import com.quarimex.etagcyodvwepowz.settings.MockLocationProvider;
import com.quarimex.etagcyodvwepowz.settings.RealmBackupManager;
import com.quarimex.etagcyodvwepowz.settings.SettingsManager;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.valvatec.app.ui.dialog.MessageDialogFragment;
import com.valvatec.app.ui.dialog.IndeterminateProgressDialogFragment;
import com.quatavik.ui.main.MainActivity;
import com.torterel.location.ui.utils.MessageDialogs;
import com.torterel.ui.widgets.SliderPreference;
import com.torterel.ui.widgets.ValueEditTextPreference;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as the button callback for the message dialogs it shows. The dialog tags below tell
 * onPositiveClick and onNegativeClick which flow a press belongs to, and presses on any other tag
 * are ignored.
 */
public class SettingsFragment extends PreferenceFragment implements MessageDialogFragment.MessageDialogCallback {

	/**
	 * Builds the timestamp in the suggested backup file name as 14 digits, from year down to
	 * second, with no separators. SimpleDateFormat is not thread-safe, and here it is only used
	 * from onSaveDatabaseClick.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * The tags are built from the class name, which makes a clash with other dialog tags in the
	 * child fragment manager unlikely. A tag both keeps showTaggedDialog from stacking a second
	 * copy and routes the button press in onPositiveClick.
	 */
	static final String selectLanguageDialog = SettingsFragment.class.getName() + ".selectLanguageDialog";

	/**
	 * Tag of the confirmation dialog for enabling or disabling the fused location service. Both
	 * onPositiveClick and onNegativeClick act on it.
	 */
	static final String disableMessageDialog = SettingsFragment.class.getName() + ".disableMessageDialog";

	/**
	 * Tag of the follow-up notice shown after the fused location service state has changed.
	 * onPositiveClick has no branch for it, so its OK button only closes it.
	 */
	private static final String restartMessageDialog = SettingsFragment.class.getName() + ".restartMessageDialog";

	/**
	 * Tag of the dialog shown after a successful restore. Its positive button takes the same
	 * relaunch path as the language dialog.
	 */
	private static final String backupDialog = SettingsFragment.class.getName() + ".backupDialog";

	/**
	 * Source and sink of every stored value on this screen. It is set in initServices before any
	 * preference is bound.
	 */
	SettingsManager settings;

	LocaleContextWrapper localeManager;

	private RealmBackupManager databaseManager;

	ListPreference languagePref;

	private Preference developerOptionsPref;

	private SwitchPreference preventScreenshotsPref;

	private SwitchPreference displayDistanceInfoPref;

	private SwitchPreference suspendedMockingPref;

	private SwitchPreference autoSuspendLocationPref;

	private ValueEditTextPreference autoSuspendIntervalPref;

	private SwitchPreference indirectMockingPref;

	private SwitchPreference systemModePref;

	private SwitchPreference disableLocationServicePref;

	private SwitchPreference agpsResetPref;

	ListPreference backgroundThreadPref;

	private SwitchPreference saveLocationPref;

	private SwitchPreference autoCloseAppPref;

	private SwitchPreference autoStartJoystickPref;

	ListPreference autoStartAppPref;

	ListPreference joystickTypePref;
	SliderPreference joystickSizePref;
	SliderPreference joystickOpacityPref;

	private Preference saveDatabasePref;

	private Preference restoreDatabasePref;

	private ValueEditTextPreference walkingSpeedPref;

	private ValueEditTextPreference joggingSpeedPref;

	private ValueEditTextPreference runningSpeedPref;

	private ValueEditTextPreference processIntervalPref;

	private ValueEditTextPreference updateIntervalPref;

	private ValueEditTextPreference idleIntervalPref;
	ValueEditTextPreference idleOffsetPref;
	ValueEditTextPreference headingAngleOffsetPref;

	private ValueEditTextPreference speedOffsetPref;
	private ValueEditTextPreference altitudeOffsetPref;
	private ValueEditTextPreference minIdleAccuracyPref;
	private ValueEditTextPreference maxIdleAccuracyPref;
	private ValueEditTextPreference minMovingAccuracyPref;
	private ValueEditTextPreference maxMovingAccuracyPref;

	/**
	 * Holds the pending or confirmed state of the fused location switch.
	 * onDisableLocationServiceChanged sets it to the requested value before the user confirms, and
	 * the negative button or a failed change flips it back. Read it together with the dialog step
	 * in progress.
	 */
	boolean locationServiceDisabled;

	/**
	 * Starts out already unsubscribed, so the first unsubscribe in setupAutoStartApp is a no-op.
	 * It holds the installed-app lookup, so a repeated resume or onDestroyView can cancel a load
	 * still in flight.
	 */
	private Subscription subscription = rx.subscriptions.Subscriptions.unsubscribed();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The services must be fetched before the screen is bound, because bindPreferences in
		// onResume relies on these fields.
		initServices();
		addPreferencesFromResource(R.xml.settings_unlocked);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Binding on every resume, not once in onCreate, refreshes each preference from stored
		// state. The fused location component state read from the package manager is also picked
		// up again when the user returns.
		bindPreferences();
	}

	@Override
	public void onDestroyView() {
		// Stops a pending installed-app lookup, so its result is not delivered to the preferences
		// of a view that is gone.
		subscription.unsubscribe();
		super.onDestroyView();
	}

	private void initServices() {
		settings = App.getServiceLocator().getSettingsManager();
		localeManager = App.getServiceLocator().getLocaleContextWrapper();
		databaseManager = App.getServiceLocator().getRealmBackupManager();
	}

	private void bindPreferences() {
		// Each lookup casts to the widget type the XML resource is expected to hold. A key missing
		// from R.xml.settings_unlocked yields null, and the matching setup call below then throws.
		languagePref = (ListPreference) findPreference(getString(R.string.settings_select_language));
		developerOptionsPref = findPreference(getString(R.string.settings_developer_options));

		preventScreenshotsPref = (SwitchPreference) findPreference(getString(R.string.settings_prevent_screenshots));
		displayDistanceInfoPref = (SwitchPreference) findPreference(getString(R.string.settings_display_distance_info));
		suspendedMockingPref = (SwitchPreference) findPreference(getString(R.string.settings_enable_suspended_mocking));
		autoSuspendLocationPref = (SwitchPreference) findPreference(getString(R.string.settings_enable_auto_suspend_location));
		autoSuspendIntervalPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_auto_suspend_interval));

		indirectMockingPref = (SwitchPreference) findPreference(getString(R.string.settings_enable_indirect_mocking));
		systemModePref = (SwitchPreference) findPreference(getString(R.string.settings_enable_system_mode));

		disableLocationServicePref = (SwitchPreference) findPreference(getString(R.string.settings_disable_location_service));
		agpsResetPref = (SwitchPreference) findPreference(getString(R.string.settings_enable_agps_reset));
		backgroundThreadPref = (ListPreference) findPreference(getString(R.string.settings_select_background_thread));
		saveLocationPref = (SwitchPreference) findPreference(getString(R.string.settings_save_location));
		autoCloseAppPref = (SwitchPreference) findPreference(getString(R.string.settings_auto_close_app));
		autoStartJoystickPref = (SwitchPreference) findPreference(getString(R.string.settings_auto_start_joystick));
		autoStartAppPref = (ListPreference) findPreference(getString(R.string.settings_auto_start_app));

		joystickTypePref = (ListPreference) findPreference(getString(R.string.settings_joystick_type));
		joystickSizePref = (SliderPreference) findPreference(getString(R.string.settings_joystick_size));
		joystickOpacityPref = (SliderPreference) findPreference(getString(R.string.settings_joystick_opacity));

		walkingSpeedPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_walking_speed));
		joggingSpeedPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_jogging_speed));
		runningSpeedPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_running_speed));

		saveDatabasePref = findPreference(getString(R.string.settings_save_database));
		restoreDatabasePref = findPreference(getString(R.string.settings_restore_database));

		processIntervalPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_process_interval));
		updateIntervalPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_update_interval));
		idleIntervalPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_idle_interval));
		idleOffsetPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_idle_offset));
		headingAngleOffsetPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_heading_angle_offset));

		speedOffsetPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_speed_offset));
		altitudeOffsetPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_altitude_offset));
		minIdleAccuracyPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_min_idle_accuracy));
		maxIdleAccuracyPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_max_idle_accuracy));
		minMovingAccuracyPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_min_moving_accuracy));
		maxMovingAccuracyPref = (ValueEditTextPreference) findPreference(getString(R.string.settings_max_moving_accuracy));

		// The setup calls below need every lookup above to be finished first, since several of
		// them touch preferences other than their own.
		setupLanguagePref();
		setupDeveloperOptions();
		setupPreventScreenshots();
		setupDisplayDistanceInfo();

		setupSuspendedMocking();
		setupAutoSuspendLocation();
		// The interval field is editable only when both switches are on. For example, suspended
		// mocking on with auto-suspend off gives false. bindIntPref right after still fills in the
		// field either way.
		setAutoSuspendIntervalEnabled(settings.isSuspendedMocking() && settings.isAutoSuspendLocation());
		// Passing true selects seconds formatting. This is the only integer field shown in seconds
		// rather than milliseconds.
		bindIntPref(settings.getAutoSuspendInterval(), autoSuspendIntervalPref, SettingsStore.SettingKey.AUTO_SUSPEND_INTERVAL, true);

		setupIndirectMocking();
		setupSystemMode();

		setupDisableLocationService();
		setupAgpsReset();
		setupBackgroundThread();
		setupSaveLocation();
		setupAutoCloseApp();
		setupAutoStartJoystick();
		setupAutoStartApp();

		setupJoystickType();
		setupJoystickSize();
		setupJoystickOpacity();

		setupSaveDatabase();
		setupRestoreDatabase();

		bindSpeedPref(settings.getWalkingSpeed(), walkingSpeedPref, SettingsStore.SettingKey.WALKING_SPEED);
		bindSpeedPref(settings.getJoggingSpeed(), joggingSpeedPref, SettingsStore.SettingKey.JOGGING_SPEED);
		bindSpeedPref(settings.getRunningSpeed(), runningSpeedPref, SettingsStore.SettingKey.RUNNING_SPEED);

		// Runs before the three interval binds. With suspended mocking on, the 1000 ms values are
		// stored and the fields disabled before the getters below are read for display.
		applyAutoIntervals(settings.isSuspendedMocking());
		bindIntPref(settings.getProcessInterval(), processIntervalPref, SettingsStore.SettingKey.PROCESS_INTERVAL);
		bindIntPref(settings.getUpdateInterval(), updateIntervalPref, SettingsStore.SettingKey.UPDATE_INTERVAL);
		bindIntPref(settings.getIdleInterval(), idleIntervalPref, SettingsStore.SettingKey.IDLE_INTERVAL);
		setupIdleOffset();
		setupHeadingOffset();

		// Speed offset reuses the speed binding, so it is shown in km/h like the walking, jogging
		// and running speeds.
		bindSpeedPref(settings.getSpeedOffset(), speedOffsetPref, SettingsStore.SettingKey.SPEED_OFFSET);
		bindMetersPref(settings.getAltitudeOffset(), altitudeOffsetPref, SettingsStore.SettingKey.ALTITUDE_OFFSET);
		bindMetersPref(settings.getMinIdleAccuracy(), minIdleAccuracyPref, SettingsStore.SettingKey.MIN_IDLE_ACCURACY);
		bindMetersPref(settings.getMaxIdleAccuracy(), maxIdleAccuracyPref, SettingsStore.SettingKey.MAX_IDLE_ACCURACY);
		bindMetersPref(settings.getMinMovingAccuracy(), minMovingAccuracyPref, SettingsStore.SettingKey.MIN_MOVING_ACCURACY);
		bindMetersPref(settings.getMaxMovingAccuracy(), maxMovingAccuracyPref, SettingsStore.SettingKey.MAX_MOVING_ACCURACY);
	}

	private void setupLanguagePref() {
		String language = settings.getLanguage();

		String[] languageNames = getResources().getStringArray(R.array.languages);
		String[] languageValues = getResources().getStringArray(R.array.languages_values);
		// Falls back to position 0 when the stored language is "default" or is not among the
		// listed values, so the summary and value point at a real entry.
		int selectedPosition = indexOfValue(languageValues, language, "default");

		languagePref.setEntries(languageNames);
		languagePref.setEntryValues(languageValues);
		languagePref.setSummary(languageNames[selectedPosition]);
		languagePref.setValue(languageValues[selectedPosition]);
		// The listener gets the same name and value arrays, so onLanguageChanged can map a new
		// value back to its display name.
		languagePref.setOnPreferenceChangeListener(ListPreferenceChangeListener.create(this, languageNames, languageValues));
	}

	/**
	 * Returning true lets the ListPreference keep the new value. The language is stored and
	 * applied to the activity's locale right away, and the dialog then offers the relaunch handled
	 * in onPositiveClick.
	 */
	boolean onLanguageChanged(String[] languageNames, String[] languageValues, Preference preference, Object newValue) {
		String selectedLanguage = newValue.toString();
		languagePref.setSummary(languageNames[indexOfValue(languageValues, selectedLanguage, "default")]);
		settings.putSetting(SettingsStore.SettingKey.SELECT_LANGUAGE, selectedLanguage);
		localeManager.setLocale(getActivity(), selectedLanguage);
		showTaggedDialog(selectLanguageDialog, R.string.settings_select_language_title, R.string.select_language_message, R.string.restart);
		return true;
	}

	// Index 0 is the default entry and is returned when nothing else matches.
	private int indexOfValue(String[] values, String value, String defaultValue) {
		// Position 0 is never compared in the loop, and value must not be null because equals is
		// called on it. Example with values {"default","en","de"}: "de" gives 2, "fr" gives 0, and
		// "default" returns 0 without scanning.
		if (!value.equals(defaultValue)) {
			for (int i = 1; i < values.length; ++i) {
				if (values[i].equals(value)) {
					return i;
				}
			}
		}

		return 0;
	}

	private void setupDeveloperOptions() {
		developerOptionsPref.setOnPreferenceClickListener(DeveloperOptionsClickListener.create(this));
	}

	/**
	 * Opens the system developer settings screen. If no activity handles the action or starting it
	 * fails, an error dialog is shown instead. It returns true to mark the click as handled.
	 */
	boolean openDeveloperOptions(Preference preference) {
		try {
			startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
		} catch (Exception e) {
			showError(R.string.developer_options_error);
		}
		return true;
	}

	private void setupPreventScreenshots() {
		preventScreenshotsPref.setChecked(settings.isScreenshotPrevented());
		preventScreenshotsPref.setOnPreferenceChangeListener(PreventScreenshotsChangeListener.create(this));
	}

	/**
	 * Stores the Boolean as given and returns true, so the switch shows the new state. The other
	 * plain switches below follow the same pattern.
	 */
	boolean onPreventScreenshotsChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.PREVENT_SCREENSHOTS, newValue);
		return true;
	}

	private void setupDisplayDistanceInfo() {
		displayDistanceInfoPref.setChecked(settings.isDistanceInfoDisplayed());
		displayDistanceInfoPref.setOnPreferenceChangeListener(DisplayDistanceInfoChangeListener.create(this));
	}

	boolean onDisplayDistanceInfoChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.DISPLAY_DISTANCE_INFO, newValue);
		return true;
	}

	private void setupSuspendedMocking() {
		// Below Android 6.0 the switch is greyed out with no value or listener set, so it keeps
		// the state the XML gives it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			suspendedMockingPref.setEnabled(false);
		} else {
			suspendedMockingPref.setChecked(settings.isSuspendedMocking());
			suspendedMockingPref.setOnPreferenceChangeListener(SuspendedMockingChangeListener.create(this));
		}
	}

	/**
	 * The three apply calls keep dependent preferences in step with the new state. Indirect
	 * mocking is locked and cleared, the auto-suspend switch follows, and the intervals are locked
	 * and pinned when mocking is turned on.
	 */
	boolean onSuspendedMockingChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.SUSPENDED_MOCKING, newValue);
		applySuspendedMocking((Boolean) newValue);
		applyAutoSuspendLocation((Boolean) newValue);
		applyAutoIntervals((Boolean) newValue);
		return true;
	}

	/**
	 * Turning suspended mocking on forces indirect mocking off, both in storage and on the switch.
	 * Turning it off only unlocks the switch and leaves the stored value alone.
	 */
	private void applySuspendedMocking(boolean isEnabled) {
		indirectMockingPref.setEnabled(!isEnabled);
		if (isEnabled) {
			settings.putSetting(SettingsStore.SettingKey.INDIRECT_MOCKING, false);
			indirectMockingPref.setChecked(false);
		}
	}

	/**
	 * Turning suspended mocking off disables the interval field whatever the stored auto-suspend
	 * flag says. Turning it on re-enables the field only if auto-suspend is stored as on.
	 */
	private void applyAutoSuspendLocation(boolean isEnabled) {
		autoSuspendLocationPref.setEnabled(isEnabled);
		autoSuspendIntervalPref.setEnabled(isEnabled && settings.isAutoSuspendLocation());
	}

	/**
	 * Turning suspended mocking off unlocks the three fields but leaves the pinned 1000 ms values
	 * in place until the user edits them.
	 */
	private void applyAutoIntervals(boolean isEnabled) {
		processIntervalPref.setEnabled(!isEnabled);
		updateIntervalPref.setEnabled(!isEnabled);
		idleIntervalPref.setEnabled(!isEnabled);

		// Suspended mocking pins all intervals to 1000 ms
		if (isEnabled) {
			settings.putSetting(SettingsStore.SettingKey.PROCESS_INTERVAL, 1000);
			settings.putSetting(SettingsStore.SettingKey.UPDATE_INTERVAL, 1000);
			settings.putSetting(SettingsStore.SettingKey.IDLE_INTERVAL, 1000);
			processIntervalPref.setValue(formatMilliseconds(1000));
			updateIntervalPref.setValue(formatMilliseconds(1000));
			idleIntervalPref.setValue(formatMilliseconds(1000));
		}
	}

	private void setupAutoSuspendLocation() {
		// At bind time this switch is only active when suspended mocking is already on. Later
		// changes go through applyAutoSuspendLocation, so the value and listener are always set.
		autoSuspendLocationPref.setChecked(settings.isAutoSuspendLocation());
		autoSuspendLocationPref.setOnPreferenceChangeListener(AutoSuspendLocationChangeListener.create(this));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !settings.isSuspendedMocking()) {
			autoSuspendLocationPref.setEnabled(false);
		}
	}

	/**
	 * Only the interval field follows this switch. The switch itself can be toggled only while
	 * suspended mocking is on, so no check for that is needed here.
	 */
	boolean onAutoSuspendLocationChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.AUTO_SUSPEND_LOCATION, newValue);
		setAutoSuspendIntervalEnabled((Boolean) newValue);
		return true;
	}

	private void setAutoSuspendIntervalEnabled(boolean isEnabled) {
		autoSuspendIntervalPref.setEnabled(isEnabled);
	}

	private void setupIndirectMocking() {
		// Indirect mocking is also locked while suspended mocking is on, matching
		// applySuspendedMocking; the value and listener are set either way.
		indirectMockingPref.setChecked(settings.isIndirectMocking());
		indirectMockingPref.setOnPreferenceChangeListener(IndirectMockingChangeListener.create(this));
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || settings.isSuspendedMocking()) {
			indirectMockingPref.setEnabled(false);
		}
	}

	boolean onIndirectMockingChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.INDIRECT_MOCKING, newValue);
		return true;
	}

	private void setupSystemMode() {
		// When MockLocationProvider.hasInstallPermission returns false, the switch is disabled and
		// gets neither the stored value nor a listener.
		if (MockLocationProvider.hasInstallPermission(getActivity())) {
			systemModePref.setChecked(settings.isSystemMode());
			systemModePref.setOnPreferenceChangeListener(SystemModeChangeListener.create(this));
		} else {
			systemModePref.setEnabled(false);
		}
	}

	boolean onSystemModeChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.SYSTEM_MODE, newValue);
		return true;
	}

	private void setupDisableLocationService() {
		// Without CHANGE_COMPONENT_ENABLED_STATE the switch is disabled and no listener is
		// attached, so the fused location flow cannot start.
		if (!hasComponentPermission()) {
			disableLocationServicePref.setEnabled(false);
		} else {
			try {
				// A component in its default state counts as not disabled here. Any exception,
				// such as the package manager rejecting an unknown component, leaves the switch
				// and locationServiceDisabled as they were.
				ComponentName fusedLocationService = new ComponentName("com.android.location.fused", "com.android.location.fused.FusedLocationService");
				PackageManager packageManager = getActivity().getPackageManager();
				locationServiceDisabled = packageManager.getComponentEnabledSetting(fusedLocationService) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
				disableLocationServicePref.setChecked(locationServiceDisabled);
			} catch (Exception ignored) {
			}

			// The switch only changes once the confirmation dialog is accepted
			disableLocationServicePref.setOnPreferenceChangeListener(DisableLocationServiceChangeListener.create(this));
		}
	}

	/**
	 * Returns false so the switch does not flip yet, and only the requested state is kept in
	 * locationServiceDisabled until the dialog answer arrives. Example: tapping an unchecked
	 * switch sets the field to true and shows the disable message, while the switch stays
	 * unchecked.
	 */
	boolean onDisableLocationServiceChanged(Preference preference, Object newValue) {
		locationServiceDisabled = (Boolean) newValue;
		showTaggedDialog(disableMessageDialog, R.string.settings_disable_location_service_title,
				locationServiceDisabled ? R.string.disable_location_service_message : R.string.enable_location_service_message);
		return false;
	}

	private void showTaggedDialog(String tag, int titleResId, int messageResId, int positiveResId) {
		// If a dialog with the same tag is already showing, nothing new is shown, and that dialog
		// keeps its original message. Repeated changes before the user answers therefore produce
		// only one dialog.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			MessageDialogFragment.newBuilder()
					.setTitleId(titleResId)
					.setMessageId(messageResId)
					.setPositiveMessageId(positiveResId)
					.setNegativeMessageId(android.R.string.cancel)
					.setTag(tag)
					.show(getChildFragmentManager());
		}
	}

	private void showTaggedDialog(String tag, int titleResId, int messageResId) {
		// Variant with an OK positive button, used for the restart notice after the location
		// service change.
		showTaggedDialog(tag, titleResId, messageResId, android.R.string.ok);
	}

	@Override
	public void onPositiveClick(MessageDialogFragment fragment) {
		// Both the language dialog and the restore dialog end in a full relaunch. Among the other
		// tags, only disableMessageDialog is handled here.
		if (selectLanguageDialog.equals(fragment.getTag()) || backupDialog.equals(fragment.getTag())) {
			// Schedule a relaunch of the main screen, then kill the process
			Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
			int mPendingIntentId = 0;
			PendingIntent mPendingIntent = PendingIntent.getActivity(getActivity(), mPendingIntentId,
					mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			// The 100 ms RTC alarm outlives the process, so the main screen relaunches only after
			// the killProcess below has ended it. The restart makes a new language or a restored
			// database take effect. FLAG_CANCEL_CURRENT replaces any earlier pending relaunch with
			// request id 0.
			AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
			android.os.Process.killProcess(android.os.Process.myPid());
		} else if (disableMessageDialog.equals(fragment.getTag())) {
			try {
				ComponentName fusedLocationService = new ComponentName("com.android.location.fused", "com.android.location.fused.FusedLocationService");
				// Applies the state the user asked for and confirmed. Flags 0 leaves out
				// PackageManager.DONT_KILL_APP.
				int newState = locationServiceDisabled ? PackageManager.COMPONENT_ENABLED_STATE_DISABLED : PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
				PackageManager packageManager = getActivity().getPackageManager();
				packageManager.setComponentEnabledSetting(fusedLocationService, newState, 0);
				// The switch is set only now, because onDisableLocationServiceChanged returned
				// false and left it unchanged.
				disableLocationServicePref.setChecked(locationServiceDisabled);

				showTaggedDialog(restartMessageDialog, R.string.success, R.string.restart_message);
			} catch (Exception e) {
				// On failure the pending value is flipped back, so the field and the switch again
				// show the state from before the request.
				showError(R.string.could_not_toggle_state);
				locationServiceDisabled = !locationServiceDisabled;
				disableLocationServicePref.setChecked(locationServiceDisabled);
			}
		}
	}

	@Override
	public void onNegativeClick(MessageDialogFragment fragment) {
		// Cancelling the confirmation undoes the requested value. The switch was never changed, so
		// setChecked reapplies the old state. Example: a requested true becomes false, and the
		// switch stays unchecked.
		if (disableMessageDialog.equals(fragment.getTag())) {
			locationServiceDisabled = !locationServiceDisabled;
			disableLocationServicePref.setChecked(locationServiceDisabled);
		}
	}

	private void setupAgpsReset() {
		agpsResetPref.setChecked(settings.isAgpsReset());
		agpsResetPref.setOnPreferenceChangeListener(AgpsResetChangeListener.create(this));
	}

	boolean onAgpsResetChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.AGPS_RESET, newValue);
		return true;
	}

	private void setupBackgroundThread() {
		String threadMode = settings.getBackgroundThread();

		String[] threadModeNames = getResources().getStringArray(R.array.background_threads);
		// Values come from SettingsManager.threadModes while names come from a resource array. The
		// two must have the same length and order for position lookups to agree.
		String[] threadModeValues = SettingsManager.threadModes;
		int selectedPosition = indexOfValue(threadModeValues, threadMode, "default");

		backgroundThreadPref.setEntries(threadModeNames);
		backgroundThreadPref.setEntryValues(threadModeValues);
		backgroundThreadPref.setSummary(threadModeNames[selectedPosition]);
		backgroundThreadPref.setValue(threadModeValues[selectedPosition]);
		backgroundThreadPref.setOnPreferenceChangeListener(MultiPreferenceChangeListener.create(this, threadModeNames, threadModeValues));
	}

	/**
	 * Uses the same mapping as the language handler. An unknown value shows the position 0 name in
	 * the summary but is still stored as given.
	 */
	boolean onBackgroundThreadChanged(String[] threadModeNames, String[] threadModeValues, Preference preference, Object newValue) {
		String selectedMode = newValue.toString();
		backgroundThreadPref.setSummary(threadModeNames[indexOfValue(threadModeValues, selectedMode, "default")]);
		settings.putSetting(SettingsStore.SettingKey.SELECT_BACKGROUND_THREAD, selectedMode);
		return true;
	}

	private void setupSaveLocation() {
		saveLocationPref.setChecked(settings.isSaveLocation());
		saveLocationPref.setOnPreferenceChangeListener(SaveLocationChangeListener.create(this));
	}

	boolean onSaveLocationChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.SAVE_LOCATION, newValue);
		return true;
	}

	private void setupAutoCloseApp() {
		autoCloseAppPref.setChecked(settings.isAutoCloseApp());
		autoCloseAppPref.setOnPreferenceChangeListener(AutoCloseAppChangeListener.create(this));
	}

	boolean onAutoCloseAppChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.AUTO_CLOSE_APP, newValue);
		return true;
	}

	private void setupAutoStartJoystick() {
		autoStartJoystickPref.setChecked(settings.isAutoStartJoystick());
		autoStartJoystickPref.setOnPreferenceChangeListener(AutoStartJoystickChangeListener.create(this));
	}

	boolean onAutoStartJoystickChanged(Preference preference, Object newValue) {
		settings.putSetting(SettingsStore.SettingKey.AUTO_START_JOYSTICK, newValue);
		return true;
	}

	/**
	 * Collects the current choice, then loads the installed app list asynchronously. The entries,
	 * summary and value are applied only when that list arrives on the main thread.
	 */
	private void setupAutoStartApp() {
		String appName = "";
		String appSummary;
		try {
			boolean hasApp;

			String autoStartAppName = settings.getAutoStartAppName();
			// A null or empty stored name means no app is chosen. In that case both the summary
			// text and the value are the "none" string.
			hasApp = autoStartAppName != null && !autoStartAppName.isEmpty();

			appSummary = getString(R.string.none);
			appName = hasApp ? settings.getAutoStartAppName() : appSummary;

			if (hasApp) {
				appSummary = getString(R.string.settings_auto_start_app_value, settings.getAutoStartAppName(), settings.getAutoStartAppPackage());
			}
		} catch (Exception e) {
			// Any failure is logged and leaves the value empty. appName keeps whatever was
			// assigned before the failure, which is "" at worst.
			Crashlytics.logException(e);
			appSummary = "";
		}

		// Cancels a lookup from an earlier resume, so two results cannot race to fill the
		// preference.
		subscription.unsubscribe();
		subscription = settings.loadInstalledAppNames()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(AutoStartAppEntriesAction.create(this, appName, appSummary), InstalledAppsErrorAction.create(this));
	}

	// Each entry has the form "name;package"
	void setupAutoStartAppEntries(String[] appEntries, String appName, String appSummary) {
		// Display names are the part before the first ';'. The full "name;package" strings stay as
		// entry values, so a selected value carries both parts.
		String[] appNames = new String[appEntries.length];
		for (int i = 0; i < appEntries.length; ++i) {
			appNames[i] = appEntries[i].split(";")[0];
		}

		autoStartAppPref.setEntries(appNames);
		autoStartAppPref.setEntryValues(appEntries);
		// ListPreference treats its summary as a format string, so each % is doubled. For example,
		// an app named "100% Tools" is set as "100%% Tools" and shown as "100% Tools".
		autoStartAppPref.setSummary(appName.replaceAll("%", "%%"));
		autoStartAppPref.setValue(appSummary);
		// The preference is enabled only here, after its entries are set.
		autoStartAppPref.setEnabled(true);

		autoStartAppPref.setOnPreferenceChangeListener(AutoStartAppChangeListener.create(this));
	}

	/**
	 * Expects the "name;package" form, and a value without ';' makes parts[1] throw. Example:
	 * "Notes;org.example.notes" stores the name "Notes" and the package "org.example.notes".
	 */
	boolean onAutoStartAppChanged(Preference preference, Object newValue) {
		String[] parts = newValue.toString().split(";");
		String selectedAppName = parts[0];
		String selectedAppPackage = parts[1];
		autoStartAppPref.setSummary(selectedAppName.replaceAll("%", "%%"));
		settings.putSetting(SettingsStore.SettingKey.AUTO_START_APP_NAME, selectedAppName);
		settings.putSetting(SettingsStore.SettingKey.AUTO_START_APP_PACKAGE, selectedAppPackage);
		return true;
	}

	/**
	 * Shows a generic error dialog and logs the throwable to Crashlytics.
	 */
	void reportError(Throwable throwable) {
		showError(R.string.sorry_there_was_an_issue);
		Crashlytics.logException(throwable);
	}

	private void setupJoystickType() {
		String joystickType = settings.getJoystickType();

		String[] typeNames = getResources().getStringArray(R.array.joystick_types);
		String[] typeValues = SettingsManager.joystickTypes;
		// Joystick types use "drawer" rather than "default" as the value that maps straight to
		// position 0.
		int selectedPosition = indexOfValue(typeValues, joystickType, "drawer");

		joystickTypePref.setEntries(typeNames);
		joystickTypePref.setEntryValues(typeValues);
		joystickTypePref.setSummary(typeNames[selectedPosition]);
		joystickTypePref.setValue(typeValues[selectedPosition]);
		joystickTypePref.setOnPreferenceChangeListener(JoystickTypeChangeListener.create(this, typeNames, typeValues));
	}

	boolean onJoystickTypeChanged(String[] typeNames, String[] typeValues, Preference preference, Object newValue) {
		String selectedType = newValue.toString();
		joystickTypePref.setSummary(typeNames[indexOfValue(typeValues, selectedType, "drawer")]);
		settings.putSetting(SettingsStore.SettingKey.JOYSTICK_TYPE, selectedType);
		return true;
	}

	private void setupJoystickSize() {
		// Size and opacity are whole numbers, shown as percentages through R.string.percent_value.
		int joystickSize = settings.getJoystickSize();
		joystickSizePref.setValue(joystickSize);
		joystickSizePref.setSummary(formatPercent(joystickSize));
		joystickSizePref.setOnPreferenceChangeListener(JoystickSizeChangeListener.create(this));
	}

	boolean onJoystickSizeChanged(Preference preference, Object newValue) {
		// The slider value arrives as an Object and is parsed from its string form. This handler
		// has no catch, so a non-integer would throw here.
		int value = Integer.valueOf(newValue.toString());
		joystickSizePref.setSummary(formatPercent(value));
		settings.putSetting(SettingsStore.SettingKey.JOYSTICK_SIZE, value);
		return true;
	}

	private void setupJoystickOpacity() {
		int joystickOpacity = settings.getJoystickOpacity();
		joystickOpacityPref.setValue(joystickOpacity);
		joystickOpacityPref.setSummary(formatPercent(joystickOpacity));
		joystickOpacityPref.setOnPreferenceChangeListener(JoystickOpacityChangeListener.create(this));
	}

	boolean onJoystickOpacityChanged(Preference preference, Object newValue) {
		int value = Integer.valueOf(newValue.toString());
		joystickOpacityPref.setSummary(formatPercent(value));
		settings.putSetting(SettingsStore.SettingKey.JOYSTICK_OPACITY, value);
		return true;
	}

	private void setupSaveDatabase() {
		saveDatabasePref.setOnPreferenceClickListener(SaveDatabaseClickListener.create(this));
	}

	/**
	 * Asks the system document picker for a new file named with the current timestamp, allowing
	 * any MIME type. The chosen Uri comes back to onActivityResult under request code 0.
	 */
	boolean onSaveDatabaseClick(Preference preference) {
		Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("*/*");
		intent.putExtra("android.intent.extra.TITLE", getString(R.string.backup_file_name, dateFormat.format(new Date())));
		startActivityForResult(intent, 0);
		return true;
	}

	private void setupRestoreDatabase() {
		restoreDatabasePref.setOnPreferenceClickListener(RestoreDatabaseClickListener.create(this));
	}

	/**
	 * Lets the user pick any openable file. Request code 1 routes the returned Uri to
	 * restoreDatabase.
	 */
	boolean onRestoreDatabaseClick(Preference preference) {
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("*/*");
		startActivityForResult(intent, 1);
		return true;
	}

	// Request code 0 saves the database, 1 restores it
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			saveDatabase(data);
		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			restoreDatabase(data);
		} else {
			// Cancelled pickers and unknown request codes fall through to the default handling.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The progress dialog stays up until doOnTerminate dismisses it, on either success or error.
	 * Results are delivered on the main thread so the follow-up dialogs can be shown.
	 */
	private void saveDatabase(Intent data) {
		showProgressDialog(R.string.saving_database);
		databaseManager.exportRealm(data.getData())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(SaveProgressDismissAction.create(this))
				.subscribe(DatabaseSavedAction.create(this), DatabaseSaveErrorAction.create(this));
	}

	/**
	 * Confirms the finished export with a plain success dialog.
	 */
	final void onDatabaseSaved() {
		showMessage(R.string.success, R.string.database_save_successful);
	}

	/**
	 * Closes the dialog opened by showProgressDialog, found through the child fragment manager.
	 */
	void dismissProgressDialog() {
		IndeterminateProgressDialogFragment.dismissProgressDialog(getChildFragmentManager());
	}

	/**
	 * Only an error message is shown; the throwable is not logged here.
	 */
	void onDatabaseSaveError(Throwable throwable) {
		showError(R.string.database_save_error);
	}

	private void restoreDatabase(Intent data) {
		showProgressDialog(R.string.restoring_database);
		databaseManager.importRealm(data.getData())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(RestoreProgressDismissAction.create(this))
				.subscribe(DatabaseRestoredAction.create(this), DatabaseRestoreErrorAction.create(this));
	}

	/**
	 * Unlike a save, a restore asks for a restart, and the backupDialog tag routes its positive
	 * button to the relaunch in onPositiveClick. The message reuses the language restart text.
	 */
	final void onDatabaseRestored() {
		showTaggedDialog(backupDialog, R.string.settings_restore_database_title, R.string.select_language_message, R.string.restart);
	}

	void onDatabaseRestoreError(Throwable throwable) {
		showError(R.string.database_restore_error);
	}

	private void bindIntPref(int value, ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey) {
		bindIntPref(value, editTextPreference, settingKey, false);
	}

	/**
	 * The raw number becomes the editable text, and the formatted string with its unit becomes the
	 * shown value. The listener carries the preference, the unit choice and the key, so
	 * handlePreferenceChange can repeat the same formatting.
	 */
	private void bindIntPref(int value, ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey, boolean formatSeconds) {
		editTextPreference.setText(String.valueOf(value));
		editTextPreference.setValue(formatSeconds ? formatSeconds(value) : formatMilliseconds(value));
		editTextPreference.setOnPreferenceChangeListener(PreferenceChangeListener.create(this, editTextPreference, formatSeconds, settingKey));
	}

	boolean handlePreferenceChange(ValueEditTextPreference editTextPreference, boolean formatSeconds, SettingsStore.SettingKey settingKey, Preference preference, Object newValue) {
		try {
			// Input that is not a whole number, such as "1.5" or "", throws and is swallowed.
			// Nothing is stored and the shown value stays, though true is still returned. A value
			// of 250 is shown through R.string.milliseconds and stored as 250.
			int intValue = Integer.valueOf(newValue.toString());
			editTextPreference.setValue(formatSeconds ? formatSeconds(intValue) : formatMilliseconds(intValue));
			settings.putSetting(settingKey, intValue);
		} catch (Exception ignored) {
		}
		return true;
	}

	private void bindMetersPref(float value, ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey) {
		editTextPreference.setText(String.valueOf(value));
		editTextPreference.setValue(formatMeters(value));
		editTextPreference.setOnPreferenceChangeListener(SimpleChangeListener.create(this, editTextPreference, settingKey));
	}

	boolean handleSimplePreferenceChange(ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey, Preference preference, Object newValue) {
		try {
			// Follows the same pattern as the integer handler, and a parse failure stores nothing.
			// For example, "12.5" is shown as "12.5 " plus the meters string and stored as 12.5f.
			float floatValue = Float.valueOf(newValue.toString());
			editTextPreference.setValue(formatMeters(floatValue));
			settings.putSetting(settingKey, floatValue);
		} catch (Exception ignored) {
		}
		return true;
	}

	private void setupIdleOffset() {
		// The idle offset is kept as a double, so it has its own bind and handler instead of the
		// float meters path.
		double idleOffset = settings.getIdleOffset();
		idleOffsetPref.setText(String.valueOf(idleOffset));
		idleOffsetPref.setValue(formatMetersValue(idleOffset));
		idleOffsetPref.setOnPreferenceChangeListener(IdleOffsetChangeListener.create(this));
	}

	boolean onIdleOffsetChanged(Preference preference, Object newValue) {
		try {
			// A parse failure leaves both the display and the stored offset unchanged.
			double doubleValue = Double.valueOf(newValue.toString());
			idleOffsetPref.setValue(formatMetersValue(doubleValue));
			settings.putSetting(SettingsStore.SettingKey.IDLE_OFFSET, doubleValue);
		} catch (Exception ignored) {
		}
		return true;
	}

	private void setupHeadingOffset() {
		double headingOffset = settings.getHeadingAngleOffset();
		headingAngleOffsetPref.setText(String.valueOf(headingOffset));
		// The degrees string is appended with no space, unlike the meter and speed units.
		headingAngleOffsetPref.setValue(formatDegrees(headingOffset));
		headingAngleOffsetPref.setOnPreferenceChangeListener(HeadingOffsetChangeListener.create(this));
	}

	boolean onHeadingOffsetChanged(Preference preference, Object newValue) {
		try {
			double doubleValue = Double.valueOf(newValue.toString());
			headingAngleOffsetPref.setValue(formatDegrees(doubleValue));
			settings.putSetting(SettingsStore.SettingKey.HEADING_ANGLE_OFFSET, doubleValue);
		} catch (Exception ignored) {
		}
		return true;
	}

	private void showError(int messageResId) {
		showMessage(R.string.error_title, messageResId);
	}

	/**
	 * Plain messages all share MessageDialogs.MESSAGE_DIALOG_TAG and, unlike showTaggedDialog, are
	 * not checked for an existing copy. If showing the dialog throws, a long toast with the same
	 * message is used instead.
	 */
	private void showMessage(int titleResId, int messageResId) {
		MessageDialogFragment.MessageDialogFragmentBuilder builder = MessageDialogFragment.newBuilder()
				.setTitleId(titleResId)
				.setMessageId(messageResId)
				.setPositiveMessageId(android.R.string.ok)
				.setTag(MessageDialogs.MESSAGE_DIALOG_TAG);

		try {
			builder.show(getChildFragmentManager());
		} catch (Exception e) {
			Toast.makeText(getActivity(), messageResId, Toast.LENGTH_LONG).show();
		}
	}


	private String formatPercent(int value) {
		return getString(R.string.percent_value, value);
	}

	private String formatKmPerHour(float value) {
		// Float concatenation gives, for example, 5.0f as "5.0 " followed by the unit string.
		return value + " " + getString(R.string.km_per_hour);
	}

	private String formatMilliseconds(int value) {
		return getString(R.string.milliseconds, value);
	}

	final String formatSeconds(int value) {
		return getString(R.string.seconds, value);
	}

	private String formatMeters(float value) {
		return value + " " + getString(R.string.meters);
	}

	/**
	 * Double counterpart of formatMeters, used for the idle offset.
	 */
	private String formatMetersValue(double value) {
		return value + " " + getString(R.string.meters);
	}

	private String formatDegrees(double value) {
		return value + getString(R.string.degrees);
	}

	private void bindSpeedPref(float value, ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey) {
		editTextPreference.setText(String.valueOf(value));
		editTextPreference.setValue(formatKmPerHour(value));
		editTextPreference.setOnPreferenceChangeListener(ValueEditPreferenceChangeListener.create(this, editTextPreference, settingKey));
	}

	/**
	 * A parse failure leaves the stored speed and its display unchanged. For example, "4" is
	 * stored as 4.0f and shown as "4.0" followed by the km/h string.
	 */
	boolean onSpeedChanged(ValueEditTextPreference editTextPreference, SettingsStore.SettingKey settingKey, Preference preference, Object newValue) {
		try {
			float floatValue = Float.valueOf(newValue.toString());
			editTextPreference.setValue(formatKmPerHour(floatValue));
			settings.putSetting(settingKey, floatValue);
		} catch (Exception ignored) {
		}
		return true;
	}

	private void showProgressDialog(int messageId) {
		// The progress dialog is shown at most once, even if a second save or restore starts while
		// it is up. The user cannot cancel it, so it closes only through dismissProgressDialog.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(IndeterminateProgressDialogFragment.progressDialogTag);
		if (fragment == null) {
			IndeterminateProgressDialogFragment.newBuilder()
					.setMessageId(messageId)
					.setCancelable(false)
					.show(getChildFragmentManager());
		}
	}

	private boolean hasComponentPermission() {
		// Checks whether this app itself holds the permission. Without it, the disable-location
		// switch stays locked.
		return getActivity().checkCallingOrSelfPermission("android.permission.CHANGE_COMPONENT_ENABLED_STATE") == PackageManager.PERMISSION_GRANTED;
	}
}
