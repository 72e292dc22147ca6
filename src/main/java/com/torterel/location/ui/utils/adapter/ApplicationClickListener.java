/*
 * Ties one Application to a row click and passes it to the adapter's listener. The listener is
 * looked up on each click rather than stored here, and a null listener makes the click a no-op.
 */
package com.torterel.location.ui.utils.adapter;

import android.view.View;

import com.quarimex.etagcyodvwepowz.model.Application;

final class ApplicationClickListener implements View.OnClickListener {

    private final ApplicationAdapter adapter;
    private final Application application;

    private ApplicationClickListener(ApplicationAdapter adapter, Application application) {
        this.adapter = adapter;
        this.application = application;
    }

    public static View.OnClickListener create(ApplicationAdapter adapter, Application application) {
        return new ApplicationClickListener(adapter, application);
    }

    @Override
    public void onClick(View ignore) {
        if (adapter.listener != null) {
            adapter.listener.onApplicationClick(application);
        }
    }
}
