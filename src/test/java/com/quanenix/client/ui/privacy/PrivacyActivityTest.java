/*
 * Follows the privacy-policy consent flow from the main screen to the policy screen and back. The
 * first start of the main activity must open the policy screen. That screen shows a loading view
 * until the page reports it has finished, then shows the content. Accepting stores a setting,
 * opens the main screen with a Facebook action and closes the policy screen, and the next start of
 * the main screen no longer opens the policy. Rejecting only closes the policy screen and stores
 * nothing.
 */
package com.quanenix.client.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratara.joystick.app.App;
import com.quanenix.client.R;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServerRule;
import com.quatavik.ui.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * One stub API server is shared by every test in the class.
     */
    @ClassRule
    public static final StubApiServerRule server = new StubApiServerRule();

    /**
     * Runs everything queued on the main looper, so posted work such as click handlers and
     * settings writes has finished before the asserts run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void acceptStoresConsentAndNextStartSkipsPolicy() {
        // First start: the main screen hands over to the policy
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the intent the main screen started; the policy screen is then built with that same
        // intent.
        Intent gate = shadowOf(first).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), gate.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, gate).setup().get();
        // Until the page reports it has finished, the animator shows the loading layout.
        assertEquals(R.id.view_loading_layout, privacy.mViewAnimator.getCurrentView().getId());
        assertEquals(privacy.getString(R.string.privacy_policy_url), shadowOf(privacy.mWebView).getLastLoadedUrl());
        // Calls the client's finish callback directly with the policy URL, which is what switches
        // the animator to the content view.
        new PrivacyWebViewClient(privacy).onPageFinished(privacy.mWebView, privacy.getString(R.string.privacy_policy_url));
        assertEquals(R.id.content, privacy.mViewAnimator.getCurrentView().getId());

        privacy.findViewById(R.id.accept_button).performClick();
        idle();
        // The default of false means a missing key reads as not accepted.
        assertTrue((Boolean) App.getServiceLocator().getSettings().getOrDefault(SettingKey.PRIVACY_POLICY_ACCEPTED, false));
        Intent main = shadowOf(privacy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.showFacebookAction, main.getAction());
        assertTrue(privacy.isFinishing());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent started = shadowOf(next).getNextStartedActivity();
        // The second start may open nothing or some other screen; the only requirement is that the
        // policy screen is not opened again.
        assertTrue(started == null || !PrivacyActivity.class.getName().equals(started.getComponent().getClassName()));
        assertNotEquals(true, next.isFinishing());
    }

    @Test
    public void rejectOnlyCloses() {
        // Built without the gate intent; rejecting must work either way.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        privacy.findViewById(R.id.reject_button).performClick();
        idle();
        assertTrue(privacy.isFinishing());
        // The setting must still read false afterwards.
        assertEquals(false, App.getServiceLocator().getSettings().getOrDefault(SettingKey.PRIVACY_POLICY_ACCEPTED, false));
    }
}
