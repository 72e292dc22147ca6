/*
 * Immutable latitude and longitude pair with an optional altitude, built through an AutoValue
 * builder. The static from methods convert Google Maps LatLng and Marker values and gpxparser
 * Waypoints into it, and getLatLng converts back without the altitude. Coordinate$$Parcelable
 * rebuilds it through create, with a null altitude kept as null.
 */
package com.quarimex.etagcyodvwepowz.model;

import me.himanshusoni.gpxparser.modal.Waypoint;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import android.support.annotation.Nullable;
import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class Coordinate {

    /**
     * Shared point at latitude 0 and longitude 0 with a non-null altitude of 0.0; its values match
     * a real reading at that spot, so equality with it says nothing more than that.
     */
    public static final Coordinate EMPTY = builder()
            .setLatitude(0)
            .setLongitude(0)
            .setAltitude(0.)
            .build();

    /**
     * A new LatLng is made on each call, and the altitude is dropped because LatLng holds only two
     * values.
     */
    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    /**
     * The altitude may be null, giving a coordinate without one.
     */
    public static Coordinate from(LatLng latLng, Double altitude) {
        return Coordinate.builder()
                .setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)
                .setAltitude(altitude)
                .build();
    }

    /**
     * Returns null instead of throwing when the marker or its position is missing; the tag is cast
     * to Double, so a null tag gives a null altitude and a tag of any other type throws
     * ClassCastException.
     */
    public static Coordinate from(Marker marker) {
        if (marker == null || marker.getPosition() == null) {
            return null;
        }

        // the marker's tag holds its altitude
        return Coordinate.builder()
                .setLatitude(marker.getPosition().latitude)
                .setLongitude(marker.getPosition().longitude)
                .setAltitude((Double) marker.getTag())
                .build();
    }

    /**
     * The altitude is boxed here, so a coordinate built from a Waypoint always carries a non-null
     * altitude.
     */
    public static Coordinate from(Waypoint geoPoint) {
        return Coordinate.builder()
                .setLatitude(geoPoint.getLatitude())
                .setLongitude(geoPoint.getLongitude())
                .setAltitude(Double.valueOf(geoPoint.getElevation()))
                .build();
    }

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    Coordinate() {
    }

    public abstract double getLatitude();

    public abstract double getLongitude();

    /**
     * Null means no altitude; Coordinate$$Parcelable stores that case as a -1 flag with no double
     * after it.
     */
    @Nullable
    public abstract Double getAltitude();

    /**
     * Callers using the builder directly must set latitude and longitude before build, since
     * AutoValue rejects unset required properties there.
     */
    public static CoordinateBuilder builder() {
        return new AutoValue_Coordinate.Builder();
    }

    public static Coordinate create(double latitude, double longitude, Double altitude) {
        return builder()
                .setLatitude(latitude)
                .setLongitude(longitude)
                .setAltitude(altitude)
                .build();
    }

    @AutoValue.Builder
    public abstract static class CoordinateBuilder {

        public abstract CoordinateBuilder setLatitude(double latitude);

        public abstract CoordinateBuilder setLongitude(double longitude);

        public abstract CoordinateBuilder setAltitude(Double altitude);

        public abstract Coordinate build();
    }

    public abstract CoordinateBuilder toBuilder();
}
