package com.quarimex.etagcyodvwepowz.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings. "default" keeps the system language; other values
 * are language codes such as "de" or "pt-rBR".
 */
public class LocaleContextWrapper {

    private final SettingsManager settingsManager;

    public LocaleContextWrapper(SettingsManager settingsManager) {
        this.settingsManager = settingsManager;
    }

    /**
     * Returns a context whose configuration carries the chosen locale, or base itself for
     * "default".
     */
    public Context wrapContext(Context base) {
        String language = settingsManager.getLanguage();
        if ("default".equals(language)) {
            return base;
        }
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    /**
     * Switches the activity's and the application's resources to the language at once.
     */
    @SuppressWarnings("deprecation")
    public void setLocale(Activity activity, String language) {
        Locale locale = "default".equals(language)
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : toLocale(language);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private static Locale toLocale(String language) {
        String[] parts = language.split("[-_]");
        if (parts.length < 2) {
            return new Locale(parts[0]);
        }
        // Resource qualifiers write the region as "rBR".
        String region = parts[1].length() == 3 && parts[1].startsWith("r") ? parts[1].substring(1) : parts[1];
        return new Locale(parts[0], region);
    }
}
