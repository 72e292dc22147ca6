package com.quarimex.etagcyodvwepowz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.util.Pair;

import com.dratara.joystick.app.App;
import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MapOverlayData;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings facade as the screens reach it through the app's locator. */
@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void defaultsUntilSetThenStoredValuesSurviveANewLocator() {
        SettingsManager settings = App.getServiceLocator().getPlaceStore();
        assertEquals("drawer", settings.getOverlayMode());
        assertEquals("default", settings.getTimerMode());
        assertEquals(-1, settings.getJoystickX());
        assertEquals(App.getAppContext().getPackageName(), settings.getPackageName());
        assertTrue(settings.isRouteOptionsVisible());
        assertNull(settings.getCoordinate().getAltitude());

        settings.putSetting(SettingKey.WALKING_SPEED, 7.5f);
        settings.put(SettingKey.PREVENT_SCREENSHOTS, true);
        settings.setValue(SettingKey.SELECT_BACKGROUND_THREAD, "java_runnable");
        settings.set(SettingKey.JOYSTICK_X, 40);
        settings.putSetting(SettingKey.LAST_LATITUDE, 48.1);
        settings.putSetting(SettingKey.LAST_LONGITUDE, 11.5);
        settings.putSetting(SettingKey.LAST_ALTITUDE, 520.0);

        // a new locator reads the same preferences again
        App.getServiceLocator().clearCachedInstances();
        SettingsManager again = App.getServiceLocator().getPlaceStore();
        assertEquals(7.5f, again.getWalkingSpeed(), 0f);
        assertTrue(again.isSecureOverlay());
        assertTrue(again.isSecureWindowEnabled());
        assertEquals("java_runnable", again.getBackgroundThread());
        assertEquals(40, again.getJoystickX());
        assertEquals(Coordinate.create(48.1, 11.5, 520.0), again.getCoordinate());
    }

    @Test
    public void overlayDataIsWrittenBackAndReadAsOne() {
        SettingsManager settings = App.getServiceLocator().getPlaceStore();
        MapOverlayData data = MapOverlayData.create(false, 2, 1, true, 1, 25, 40.0);
        settings.saveMapOverlayData(data);
        assertEquals(data, settings.createMapOverlayData());
        assertEquals(data, settings.createOverlayData(Coordinate.EMPTY).getMapOverlayData());
    }

    @Test
    public void aValueOfTheWrongTypeIsRefused() {
        try {
            App.getServiceLocator().getPlaceStore().putSetting(SettingKey.LAST_MOCKED_TIME, 5);
            fail();
        } catch (IllegalArgumentException expected) {
            // LAST_MOCKED_TIME holds a Long
        }
    }

    @Test
    public void distanceIsRedWhenTooFarForTheTimeSinceTheLastMock() {
        SettingsManager settings = App.getServiceLocator().getPlaceStore();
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
        assertFalse(settings.isTeleportWalkMode());
    }
}
