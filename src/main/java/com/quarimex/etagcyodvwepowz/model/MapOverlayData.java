/*
 * Immutable set of route and generation settings: two flags, four int values and a double offset,
 * built through an AutoValue builder. OverlayData holds one as a nested value, and
 * MapOverlayData$$Parcelable rebuilds it through create, whose argument order matches the order it
 * reads from the parcel. Nothing here limits the range of the int modes or the count.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class MapOverlayData {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    MapOverlayData() {
    }

    public abstract boolean isRouteOptionsVisible();

    public abstract int getRouteMode();

    public abstract int getRouteStartMode();

    public abstract boolean isCustomMarkersEnabled();

    public abstract int getGenerateMode();
    public abstract int getGenerateMarkerCount();
    public abstract double getGenerateOffset();

    /**
     * Direct builder users must set all seven properties before build, since AutoValue rejects
     * unset required ones.
     */
    public static MapOverlayDataBuilder builder() {
        return new AutoValue_MapOverlayData.Builder();
    }

    /**
     * The arguments are positional and four of them are ints, so swapping, say, routeMode with
     * generateMode still compiles but stores the wrong values.
     */
    public static MapOverlayData create(boolean routeOptionsVisible, int routeMode,
                                        int routeStartMode,
                                        boolean customMarkersEnabled,
                                        int generateMode, int generateMarkerCount,
                                        double generateOffset) {
        return builder()
                .setRouteOptionsVisible(routeOptionsVisible)
                .setRouteMode(routeMode)
                .setRouteStartMode(routeStartMode)
                .setCustomMarkersEnabled(customMarkersEnabled)
                .setGenerateMode(generateMode)
                .setGenerateMarkerCount(generateMarkerCount)
                .setGenerateOffset(generateOffset)
                .build();
    }

    @AutoValue.Builder
    public abstract static class MapOverlayDataBuilder {

        public abstract MapOverlayDataBuilder setRouteOptionsVisible(boolean routeOptionsVisible);

        public abstract MapOverlayDataBuilder setRouteMode(int routeMode);

        public abstract MapOverlayDataBuilder setRouteStartMode(int routeStartMode);

        public abstract MapOverlayDataBuilder setCustomMarkersEnabled(boolean customMarkersEnabled);

        public abstract MapOverlayDataBuilder setGenerateMode(int generateMode);

        public abstract MapOverlayDataBuilder setGenerateMarkerCount(int generateMarkerCount);
        public abstract MapOverlayDataBuilder setGenerateOffset(double generateOffset);
        public abstract MapOverlayData build();
    }

    /**
     * Returns a builder prefilled with this instance's values, for changing one setting on a copy.
     */
    public abstract MapOverlayDataBuilder toBuilder();
}
