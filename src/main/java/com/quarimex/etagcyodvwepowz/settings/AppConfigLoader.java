package com.quarimex.etagcyodvwepowz.settings;

import com.lorriren.location.net.data.ConfigData;
import com.quarimex.etagcyodvwepowz.place.ConfigRepository;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;

import rx.Single;

/**
 * Fetches the remote config and keeps its values in the settings: ad unit ids, package name,
 * download URL, server time, privacy policy version and whether this version is enabled.
 */
public class AppConfigLoader {
    private final ConfigRepository configRepository;
    private final SettingsManager settings;

    public AppConfigLoader(ConfigRepository configRepository, SettingsManager settings) {
        this.configRepository = configRepository;
        this.settings = settings;
    }

    /**
     * Emits the enabled flag of the fetched config once its values are stored. Without a
     * connection the error is an ApiException and nothing is stored.
     */
    public Single<Boolean> loadConfig() {
        return configRepository.fetchConfig().map(this::storeConfig);
    }

    Boolean storeConfig(ConfigData config) {
        settings.putSetting(SettingKey.APP_ENABLED, config.active);
        settings.putSetting(SettingKey.APP_ENABLED_CODE, config.activeCode);
        settings.putSetting(SettingKey.CURRENT_TIME, config.time);
        settings.putPrivacyPolicyVersion(config.privacy);
        // The v2 ad unit ids replace the older ones when the server sends them.
        putIfPresent(SettingKey.BANNER_AD_UNIT_ID, config.bottomV2 != null ? config.bottomV2 : config.bottom);
        putIfPresent(SettingKey.FULLSCREEN_AD_UNIT_ID, config.fullV2 != null ? config.fullV2 : config.full);
        putIfPresent(SettingKey.PACKAGE_NAME, config.packageName);
        putIfPresent(SettingKey.DOWNLOAD_URL, config.url);
        return config.active;
    }

    // Keys missing from the response stay as they were
    private void putIfPresent(SettingKey key, String value) {
        if (value != null) {
            settings.putSetting(key, value);
        }
    }
}
