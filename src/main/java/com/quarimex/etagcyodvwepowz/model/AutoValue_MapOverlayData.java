package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for MapOverlayData: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_MapOverlayData extends MapOverlayData {

    private final boolean routeOptionsVisible;
    private final int routeMode;
    private final int routeStartMode;
    private final boolean customMarkersEnabled;
    private final int generateMode;
    private final int generateMarkerCount;
    private final double generateOffset;

    private AutoValue_MapOverlayData(boolean routeOptionsVisible, int routeMode, int routeStartMode, boolean customMarkersEnabled, int generateMode, int generateMarkerCount, double generateOffset) {
        this.routeOptionsVisible = routeOptionsVisible;
        this.routeMode = routeMode;
        this.routeStartMode = routeStartMode;
        this.customMarkersEnabled = customMarkersEnabled;
        this.generateMode = generateMode;
        this.generateMarkerCount = generateMarkerCount;
        this.generateOffset = generateOffset;
    }

    @Override
    public boolean isRouteOptionsVisible() {
        return routeOptionsVisible;
    }

    @Override
    public int getRouteMode() {
        return routeMode;
    }

    @Override
    public int getRouteStartMode() {
        return routeStartMode;
    }

    @Override
    public boolean isCustomMarkersEnabled() {
        return customMarkersEnabled;
    }

    @Override
    public int getGenerateMode() {
        return generateMode;
    }

    @Override
    public int getGenerateMarkerCount() {
        return generateMarkerCount;
    }

    @Override
    public double getGenerateOffset() {
        return generateOffset;
    }

    @Override
    public String toString() {
        return "MapOverlayData{"
                + "routeOptionsVisible=" + routeOptionsVisible
                + ", routeMode=" + routeMode
                + ", routeStartMode=" + routeStartMode
                + ", customMarkersEnabled=" + customMarkersEnabled
                + ", generateMode=" + generateMode
                + ", generateMarkerCount=" + generateMarkerCount
                + ", generateOffset=" + generateOffset
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MapOverlayData) {
            MapOverlayData that = (MapOverlayData) o;
            return this.routeOptionsVisible == that.isRouteOptionsVisible()
                    && this.routeMode == that.getRouteMode()
                    && this.routeStartMode == that.getRouteStartMode()
                    && this.customMarkersEnabled == that.isCustomMarkersEnabled()
                    && this.generateMode == that.getGenerateMode()
                    && this.generateMarkerCount == that.getGenerateMarkerCount()
                    && Double.doubleToLongBits(this.generateOffset) == Double.doubleToLongBits(that.getGenerateOffset());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= routeOptionsVisible ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= routeMode;
        h$ *= 1000003;
        h$ ^= routeStartMode;
        h$ *= 1000003;
        h$ ^= customMarkersEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= generateMode;
        h$ *= 1000003;
        h$ ^= generateMarkerCount;
        h$ *= 1000003;
        h$ ^= (int) ((Double.doubleToLongBits(generateOffset) >>> 32) ^ Double.doubleToLongBits(generateOffset));
        return h$;
    }

    @Override
    public MapOverlayData.MapOverlayDataBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends MapOverlayData.MapOverlayDataBuilder {
        private Boolean routeOptionsVisible;
        private Integer routeMode;
        private Integer routeStartMode;
        private Boolean customMarkersEnabled;
        private Integer generateMode;
        private Integer generateMarkerCount;
        private Double generateOffset;

        Builder() {
        }

        private Builder(MapOverlayData source) {
            this.routeOptionsVisible = source.isRouteOptionsVisible();
            this.routeMode = source.getRouteMode();
            this.routeStartMode = source.getRouteStartMode();
            this.customMarkersEnabled = source.isCustomMarkersEnabled();
            this.generateMode = source.getGenerateMode();
            this.generateMarkerCount = source.getGenerateMarkerCount();
            this.generateOffset = source.getGenerateOffset();
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setRouteOptionsVisible(boolean routeOptionsVisible) {
            this.routeOptionsVisible = routeOptionsVisible;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setRouteMode(int routeMode) {
            this.routeMode = routeMode;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setRouteStartMode(int routeStartMode) {
            this.routeStartMode = routeStartMode;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setCustomMarkersEnabled(boolean customMarkersEnabled) {
            this.customMarkersEnabled = customMarkersEnabled;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setGenerateMode(int generateMode) {
            this.generateMode = generateMode;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setGenerateMarkerCount(int generateMarkerCount) {
            this.generateMarkerCount = generateMarkerCount;
            return this;
        }

        @Override
        public MapOverlayData.MapOverlayDataBuilder setGenerateOffset(double generateOffset) {
            this.generateOffset = generateOffset;
            return this;
        }

        @Override
        public MapOverlayData build() {
            String missing = "";
            if (this.routeOptionsVisible == null) {
                missing += " routeOptionsVisible";
            }
            if (this.routeMode == null) {
                missing += " routeMode";
            }
            if (this.routeStartMode == null) {
                missing += " routeStartMode";
            }
            if (this.customMarkersEnabled == null) {
                missing += " customMarkersEnabled";
            }
            if (this.generateMode == null) {
                missing += " generateMode";
            }
            if (this.generateMarkerCount == null) {
                missing += " generateMarkerCount";
            }
            if (this.generateOffset == null) {
                missing += " generateOffset";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_MapOverlayData(
                    this.routeOptionsVisible,
                    this.routeMode,
                    this.routeStartMode,
                    this.customMarkersEnabled,
                    this.generateMode,
                    this.generateMarkerCount,
                    this.generateOffset);
        }
    }
}
