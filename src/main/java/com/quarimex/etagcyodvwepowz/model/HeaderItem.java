/*
 * Immutable value holding a single name, built through an AutoValue builder;
 * HeaderItem$$Parcelable rebuilds it through create.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class HeaderItem {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    HeaderItem() {
    }

    public static HeaderItemBuilder builder() {
        return new AutoValue_HeaderItem.Builder();
    }

    public static HeaderItem create(String name) {
        return builder()
                .setName(name)
                .build();
    }

    public abstract String getName();

    @AutoValue.Builder
    public abstract static class HeaderItemBuilder {

        public abstract HeaderItem build();

        public abstract HeaderItemBuilder setName(String name);
    }

    public abstract HeaderItemBuilder toBuilder();
}
