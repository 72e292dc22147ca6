package com.quarimex.etagcyodvwepowz.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chosen language applied to a context and to a running screen. */
@RunWith(RobolectricTestRunner.class)
public class LocaleContextWrapperTest {

    @Test
    public void wrapsInTheChosenLanguageAndKeepsDefault() {
        Context context = App.getAppContext();
        LocaleContextWrapper wrapper = App.getServiceLocator().getLocaleContextWrapper();
        assertSame(context, wrapper.wrapContext(context));

        App.getServiceLocator().getSettingsManager().putSetting(SettingKey.SELECT_LANGUAGE, "pt-rBR");
        Context wrapped = wrapper.wrapContext(context);
        assertEquals("pt", wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("BR", wrapped.getResources().getConfiguration().getLocales().get(0).getCountry());
    }

    @Test
    public void setLocaleSwitchesARunningActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App.getServiceLocator().getLocaleContextWrapper().setLocale(activity, "de");
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
