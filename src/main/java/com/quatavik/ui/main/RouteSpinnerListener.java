/*
 * Keeps the activity's selected route in step with the route spinner. A selection stores the
 * spinner's current selected item cast to Route, ignoring the position argument, and an empty
 * selection sets the route to null.
 */
package com.quatavik.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.quarimex.etagcyodvwepowz.model.Route;

class RouteSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;

    RouteSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
        activity.selectedRoute = (Route) activity.mRouteSpinner.getSelectedItem();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
        activity.selectedRoute = null;
    }
}
