package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

import java.util.List;

/**
 * Immutable saved route: id, name, the ordered coordinates and its place in the user's list.
 */
@Parcel
@AutoValue
public abstract class Route {

    Route() {
    }

    public abstract String getId();

    public abstract String getName();

    public abstract List<Coordinate> getCoordinates();

    public abstract int getSortOrder();

    public static Builder builder() {
        return new AutoValue_Route.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder id(String id);

        public abstract Builder name(String name);

        public abstract Builder coordinates(List<Coordinate> coordinates);

        public abstract Builder sortOrder(int sortOrder);

        public abstract Route build();
    }

    public abstract Builder toBuilder();
}
