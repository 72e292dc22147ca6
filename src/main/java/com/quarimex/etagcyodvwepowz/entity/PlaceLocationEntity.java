/*
 * Realm model stored under the name "PlaceLocationData" for a named place: string id, name,
 * address, coordinates and a sort position. Its accessors follow the same pattern as the other
 * entities, with public getters and setters wrapping the realmGet$/realmSet$ methods that a
 * managed proxy can override. PlaceLocationMapper reads it through those getters to build a
 * PlaceLocation.
 */
package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.PlaceLocationEntityRealmProxyInterface;

/**
 * The stored table name is "PlaceLocationData", independent of the Java class name.
 */
@RealmClass(name = "PlaceLocationData")
public class PlaceLocationEntity extends RealmObject implements PlaceLocationEntityRealmProxyInterface {

    /**
     * String id, unlike the int ids of the marker entities; PlaceLocationMapper forwards a null
     * unchanged.
     */
    public String id;

    /**
     * May be null in storage; PlaceLocationMapper turns null into an empty string.
     */
    public String name;

    /**
     * Also null-tolerant through PlaceLocationMapper's nullToEmpty.
     */
    public String address;

    public double latitude;

    public double longitude;

    /**
     * Primitive here, unlike the boxed altitude in CoordinateEntity and TrafficEntity, so an
     * absent altitude cannot be told apart from 0.0.
     */
    public double altitude;

    /**
     * Only stored and copied; nothing in this class orders records by it.
     */
    public int sortOrder;

    public PlaceLocationEntity() {
        // Managed Realm proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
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
    public String realmGet$address() {
        return address;
    }

    @Override
    public void realmSet$address(String address) {
        this.address = address;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double realmGet$altitude() {
        return altitude;
    }

    @Override
    public void realmSet$altitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * The getters and setters below wrap the realm accessors, so reads and writes reach a managed
     * proxy's storage when there is one.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getAddress() {
        return realmGet$address();
    }

    public void setAddress(String address) {
        realmSet$address(address);
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(double latitude) {
        realmSet$latitude(latitude);
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(double longitude) {
        realmSet$longitude(longitude);
    }

    public double getAltitude() {
        return realmGet$altitude();
    }

    public void setAltitude(double altitude) {
        realmSet$altitude(altitude);
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }
}
