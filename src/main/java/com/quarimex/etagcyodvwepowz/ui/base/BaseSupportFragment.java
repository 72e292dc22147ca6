/*
 * Dialog-capable base fragment that inflates and binds its layout once and hands view setup to
 * initViews.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseSupportFragment extends DialogFragment {

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null && getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
        }

        // initViews runs on every onCreateView call while a view exists, including when the cached
        // view is reused, so it must tolerate repeated calls; with layout id 0 and no view it is
        // skipped.
        if (view != null)
            initViews(savedInstanceState);

        return view;
    }

    protected void initFragment() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
    }
}
