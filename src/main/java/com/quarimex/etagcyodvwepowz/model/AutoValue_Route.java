package com.quarimex.etagcyodvwepowz.model;

import java.util.List;

/**
 * Value class in the form AutoValue generates for Route: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_Route extends Route {

    private final String id;
    private final String name;
    private final List<Coordinate> coordinates;
    private final int sortOrder;

    private AutoValue_Route(String id, String name, List<Coordinate> coordinates, int sortOrder) {
        this.id = id;
        this.name = name;
        this.coordinates = coordinates;
        this.sortOrder = sortOrder;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Coordinate> getCoordinates() {
        return coordinates;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String toString() {
        return "Route{"
                + "id=" + id
                + ", name=" + name
                + ", coordinates=" + coordinates
                + ", sortOrder=" + sortOrder
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Route) {
            Route that = (Route) o;
            return this.id.equals(that.getId())
                    && this.name.equals(that.getName())
                    && this.coordinates.equals(that.getCoordinates())
                    && this.sortOrder == that.getSortOrder();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= coordinates.hashCode();
        h$ *= 1000003;
        h$ ^= sortOrder;
        return h$;
    }

    @Override
    public Route.Builder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends Route.Builder {
        private String id;
        private String name;
        private List<Coordinate> coordinates;
        private Integer sortOrder;

        Builder() {
        }

        private Builder(Route source) {
            this.id = source.getId();
            this.name = source.getName();
            this.coordinates = source.getCoordinates();
            this.sortOrder = source.getSortOrder();
        }

        @Override
        public Route.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public Route.Builder name(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public Route.Builder coordinates(List<Coordinate> coordinates) {
            if (coordinates == null) {
                throw new NullPointerException("Null coordinates");
            }
            this.coordinates = coordinates;
            return this;
        }

        @Override
        public Route.Builder sortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        @Override
        public Route build() {
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.coordinates == null) {
                missing += " coordinates";
            }
            if (this.sortOrder == null) {
                missing += " sortOrder";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Route(
                    this.id,
                    this.name,
                    this.coordinates,
                    this.sortOrder);
        }
    }
}
