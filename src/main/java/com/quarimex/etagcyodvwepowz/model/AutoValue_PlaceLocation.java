package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for PlaceLocation: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_PlaceLocation extends PlaceLocation {

    private final String id;
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final int sortOrder;

    private AutoValue_PlaceLocation(String id, String name, String address, double latitude, double longitude, double altitude, int sortOrder) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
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
    public String getAddress() {
        return address;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String toString() {
        return "PlaceLocation{"
                + "id=" + id
                + ", name=" + name
                + ", address=" + address
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + ", altitude=" + altitude
                + ", sortOrder=" + sortOrder
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PlaceLocation) {
            PlaceLocation that = (PlaceLocation) o;
            return this.id.equals(that.getId())
                    && this.name.equals(that.getName())
                    && this.address.equals(that.getAddress())
                    && Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.getLatitude())
                    && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.getLongitude())
                    && Double.doubleToLongBits(this.altitude) == Double.doubleToLongBits(that.getAltitude())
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
        h$ ^= address.hashCode();
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude));
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude));
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(altitude) >>> 32) ^ Double.doubleToLongBits(altitude));
        h$ *= 1000003;
        h$ ^= sortOrder;
        return h$;
    }

    @Override
    public PlaceLocation.Builder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends PlaceLocation.Builder {
        private String id;
        private String name;
        private String address;
        private Double latitude;
        private Double longitude;
        private Double altitude;
        private Integer sortOrder;

        Builder() {
        }

        private Builder(PlaceLocation source) {
            this.id = source.getId();
            this.name = source.getName();
            this.address = source.getAddress();
            this.latitude = source.getLatitude();
            this.longitude = source.getLongitude();
            this.altitude = source.getAltitude();
            this.sortOrder = source.getSortOrder();
        }

        @Override
        public PlaceLocation.Builder id(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public PlaceLocation.Builder name(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public PlaceLocation.Builder address(String address) {
            if (address == null) {
                throw new NullPointerException("Null address");
            }
            this.address = address;
            return this;
        }

        @Override
        public PlaceLocation.Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        @Override
        public PlaceLocation.Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        @Override
        public PlaceLocation.Builder altitude(double altitude) {
            this.altitude = altitude;
            return this;
        }

        @Override
        public PlaceLocation.Builder sortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        @Override
        public PlaceLocation build() {
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.address == null) {
                missing += " address";
            }
            if (this.latitude == null) {
                missing += " latitude";
            }
            if (this.longitude == null) {
                missing += " longitude";
            }
            if (this.altitude == null) {
                missing += " altitude";
            }
            if (this.sortOrder == null) {
                missing += " sortOrder";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PlaceLocation(
                    this.id,
                    this.name,
                    this.address,
                    this.latitude,
                    this.longitude,
                    this.altitude,
                    this.sortOrder);
        }
    }
}
