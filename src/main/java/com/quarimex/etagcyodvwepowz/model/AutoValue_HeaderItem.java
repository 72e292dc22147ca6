package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for HeaderItem: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_HeaderItem extends HeaderItem {

    private final String name;

    private AutoValue_HeaderItem(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "HeaderItem{"
                + "name=" + name
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof HeaderItem) {
            HeaderItem that = (HeaderItem) o;
            return this.name.equals(that.getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= name.hashCode();
        return h$;
    }

    @Override
    public HeaderItem.HeaderItemBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends HeaderItem.HeaderItemBuilder {
        private String name;

        Builder() {
        }

        private Builder(HeaderItem source) {
            this.name = source.getName();
        }

        @Override
        public HeaderItem.HeaderItemBuilder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public HeaderItem build() {
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_HeaderItem(
                    this.name);
        }
    }
}
