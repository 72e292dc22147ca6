package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for Coordinate: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_Coordinate extends Coordinate {

    private final double latitude;
    private final double longitude;
    private final Double altitude;

    private AutoValue_Coordinate(double latitude, double longitude, Double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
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
    public Double getAltitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return "Coordinate{"
                + "latitude=" + latitude
                + ", longitude=" + longitude
                + ", altitude=" + altitude
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Coordinate) {
            Coordinate that = (Coordinate) o;
            return Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.getLatitude())
                    && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.getLongitude())
                    && (this.altitude == null ? that.getAltitude() == null : this.altitude.equals(that.getAltitude()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude));
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude));
        h$ *= 1000003;
        h$ ^= (altitude == null) ? 0 : altitude.hashCode();
        return h$;
    }

    @Override
    public Coordinate.CoordinateBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends Coordinate.CoordinateBuilder {
        private Double latitude;
        private Double longitude;
        private Double altitude;

        Builder() {
        }

        private Builder(Coordinate source) {
            this.latitude = source.getLatitude();
            this.longitude = source.getLongitude();
            this.altitude = source.getAltitude();
        }

        @Override
        public Coordinate.CoordinateBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        @Override
        public Coordinate.CoordinateBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        @Override
        public Coordinate.CoordinateBuilder setAltitude(Double altitude) {
            this.altitude = altitude;
            return this;
        }

        @Override
        public Coordinate build() {
            String missing = "";
            if (this.latitude == null) {
                missing += " latitude";
            }
            if (this.longitude == null) {
                missing += " longitude";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Coordinate(
                    this.latitude,
                    this.longitude,
                    this.altitude);
        }
    }
}
