package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for Application: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_Application extends Application {

    private final String name;
    private final String packageName;

    private AutoValue_Application(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "Application{"
                + "name=" + name
                + ", packageName=" + packageName
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Application) {
            Application that = (Application) o;
            return this.name.equals(that.getName())
                    && this.packageName.equals(that.getPackageName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= packageName.hashCode();
        return h$;
    }

    @Override
    public Application.ApplicationBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends Application.ApplicationBuilder {
        private String name;
        private String packageName;

        Builder() {
        }

        private Builder(Application source) {
            this.name = source.getName();
            this.packageName = source.getPackageName();
        }

        @Override
        public Application.ApplicationBuilder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public Application.ApplicationBuilder setPackageName(String packageName) {
            if (packageName == null) {
                throw new NullPointerException("Null packageName");
            }
            this.packageName = packageName;
            return this;
        }

        @Override
        public Application build() {
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (this.packageName == null) {
                missing += " packageName";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_Application(
                    this.name,
                    this.packageName);
        }
    }
}
