package com.quarimex.etagcyodvwepowz.model;

/**
 * Value class in the form AutoValue generates for MarkerType: final fields, getters, value equality
 * and a Builder that checks every required property was set.
 */
final class AutoValue_MarkerType extends MarkerType {

    private final int id;
    private final String name;
    private final String iconUrl;
    private final int count;

    private AutoValue_MarkerType(int id, String name, String iconUrl, int count) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.count = count;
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
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "MarkerType{"
                + "id=" + id
                + ", name=" + name
                + ", iconUrl=" + iconUrl
                + ", count=" + count
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MarkerType) {
            MarkerType that = (MarkerType) o;
            return this.id == that.getId()
                    && this.name.equals(that.getName())
                    && this.iconUrl.equals(that.getIconUrl())
                    && this.count == that.getCount();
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
        h$ ^= iconUrl.hashCode();
        h$ *= 1000003;
        h$ ^= count;
        return h$;
    }

    @Override
    public MarkerType.MarkerTypeBuilder toBuilder() {
        return new Builder(this);
    }

    static final class Builder extends MarkerType.MarkerTypeBuilder {
        private Integer id;
        private String name;
        private String iconUrl;
        private Integer count;

        Builder() {
        }

        private Builder(MarkerType source) {
            this.id = source.getId();
            this.name = source.getName();
            this.iconUrl = source.getIconUrl();
            this.count = source.getCount();
        }

        @Override
        public MarkerType.MarkerTypeBuilder setId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public MarkerType.MarkerTypeBuilder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public MarkerType.MarkerTypeBuilder setIconUrl(String iconUrl) {
            if (iconUrl == null) {
                throw new NullPointerException("Null iconUrl");
            }
            this.iconUrl = iconUrl;
            return this;
        }

        @Override
        public MarkerType.MarkerTypeBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        @Override
        public MarkerType build() {
            String missing = "";
            if (this.id == null) {
                missing += " id";
            }
            if (this.name == null) {
                missing += " name";
            }
            if (this.iconUrl == null) {
                missing += " iconUrl";
            }
            if (this.count == null) {
                missing += " count";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_MarkerType(
                    this.id,
                    this.name,
                    this.iconUrl,
                    this.count);
        }
    }
}
