/*
 * Base fragment that inflates its layout once, binds views to it, and marks its navigation item in
 * the hosting BaseActivity on resume. initFragment runs from onCreate, and initViews runs from
 * onViewCreated after the view exists.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public class BaseActivityFragment extends Fragment {

    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // binding again; a layout id of 0 returns null.
        if (view == null && getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, view);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // getBaseActivity casts the host, so the host must be a BaseActivity.
        if (getBaseActivity() != null)
            getBaseActivity().checkNavigationItem(getNavigationItemId());
    }

    @Override
    public final Context getContext() {
        return getActivity();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    protected void initFragment() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected int getNavigationItemId() {
        return 0;
    }
}
