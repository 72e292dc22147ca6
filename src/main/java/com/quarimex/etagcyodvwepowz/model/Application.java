/*
 * Immutable value holding an application's name and package name, built through an AutoValue
 * builder; Application$$Parcelable rebuilds it through create.
 */
package com.quarimex.etagcyodvwepowz.model;

import com.google.auto.value.AutoValue;

import org.parceler.Parcel;

@Parcel
@AutoValue
public abstract class Application {

    /**
     * Package-private so only the AutoValue subclass in this package can extend it.
     */
    Application() {
    }

    public static Application create(String name, String packageName) {
        return builder()
                .setName(name)
                .setPackageName(packageName)
                .build();
    }

    public static ApplicationBuilder builder() {
        return new AutoValue_Application.Builder();
    }

    public abstract String getName();

    public abstract String getPackageName();

    @AutoValue.Builder
    public abstract static class ApplicationBuilder {

        public abstract Application build();

        public abstract ApplicationBuilder setName(String name);

        public abstract ApplicationBuilder setPackageName(String packageName);
    }

    /**
     * Returns a builder prefilled with this instance's values, for making a changed copy.
     */
    public abstract ApplicationBuilder toBuilder();
}
