package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for CustomMarker: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_CustomMarker extends CustomMarker {

    private final int id;
    private final String name;
    private final int typeId;
    private final String typeName;
    private final double latitude;
    private final double longitude;

    private AutoValue_CustomMarker(int id, String name, int typeId, String typeName, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.typeId = typeId;
        this.typeName = typeName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getTypeId() {
        return typeId;
    }

    @Override
    public String getTypeName() {
        return typeName;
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
    public String toString() {
        return "CustomMarker{"
                + "id=" + id
                + ", name=" + name
                + ", typeId=" + typeId
                + ", typeName=" + typeName
                + ", latitude=" + latitude
                + ", longitude=" + longitude
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof CustomMarker) {
            CustomMarker that = (CustomMarker) o;
            return this.id == that.getId()
                    && this.name.equals(that.getName())
                    && this.typeId == that.getTypeId()
                    && this.typeName.equals(that.getTypeName())
                    && Double.doubleToLongBits(this.latitude) == Double.doubleToLongBits(that.getLatitude())
                    && Double.doubleToLongBits(this.longitude) == Double.doubleToLongBits(that.getLongitude());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= id;
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= typeId;
        h$ *= 1000003;
        h$ ^= typeName.hashCode();
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(latitude) >>> 32) ^ Double.doubleToLongBits(latitude));
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(longitude) >>> 32) ^ Double.doubleToLongBits(longitude));
        return h$;
    }

    @Override
    public CustomMarker.CustomMarkerBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends CustomMarker.CustomMarkerBuilder {
        private Integer id;
        private String name;
        private Integer typeId;
        private String typeName;
        private Double latitude;
        private Double longitude;

        Builder() {
        }

        private Builder(CustomMarker source) {
            this.id = source.getId();
            this.name = source.getName();
            this.typeId = source.getTypeId();
            this.typeName = source.getTypeName();
            this.latitude = source.getLatitude();
            this.longitude = source.getLongitude();
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setTypeId(int typeId) {
            this.typeId = typeId;
            return this;
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setTypeName(String typeName) {
            if (typeName == null) {
                throw new NullPointerException("Null typeName");
            }
            this.typeName = typeName;
            return this;
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        @Override
        public CustomMarker.CustomMarkerBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        @Override
        public CustomMarker build() {
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.typeId == null) {
                missing += " typeId";
            }
            if (this.typeName == null) {
                missing += " typeName";
            }
            if (this.latitude == null) {
                missing += " latitude";
            }
            if (this.longitude == null) {
                missing += " longitude";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CustomMarker(
                    this.id,
                    this.name,
                    this.typeId,
                    this.typeName,
                    this.latitude,
                    this.longitude);
        }
    }
}
