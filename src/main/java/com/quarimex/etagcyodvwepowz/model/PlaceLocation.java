package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

/**
 * Immutable favourite place: id, name, address, position and its place in the user's list. Build
 * it through builder or toBuilder, since the constructor is package-private.
 */
@Parcel
@AutoValue
public abstract class PlaceLocation {

    PlaceLocation() {
    }

    public abstract String getId();

    public abstract String getName();

    public abstract String getAddress();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract double getAltitude();

    public abstract int getSortOrder();

    public static Builder builder() {
        return new AutoValue_PlaceLocation.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder id(String id);

        public abstract Builder name(String name);

        public abstract Builder address(String address);

        public abstract Builder latitude(double latitude);

        public abstract Builder longitude(double longitude);

        public abstract Builder altitude(double altitude);

        public abstract Builder sortOrder(int sortOrder);

        public abstract PlaceLocation build();
    }

    public abstract Builder toBuilder();
}
