package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for OverlayData: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_OverlayData extends OverlayData {

    private final long lastMockedTime;
    private final Coordinate lastPosition;
    private final int joyStickX;
    private final int joyStickY;
    private final int drawerX;
    private final int drawerY;
    private final boolean teleportWalkModeEnabled;
    private final MapOverlayData mapOverlayData;

    private AutoValue_OverlayData(long lastMockedTime, Coordinate lastPosition, int joyStickX, int joyStickY, int drawerX, int drawerY, boolean teleportWalkModeEnabled, MapOverlayData mapOverlayData) {
        this.lastMockedTime = lastMockedTime;
        this.lastPosition = lastPosition;
        this.joyStickX = joyStickX;
        this.joyStickY = joyStickY;
        this.drawerX = drawerX;
        this.drawerY = drawerY;
        this.teleportWalkModeEnabled = teleportWalkModeEnabled;
        this.mapOverlayData = mapOverlayData;
    }

    @Override
    public long getLastMockedTime() {
        return lastMockedTime;
    }

    @Override
    public Coordinate getLastPosition() {
        return lastPosition;
    }

    @Override
    public int getJoyStickX() {
        return joyStickX;
    }

    @Override
    public int getJoyStickY() {
        return joyStickY;
    }

    @Override
    public int getDrawerX() {
        return drawerX;
    }

    @Override
    public int getDrawerY() {
        return drawerY;
    }

    @Override
    public boolean isTeleportWalkModeEnabled() {
        return teleportWalkModeEnabled;
    }

    @Override
    public MapOverlayData getMapOverlayData() {
        return mapOverlayData;
    }

    @Override
    public String toString() {
        return "OverlayData{"
                + "lastMockedTime=" + lastMockedTime
                + ", lastPosition=" + lastPosition
                + ", joyStickX=" + joyStickX
                + ", joyStickY=" + joyStickY
                + ", drawerX=" + drawerX
                + ", drawerY=" + drawerY
                + ", teleportWalkModeEnabled=" + teleportWalkModeEnabled
                + ", mapOverlayData=" + mapOverlayData
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OverlayData) {
            OverlayData that = (OverlayData) o;
            return this.lastMockedTime == that.getLastMockedTime()
                    && this.lastPosition.equals(that.getLastPosition())
                    && this.joyStickX == that.getJoyStickX()
                    && this.joyStickY == that.getJoyStickY()
                    && this.drawerX == that.getDrawerX()
                    && this.drawerY == that.getDrawerY()
                    && this.teleportWalkModeEnabled == that.isTeleportWalkModeEnabled()
                    && this.mapOverlayData.equals(that.getMapOverlayData());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((lastMockedTime >>> 32) ^ lastMockedTime);
        h$ *= 1000003;
        h$ ^= lastPosition.hashCode();
        h$ *= 1000003;
        h$ ^= joyStickX;
        h$ *= 1000003;
        h$ ^= joyStickY;
        h$ *= 1000003;
        h$ ^= drawerX;
        h$ *= 1000003;
        h$ ^= drawerY;
        h$ *= 1000003;
        h$ ^= teleportWalkModeEnabled ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= mapOverlayData.hashCode();
        return h$;
    }

    @Override
    public OverlayData.OverlayDataBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends OverlayData.OverlayDataBuilder {
        private Long lastMockedTime;
        private Coordinate lastPosition;
        private Integer joyStickX;
        private Integer joyStickY;
        private Integer drawerX;
        private Integer drawerY;
        private Boolean teleportWalkModeEnabled;
        private MapOverlayData mapOverlayData;

        Builder() {
        }

        private Builder(OverlayData source) {
            this.lastMockedTime = source.getLastMockedTime();
            this.lastPosition = source.getLastPosition();
            this.joyStickX = source.getJoyStickX();
            this.joyStickY = source.getJoyStickY();
            this.drawerX = source.getDrawerX();
            this.drawerY = source.getDrawerY();
            this.teleportWalkModeEnabled = source.isTeleportWalkModeEnabled();
            this.mapOverlayData = source.getMapOverlayData();
        }

        @Override
        public OverlayData.OverlayDataBuilder setLastMockedTime(long lastMockedTime) {
            this.lastMockedTime = lastMockedTime;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setLastPosition(Coordinate lastPosition) {
            if (lastPosition == null) {
                throw new NullPointerException("Null lastPosition");
            }
            this.lastPosition = lastPosition;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setJoyStickX(int joyStickX) {
            this.joyStickX = joyStickX;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setJoyStickY(int joyStickY) {
            this.joyStickY = joyStickY;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setDrawerX(int drawerX) {
            this.drawerX = drawerX;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setDrawerY(int drawerY) {
            this.drawerY = drawerY;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setTeleportWalkModeEnabled(boolean teleportWalkModeEnabled) {
            this.teleportWalkModeEnabled = teleportWalkModeEnabled;
            return this;
        }

        @Override
        public OverlayData.OverlayDataBuilder setMapOverlayData(MapOverlayData mapOverlayData) {
            if (mapOverlayData == null) {
                throw new NullPointerException("Null mapOverlayData");
            }
            this.mapOverlayData = mapOverlayData;
            return this;
        }

        @Override
        public OverlayData build() {
            String missing = "";
            if (this.lastMockedTime == null) {
                missing += " lastMockedTime";
            }
            if (this.lastPosition == null) {
                missing += " lastPosition";
            }
            if (this.joyStickX == null) {
                missing += " joyStickX";
            }
            if (this.joyStickY == null) {
                missing += " joyStickY";
            }
            if (this.drawerX == null) {
                missing += " drawerX";
            }
            if (this.drawerY == null) {
                missing += " drawerY";
            }
            if (this.teleportWalkModeEnabled == null) {
                missing += " teleportWalkModeEnabled";
            }
            if (this.mapOverlayData == null) {
                missing += " mapOverlayData";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_OverlayData(
                    this.lastMockedTime,
                    this.lastPosition,
                    this.joyStickX,
                    this.joyStickY,
                    this.drawerX,
                    this.drawerY,
                    this.teleportWalkModeEnabled,
                    this.mapOverlayData);
        }
    }
}
