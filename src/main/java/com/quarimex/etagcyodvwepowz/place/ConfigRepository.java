/*
 * Fetches the config through the injected ConfigService and passes the resulting Single through
 * the transformer that ContextualService supplies.
 */
package com.quarimex.etagcyodvwepowz.place;

import android.content.Context;

import com.lorriren.location.net.data.ConfigData;
import com.lorriren.location.net.service.ConfigService;

import rx.Single;

/**
 * Repository for the remote config, built on ContextualService with the given context.
 */
public class ConfigRepository extends ContextualService {
    private final ConfigService configService;

    public ConfigRepository(Context context, ConfigService configService) {
        super(context);
        this.configService = configService;
    }

    /**
     * A fixed string argument goes to config, and ContextualService defines what singleTransformer
     * adds to the Single.
     */
    public Single<ConfigData> fetchConfig() {
        return configService.config("4.0.5").compose(singleTransformer());
    }
}
