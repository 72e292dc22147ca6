// Stand-in for Play services' place picker (com.google.android.gms.location.places.ui.PlacePicker).
// There is no picker screen without Play services: the place is chosen beforehand with
// choosePlace(...) (by the user of the stand-in, e.g. a test); IntentBuilder.build puts it into the
// picker Intent, the result Intent carries it back, and getPlace(...) reads it from that Intent.
// With nothing chosen, build() reports Play services as not available.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_ADDRESS = "place_address";
    private static final String EXTRA_LATITUDE = "place_latitude";
    private static final String EXTRA_LONGITUDE = "place_longitude";

    private static Intent chosen;

    private PlacePicker() {
    }

    /** Chooses the place that the next picker Intent returns; null clears the choice. */
    public static void choosePlace(String name, String address, double latitude, double longitude) {
        chosen = name == null ? null : new Intent()
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ADDRESS, address)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude);
    }

    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE)) {
            return null;
        }
        final String name = data.getStringExtra(EXTRA_NAME);
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        final LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name == null ? "" : name;
            }

            @Override
            public CharSequence getAddress() {
                return address == null ? "" : address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            if (chosen == null) {
                throw new GooglePlayServicesNotAvailableException("No place picker without Play services");
            }
            return new Intent(ACTION_PICK_PLACE).putExtras(chosen);
        }
    }
}
