/*
 * Base screen that inflates an optional layout, binds the toolbar, drawer and navigation views,
 * and points the toolbar's navigation icon at either opening the drawer or finishing. onCreate
 * runs preInit, then layout and binding, then onInitialize, then handleIntent, and each later
 * intent also goes through handleIntent. Subclasses choose the layout and the navigation item by
 * overriding getters, where 0 means none.
 */
package com.quarimex.etagcyodvwepowz.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarimex.etagcyodvwepowz.R;
import com.dratara.joystick.app.App;

public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.navigation_view) NavigationView mNavigationView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the framework stores it, so resources loaded by this
        // screen go through the locale wrapper from App's service locator.
        super.attachBaseContext(App.getServiceLocator().getLocaleContextWrapper().wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preInit();

        // A layout id of 0 skips inflation, binding and toolbar and drawer setup, so the bound
        // fields stay null.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
            setupToolbar();
            setupNavigationListener();
        }

        // Runs after binding so subclasses can use the bound views; handleIntent comes last so it
        // sees the initialized state.
        onInitialize(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-marks the subclass's navigation item on every resume, so the drawer menu shows this
        // screen as selected.
        refreshNavigationSelection();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first instead of leaving the screen
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    protected void preInit() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getNavigationItemId() {
        return 0;
    }

    protected NavigationView.OnNavigationItemSelectedListener getNavigationListener() {
        return null;
    }

    protected void onInitialize(Bundle savedInstanceState) {
    }

    protected void handleIntent(Intent intent) {

    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    public NavigationView getNavigationView() {
        return mNavigationView;
    }

    private void setupToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // With a drawer, the toolbar icon opens it; without one, it becomes a back arrow that
            // finishes the screen.
            if (mDrawerLayout != null)
                setupDrawerNavigation();
            else
                setupBackNavigation();
        }
    }

    protected void setupDrawerNavigation() {
        if (mToolbar != null && mDrawerLayout != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_action_navigation_menu);
            mToolbar.setNavigationOnClickListener(OpenDrawerClickListener.create(this));
        }
    }

    protected void setupBackNavigation() {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
            mToolbar.setNavigationOnClickListener(FinishActivityClickListener.create(this));
        }
    }

    /**
     * Called by the back arrow's click listener; override to change what the arrow does.
     */
    protected void onNavigationBackClick(View view) {
        finish();
    }

    private void setupNavigationListener() {
        // The listener is set only when both a drawer and a navigation view exist; the default
        // getNavigationListener returns null.
        if (mDrawerLayout != null && mNavigationView != null)
            mNavigationView.setNavigationItemSelectedListener(getNavigationListener());
    }

    private void refreshNavigationSelection() {
        checkNavigationItem(getNavigationItemId());
    }

    public void checkNavigationItem(int itemId) {
        // An id of 0 means there is no item to mark, and an id missing from the menu is ignored.
        if (mNavigationView != null && itemId != 0) {
            MenuItem item = mNavigationView.getMenu().findItem(itemId);
            if (item != null)
                item.setChecked(true);
        }
    }
}
