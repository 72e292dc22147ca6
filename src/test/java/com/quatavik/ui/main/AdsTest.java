/*
 * Checks how the main screen's ads respond to joystick start and stop, to purchases, and to a
 * failed external route request. setUp fixes the schedulers: IO work runs at once on the calling
 * thread, and computation timers move only when the TestScheduler is advanced. That lets a test
 * step through the wait for an ad deterministically. Purchases live in static BillingClient state,
 * so they are cleared before and after each test, and a shared stub API server runs for the whole
 * class.
 */
package com.quatavik.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.crashlytics.android.Crashlytics;
import com.dratara.joystick.app.App;
import com.lorriren.service.OverlayService;
import com.quarimex.etagcyodvwepowz.place.SettingsStore;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quarimex.etagcyodvwepowz.ui.dialog.common.MessageDialogFragment;
import com.quatavik.app.R;
import com.torterel.location.ui.utils.MessageDialogs;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Banner and interstitial stand-ins on the main screen, crash logging, and the remove-ads purchase check. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    private final TestScheduler clock = new TestScheduler();
    private SettingsStore store;

    @Before
    public void setUp() {
        // With both hooks in place, repository work finishes synchronously. Any timer on the
        // computation scheduler fires only when clock.advanceTimeBy is called.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        BillingClient.clearPurchases();
        store = App.getServiceLocator().getSettings();
        // The privacy consent, overlay permission, mock-location app op and fine-location grant
        // are all set here, so each test starts with every one of them already allowed.
        store.set(SettingKey.PRIVACY_POLICY_ACCEPTED, true);
        ShadowSettings.setCanDrawOverlays(true);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        BillingClient.clearPurchases();
        // Restores the default Rx schedulers so later test classes are not run on the test clock.
        RxJavaHooks.reset();
    }

    private static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the work posted during creation, such as billing and ad setup, before a test
        // inspects the screen.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextService(MainActivity activity) {
        return shadowOf(activity).getNextStartedService();
    }

    private static int shownErrorMessage(MainActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(MessageDialogs.MESSAGE_DIALOG_TAG);
        // Fails the test unless a message dialog is showing under the shared tag. It then returns
        // the string id that the dialog was created with.
        assertTrue(dialog instanceof MessageDialogFragment);
        return dialog.getArguments().getInt(MessageDialogFragment.messageIdKey);
    }

    @Test
    public void joystickStartAndStopRunTheInterstitialToNoFill() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.mBannerAdView.getVisibility());
        // The banner container is visible but holds no ad view, and the interstitial exists
        // without being ready.
        assertEquals(0, activity.mBannerAdView.getChildCount());
        assertNotNull(activity.interstitial);
        assertFalse(activity.interstitial.isReady());

        activity.mLocationText.setText("12.5, -3.25");
        activity.mStartButton.performClick();
        idle();
        // No ad came: the start waits for one, then goes on without it
        assertTrue(activity.startingJoystick);
        assertFalse(activity.mStartButton.isEnabled());
        assertNull(nextService(activity));
        // Advancing the test clock by 5 seconds fires the wait's timer. The overlay service then
        // starts without an ad and the button is enabled again.
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        idle();
        Intent start = nextService(activity);
        assertEquals(OverlayService.class.getName(), start.getComponent().getClassName());
        assertTrue(activity.mStartButton.isEnabled());

        // The service hands the joystick back; the ad is still not ready, so it is left for later
        controller.newIntent(new Intent(activity, MainActivity.class).setAction(MainActivity.ACTION_STOP_JOYSTICK));
        idle();
        // The stop intent stops the overlay service. Because the ad is still not ready, the
        // interstitial is marked to be shown later rather than now.
        assertTrue(activity.showInterstitialLater);
        assertEquals(OverlayService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.mBannerAdView.getVisibility());
    }

    @Test
    public void failedAutomationRouteIsLoggedThroughCrashlytics() {
        ActivityController<MainActivity> controller = launch();
        // The log is cleared after launch, so the count below includes only what the
        // external-route request wrote.
        ShadowLog.clear();
        controller.newIntent(new Intent(MainActivity.ACTION_EXTERNAL_ROUTE).putExtra("name", "No such route"));
        idle();

        // Exactly one entry is expected under the Crashlytics tag, and it must carry the
        // exception. The user sees the error_getting_routes message as well.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag(Crashlytics.TAG);
        assertEquals(1, logged.size());
        assertNotNull(logged.get(0).throwable);
        assertEquals(R.string.error_getting_routes, shownErrorMessage(controller.get()));
    }

    @Test
    public void adsGoOnlyAfterAPurchaseUpdate() {
        MainActivity activity = launch().get();
        activity.onPermanentPurchase();
        idle();
        // With no purchase recorded, the permanent-purchase check shows remove_ads_not_purchased
        // and leaves both banner and interstitial in place.
        assertEquals(R.string.remove_ads_not_purchased, shownErrorMessage(activity));
        assertEquals(View.VISIBLE, activity.mBannerAdView.getVisibility());
        assertNotNull(activity.interstitial);

        // The store confirms the permanent product; the next update from the billing connection carries it
        BillingClient.recordPurchase(MainActivity.SKU_REMOVE_ADS_PERMANENT, BillingClient.SkuType.INAPP, System.currentTimeMillis());
        // The assertions right after startConnection run with no looper idle. The purchase update
        // is therefore applied synchronously, hiding the banner and dropping the interstitial.
        activity.billingClient.startConnection(activity);
        assertEquals(View.GONE, activity.mBannerAdView.getVisibility());
        assertNull(activity.interstitial);

        // With ads off the joystick starts at once, without waiting for an ad
        activity.mLocationText.setText("12.5, -3.25");
        activity.mStartButton.performClick();
        idle();
        // With ads off, the overlay service starts without the test clock being advanced.
        assertEquals(OverlayService.class.getName(), nextService(activity).getComponent().getClassName());
    }

    @Test
    public void monthlyPurchaseRemovesAdsForOneMonth() {
        // A purchase made 32 days ago has run past even a 31-day month.
        long expiredPurchase = System.currentTimeMillis() - 32 * DAY;
        BillingClient.recordPurchase(MainActivity.SKU_REMOVE_ADS_MONTHLY, BillingClient.SkuType.SUBS, expiredPurchase);
        ActivityController<MainActivity> first = launch();
        assertEquals(View.VISIBLE, first.get().mBannerAdView.getVisibility());
        long expiration = store.getOrDefault(SettingKey.REMOVE_ADS_MONTHLY_EXPIRATION_DATE, 0L);
        // The stored expiration must fall 28 to 31 days after the purchase. For a purchase 32 days
        // ago, that puts it between 4 days ago and 1 day ago, so it has already passed and the
        // banner stays visible.
        assertTrue(expiration >= expiredPurchase + 28 * DAY && expiration <= expiredPurchase + 31 * DAY);
        // The first activity is taken through to destroy before the second launch, so only one
        // main screen is alive.
        first.pause().stop().destroy();

        BillingClient.clearPurchases();
        BillingClient.recordPurchase(MainActivity.SKU_REMOVE_ADS_MONTHLY, BillingClient.SkuType.SUBS, System.currentTimeMillis() - DAY);
        MainActivity second = launch().get();
        // A subscription bought 1 day ago expires well in the future, so the second launch starts
        // with the banner hidden and no interstitial.
        assertEquals(View.GONE, second.mBannerAdView.getVisibility());
        assertNull(second.interstitial);
    }
}
