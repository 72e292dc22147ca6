package com.quarimex.etagcyodvwepowz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.util.Pair;

import com.dratara.joystick.app.App;
import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings facade as the screens reach it through the app's locator. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void aValueOfTheWrongTypeIsRefused() {
        try {
            App.getServiceLocator().getSettingsManager().putSetting(SettingKey.LAST_MOCKED_TIME, 5);
            fail();
        } catch (IllegalArgumentException expected) {
            // LAST_MOCKED_TIME holds a Long
        }
    }

    @Test
    public void distanceIsRedWhenTooFarForTheTimeSinceTheLastMock() {
        SettingsManager settings = App.getServiceLocator().getSettingsManager();
        LatLng from = new LatLng(48.0, 11.0);
        LatLng near = new LatLng(48.0, 11.005);
        LatLng far = new LatLng(49.0, 11.0);

        // nothing mocked yet: any distance is fine
        Pair<CharSequence, Integer> first = settings.getDistanceInfo(from, far);
        assertTrue(first.first.toString().endsWith(" km"));
        assertEquals(Color.rgb(0x2e, 0x7d, 0x32), (int) first.second);

        settings.putSetting(SettingKey.LAST_MOCKED_TIME, System.currentTimeMillis() - 60_000L);
        Pair<String, Integer> nearInfo = settings.formatDistanceInfo(from, near);
        assertTrue(nearInfo.first.endsWith(" m"));
        assertEquals(Color.rgb(0x2e, 0x7d, 0x32), (int) nearInfo.second);
        assertEquals(Color.rgb(0xc6, 0x28, 0x28), (int) settings.getDistanceInfo(from, far).second);
    }
}
