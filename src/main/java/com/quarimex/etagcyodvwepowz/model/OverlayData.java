/*
 * Immutable snapshot holding a last mocked time, a last position as a Coordinate, joystick and
 * drawer x and y ints, a walk-mode flag and a nested MapOverlayData, built through an AutoValue
 * builder. OverlayData$$Parcelable parcels it with both nested values inline and rebuilds it
 * through create, whose argument order matches its read order.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class OverlayData {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    OverlayData() {
    }

    public abstract long getLastMockedTime();

    public abstract Coordinate getLastPosition();

    public abstract int getJoyStickX();

    public abstract int getJoyStickY();

    public abstract int getDrawerX();

    public abstract int getDrawerY();

    public abstract boolean isTeleportWalkModeEnabled();

    public abstract MapOverlayData getMapOverlayData();

    /**
     * Direct builder users must set all eight properties before build, since AutoValue rejects
     * unset required ones, including both nested values.
     */
    public static OverlayDataBuilder builder() {
        return new AutoValue_OverlayData.Builder();
    }

    /**
     * The four positional ints are easy to swap, joystick with drawer or x with y, and the
     * compiler will not catch it.
     */
    public static OverlayData create(long lastMockedTime, Coordinate lastPosition,
                                     int joyStickX, int joyStickY, int drawerX, int drawerY,
                                     boolean isTeleportWalkModeEnabled,
                                     MapOverlayData mapOverlayData) {
        return builder()
                .setLastMockedTime(lastMockedTime)
                .setLastPosition(lastPosition)
                .setJoyStickX(joyStickX)
                .setJoyStickY(joyStickY)
                .setDrawerX(drawerX)
                .setDrawerY(drawerY)
                .setTeleportWalkModeEnabled(isTeleportWalkModeEnabled)
                .setMapOverlayData(mapOverlayData)
                .build();
    }

    @AutoValue.Builder
    public abstract static class OverlayDataBuilder {

        public abstract OverlayDataBuilder setLastMockedTime(long lastMockedTime);

        public abstract OverlayDataBuilder setLastPosition(Coordinate lastPosition);

        public abstract OverlayDataBuilder setJoyStickX(int joyStickX);

        public abstract OverlayDataBuilder setJoyStickY(int joyStickY);

        public abstract OverlayDataBuilder setDrawerX(int drawerX);

        public abstract OverlayDataBuilder setDrawerY(int drawerY);

        public abstract OverlayDataBuilder setTeleportWalkModeEnabled(boolean teleportWalkModeEnabled);

        public abstract OverlayDataBuilder setMapOverlayData(MapOverlayData mapOverlayData);

        public abstract OverlayData build();
    }

    /**
     * Returns a builder prefilled with this instance's values, for changing part of the snapshot
     * on a copy.
     */
    public abstract OverlayDataBuilder toBuilder();
}
