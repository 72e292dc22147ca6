/*
 * Immutable map marker with an id, a name, a type given by id and name, and a latitude and
 * longitude but no altitude, built through an AutoValue builder. create sets all six properties in
 * the same order in which CustomMarker$$Parcelable reads them, so that class rebuilds instances
 * through it.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class CustomMarker {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    CustomMarker() {
    }

    public abstract int getId();

    public abstract String getName();

    public abstract int getTypeId();

    public abstract String getTypeName();

    public abstract double getLatitude();

    public abstract double getLongitude();

    /**
     * Direct builder users must set all six properties before build, which AutoValue checks.
     */
    public static CustomMarkerBuilder builder() {
        return new AutoValue_CustomMarker.Builder();
    }

    /**
     * The two ints and the two strings are positional, so swapping id with typeId or name with
     * typeName still compiles but stores wrong values.
     */
    public static CustomMarker create(int id, String name, int typeId, String typeName, double latitude, double longitude) {
        return builder()
                .setId(id)
                .setName(name)
                .setTypeId(typeId)
                .setTypeName(typeName)
                .setLatitude(latitude)
                .setLongitude(longitude)
                .build();
    }

    @AutoValue.Builder
    public abstract static class CustomMarkerBuilder {

        public abstract CustomMarkerBuilder setId(int id);

        public abstract CustomMarkerBuilder setName(String name);

        public abstract CustomMarkerBuilder setTypeId(int typeId);

        public abstract CustomMarkerBuilder setTypeName(String typeName);

        public abstract CustomMarkerBuilder setLatitude(double latitude);

        public abstract CustomMarkerBuilder setLongitude(double longitude);

        public abstract CustomMarker build();
    }

    public abstract CustomMarkerBuilder toBuilder();
}
