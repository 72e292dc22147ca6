/*
 * Immutable marker category with an id, a name, an icon URL and a count, built through an
 * AutoValue builder. MarkerType$$Parcelable rebuilds it through create.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class MarkerType {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    MarkerType() {
    }

    public abstract int getId();

    public abstract String getName();

    public abstract String getIconUrl();

    public abstract int getCount();

    public static MarkerTypeBuilder builder() {
        return new AutoValue_MarkerType.Builder();
    }

    /**
     * name and iconUrl are both strings and positional, so swapping them still compiles.
     */
    public static MarkerType create(int id, String name, String iconUrl, int count) {
        return builder()
                .setId(id)
                .setName(name)
                .setIconUrl(iconUrl)
                .setCount(count)
                .build();
    }
    @AutoValue.Builder
    public abstract static class MarkerTypeBuilder {

        public abstract MarkerTypeBuilder setId(int id);

        public abstract MarkerTypeBuilder setName(String name);

        public abstract MarkerTypeBuilder setIconUrl(String iconUrl);

        public abstract MarkerTypeBuilder setCount(int count);

        public abstract MarkerType build();
    }

    public abstract MarkerTypeBuilder toBuilder();
}
