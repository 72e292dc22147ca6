package com.quarimex.etagcyodvwepowz.settings;

import android.content.Context;

/**
 * Built by the service locator with the application context.
 */
public class ComponentTranslator {

    private final Context context;

    public ComponentTranslator(Context context) {
        this.context = context;
    }
}
