/*
 * Realm model stored under the name "CoordinateData", holding a latitude, a longitude and an
 * optional altitude for one point. The public getters and setters go through the
 * realmGet$/realmSet$ accessors, so a managed Realm proxy can serve values from the database
 * instead of the plain fields. RouteEntity keeps a list of these, and CoordinateMapper turns each
 * one into a Coordinate.
 */
package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.CoordinateEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Entity class for Coordinate.
 */
@RealmClass(name = "CoordinateData")
public class CoordinateEntity extends RealmObject implements CoordinateEntityRealmProxyInterface {

    public double latitude;

    public double longitude;

    /**
     * Boxed so that a missing altitude can be stored as null; CoordinateMapper passes it on
     * unchanged.
     */
    public Double altitude;

    public CoordinateEntity() {
        // Managed Realm proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
     * Every public accessor delegates to the realm accessor rather than touching the field
     * directly, so the same call works on both unmanaged objects and managed proxies.
     */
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
