package com.bridenia.ui.settings;

import android.os.Bundle;

import com.bridenia.R;
import com.quarimex.etagcyodvwepowz.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        // The toolbar is set up before the settings fragment is added to R.id.content; commit()
        // applies the add asynchronously. A recreated activity gets its fragment back restored.
        setupToolbar();
        if (savedInstanceState == null) {
            addSettingsFragment();
        }
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(R.string.settings);
    }

    private void addSettingsFragment() {
        getFragmentManager().beginTransaction().add(R.id.content, new SettingsFragment()).commit();
    }
}
