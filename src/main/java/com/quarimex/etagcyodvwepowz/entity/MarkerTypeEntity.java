/*
 * Realm model stored under the name "MarkerTypeData", describing a marker category by int id,
 * display name and icon URL. As in the other entities, the public getters and setters delegate to
 * the realmGet$/realmSet$ accessors so that managed proxies can supply the values.
 * MarkerTypeMapper pairs each entity with a count to build a MarkerType.
 */
package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.MarkerTypeEntityRealmProxyInterface;

/**
 * Entity class for the MarkerType object.
 */
@RealmClass(name = "MarkerTypeData")
public class MarkerTypeEntity extends RealmObject implements MarkerTypeEntityRealmProxyInterface {

    /**
     * Plain int, so an unset id reads as 0 instead of null.
     */
    public int id;

    public String name;

    /**
     * Passed to MarkerType as-is; null is not replaced here.
     */
    public String iconUrl;

    public MarkerTypeEntity() {
        // Managed Realm proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$iconUrl() {
        return iconUrl;
    }

    @Override
    public void realmSet$iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Delegates to the realm accessor so a managed proxy returns its stored value.
     */
    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getIconUrl() {
        return realmGet$iconUrl();
    }

    public void setIconUrl(String iconUrl) {
        realmSet$iconUrl(iconUrl);
    }
}
