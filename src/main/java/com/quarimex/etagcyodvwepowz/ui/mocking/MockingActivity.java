/*
 * Sets one mock location built from the intent extras, then watches the fused location stream for
 * a limited time. When fine location permission is granted it starts a countdown whose ticks call
 * checkElapsed, which reconnects the Google API client and, as time passes, shows a dialog,
 * reveals its close button and finally finishes. Once connected, the client subscribes to updates,
 * and any update not flagged as coming from a mock provider ends the activity at once. Each exit
 * the code triggers goes through finishActivity, which stops the timer and location client before
 * finishing.
 */
package com.quarimex.etagcyodvwepowz.ui.mocking;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.settings.MockLocationProvider;
import com.valvatec.app.ui.dialog.MessageDialogFragment;
import com.valvatec.app.ui.dialog.MockingDialogFragment;
import com.torterel.location.ui.utils.MessageDialogs;

public class MockingActivity extends Activity
                             implements GoogleApiClient.ConnectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener,
                                        LocationListener,
                                        MockingDialogFragment.OnCancelListener {

    /**
     * Extra keys are prefixed with the class name so they cannot clash with extras from other
     * components; readExtras must read each with the same key and type.
     */
    private static final String LATITUDE_EXTRA =
            MockingActivity.class.getName() + ".latitude";
    private static final String LONGITUDE_EXTRA =
            MockingActivity.class.getName() + ".longitude";
    private static final String ALTITUDE_EXTRA =
            MockingActivity.class.getName() + ".altitude";
    private static final String SPEED_EXTRA =
            MockingActivity.class.getName() + ".speed";
    private static final String ACCURACY_EXTRA =
            MockingActivity.class.getName() + ".accuracy";
    private static final String BEARING_EXTRA =
            MockingActivity.class.getName() + ".bearing";

    /**
     * Tag that checkElapsed uses to look up the mocking dialog so it is shown only once and can
     * later get its close button.
     */
    private static final String DIALOG_TAG =
            MockingActivity.class.getName() + ".mockingDialog";

    /**
     * Mock parameters below are filled once by readExtras and passed unchanged to the provider.
     */
    private CountDownTimer countdownTimer;
    private LocationRequest locationRequest;
    private GoogleApiClient googleApiClient;
    private MockLocationProvider mocker;
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float accuracy;
    private float bearing;

    /**
     * Stays 0 until startCountdown runs; checkElapsed measures every threshold from this value.
     */
    private long startTimeMillis = 0;

    /**
     * Latitude, longitude and altitude go in as doubles and the rest as floats, matching the
     * getDoubleExtra and getFloatExtra calls in readExtras. The flags start the activity alone in
     * a fresh task, with no transition animation and no entry in recents.
     */
    public static Intent createIntent(Context context,
                                      double latitude, double longitude,
                                      double altitude, float speed,
                                      float accuracy, float bearing) {
        return new Intent(context, MockingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                          Intent.FLAG_ACTIVITY_CLEAR_TASK |
                          Intent.FLAG_ACTIVITY_NO_ANIMATION |
                          Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                .putExtra(LATITUDE_EXTRA, latitude)
                .putExtra(LONGITUDE_EXTRA, longitude)
                .putExtra(ALTITUDE_EXTRA, altitude)
                .putExtra(SPEED_EXTRA, speed)
                .putExtra(ACCURACY_EXTRA, accuracy)
                .putExtra(BEARING_EXTRA, bearing);
    }

    /**
     * Order matters: mocker and the extras must be ready before checkPermission, because the
     * granted path sends the mock location immediately.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mocker = new MockLocationProvider(this);

        readExtras();

        // Keep the window out of screenshots and non-secure displays when enabled
        if (App.getServiceLocator().getSettingsManager().isSecureWindowEnabled()) {
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_mocking);

        // A touch outside the window does not finish the activity, so it ends only through the
        // code paths below.
        setFinishOnTouchOutside(false);

        ButterKnife.bind(this);

        checkPermission();
    }

    /**
     * A missing extra falls back to 0 for that value.
     */
    private void readExtras() {
        Intent i = getIntent();
        try {
            latitude = i.getDoubleExtra(LATITUDE_EXTRA, 0D);
            longitude = i.getDoubleExtra(LONGITUDE_EXTRA, 0D);
            altitude = i.getDoubleExtra(ALTITUDE_EXTRA, 0D);
            speed = i.getFloatExtra(SPEED_EXTRA, 0F);
            accuracy = i.getFloatExtra(ACCURACY_EXTRA, 0F);
            bearing = i.getFloatExtra(BEARING_EXTRA, 0F);
        } catch (Exception e) {
            Crashlytics.logException(e);
            finishActivity();
        }
    }

    private void checkPermission() {
        // Require fine location permission
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The timer starts before the first check so startTimeMillis is set and elapsed time
            // is near zero; that first check also opens the location client.
            startCountdown();
            checkElapsed();
            sendMockLocation();
        } else {
            showError(R.string.location_permission_message);
            finishActivity();
        }
    }

    private void startCountdown() {
        // 100000 ms in total with a tick every 1000 ms, while checkElapsed finishes the activity
        // after 20000 ms.
        countdownTimer = new MockCountdownTimer(this, 100000, 1000);
        startTimeMillis = System.currentTimeMillis();
        countdownTimer.start();
    }

    private void connectLocation() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

            googleApiClient.connect();
        } else {
            googleApiClient.reconnect();
        }
    }

    private void sendMockLocation() {
        mocker.setLocation(latitude, longitude, altitude, speed, true,
                accuracy, bearing, true);
    }

    final void checkElapsed() {
        // Runs on every call, so the first call builds and connects the client and each later tick
        // calls reconnect on it.
        connectLocation();
        // Thresholds are tested from largest to smallest so each elapsed time falls into one band.
        // For example, at 5000 ms the dialog is shown if absent, at 8000 ms its close button
        // appears, at 21000 ms the activity finishes, and under 3000 ms nothing happens.
        if (System.currentTimeMillis() - startTimeMillis > 20000) {
            finishActivity();
        } else if (System.currentTimeMillis() - startTimeMillis > 7000) {
            Fragment f = getFragmentManager().findFragmentByTag(DIALOG_TAG);
            if (f instanceof MockingDialogFragment) {
                ((MockingDialogFragment) f).showCloseButton();
            }
        } else if (System.currentTimeMillis() - startTimeMillis > 3000) { // 3 seconds
            if (!(getFragmentManager().findFragmentByTag(DIALOG_TAG)
                    instanceof MockingDialogFragment)) {
                MockingDialogFragment.builder()
                        .setTag(DIALOG_TAG)
                        .show(getFragmentManager());
            }
        }
    }

    /**
     * Interval 0 with high-accuracy priority asks for updates as fast as the provider gives them.
     * This is reached only through checkElapsed, which runs only after checkPermission found the
     * permission granted.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onConnected(Bundle bundle) {
        locationRequest = LocationRequest.create()
                .setInterval(0)
                .setFastestInterval(0)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationServices.FusedLocationApi.requestLocationUpdates(
            googleApiClient, locationRequest, this);
    }

    /**
     * Losing the connection is handled like a failure: show a generic error and finish.
     */
    @Override public void onConnectionSuspended(int cause) {
        showError(R.string.sorry_unknown_error);
        finishActivity();
    }

    @Override public void onConnectionFailed(ConnectionResult connectionResult) {
        showError(R.string.sorry_unknown_error);
        finishActivity();
    }

    @Override public void onLocationChanged(Location location) {
        // Mock fixes leave the activity running until the time limit; the first real fix ends it.
        if (!location.isFromMockProvider()) {
            finishActivity();
        }
    }

    /**
     * Cancelling the mocking dialog ends the activity through the same cleanup path.
     */
    @Override public void onCancel() {
        finishActivity();
    }

    private void showError(int message) {
        showErrorDialog(R.string.error_title, message);
    }

    private void showErrorDialog(int title, int message) {
        MessageDialogFragment.MessageDialogFragmentBuilder builder = MessageDialogFragment.newBuilder()
                .setTitleId(title)
                .setMessageId(message)
                .setPositiveMessageId(android.R.string.ok)
                .setTag(MessageDialogs.MESSAGE_DIALOG_TAG);
        // If showing the dialog throws, the message still reaches the user as a long Toast.
        try {
            builder.show(getFragmentManager());
        } catch (Exception e) {
            // Fall back to a Toast if the dialog can't be shown
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onDestroy() {
        // Covers exits that bypass finishActivity; running releaseLocation twice is harmless
        // because every step catches its own exception.
        releaseLocation();
        super.onDestroy();
    }

    private void releaseLocation() {
        // Each step has its own try so a failure cancelling the timer does not skip releasing the
        // location client.
        try {
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
        } catch (Exception ignored) { }
        try {
            if (googleApiClient != null) {
                // Updates are removed before disconnect because removal goes through the client.
                LocationServices.FusedLocationApi.removeLocationUpdates(
                        googleApiClient, this);
                googleApiClient.disconnect();
            }
        } catch (Exception ignored) { }
    }

    final void finishActivity() {
        releaseLocation();
        try {
            // From Lollipop on, the task created by createIntent's flags is removed along with the
            // activity; older versions only finish it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                super.finishAndRemoveTask();
            } else {
                super.finish();
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
}
