// Stand-in for a picked place (com.google.android.gms.location.places.Place): name, address and
// position of the place chosen in the place picker stand-in.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    LatLng getLatLng();
}
