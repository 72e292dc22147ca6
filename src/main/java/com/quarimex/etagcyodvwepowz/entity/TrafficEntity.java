/*
 * Realm model stored under the name "MarkerData" for one map marker: int id, name, the int id of
 * its type, latitude, longitude and an optional altitude. The public getters and setters wrap the
 * realmGet$/realmSet$ accessors, so a managed proxy can read values from storage instead of the
 * fields. Each record links to a type only by number, because it holds typeId and not an object
 * reference.
 */
package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.internal.RealmObjectProxy;
import io.realm.TrafficEntityRealmProxyInterface;

/**
 * The stored name is "MarkerData" even though the class is TrafficEntity; queries by stored name
 * must use that string.
 */
@RealmClass(name = "MarkerData")
public class TrafficEntity extends RealmObject implements TrafficEntityRealmProxyInterface {

    /**
     * Plain int id; an unset value reads as 0.
     */
    public int id;

    public String name;

    /**
     * Holds the same kind of int that MarkerTypeEntity uses as its id; nothing in this class
     * checks that such a type exists.
     */
    public int typeId;

    /**
     * Primitive, so both coordinates are always present, defaulting to 0.0.
     */
    public double latitude;

    public double longitude;

    /**
     * Boxed, so altitude may be null, unlike the primitive coordinates.
     */
    public Double altitude;

    public TrafficEntity() {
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
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$typeId(int typeId) {
        this.typeId = typeId;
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
    public Double realmGet$altitude() {
        return altitude;
    }

    @Override
    public void realmSet$altitude(Double altitude) {
        this.altitude = altitude;
    }

    /**
     * All public accessors go through the realm accessors, so they work unchanged on both managed
     * and unmanaged instances.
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

    public int getTypeId() {
        return realmGet$typeId();
    }

    public void setTypeId(int typeId) {
        realmSet$typeId(typeId);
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

    public Double getAltitude() {
        return realmGet$altitude();
    }

    public void setAltitude(Double altitude) {
        realmSet$altitude(altitude);
    }
}
