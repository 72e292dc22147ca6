package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.PlaceLocationEntityRealmProxyInterface;

public class PlaceLocationEntity extends RealmObject implements PlaceLocationEntityRealmProxyInterface {

    public String id;

    /**
     * Coordinates are stored as text here, unlike the double fields of CoordinateEntity, and may
     * be null.
     */
    public String latitude;

    public String longitude;

    public double radius;

    public double accuracy;

    public double bearing;

    public int rank;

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
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$longitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public double realmGet$radius() {
        return radius;
    }

    /**
     * Overloads are picked by argument type. a, b and c with a double set radius, accuracy and
     * bearing; with a String they set id, latitude and longitude.
     */
    @Override
    public void realmSet$radius(double radius) {
        this.radius = radius;
    }

    @Override
    public double realmGet$accuracy() {
        return accuracy;
    }

    @Override
    public void realmSet$accuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public double realmGet$bearing() {
        return bearing;
    }

    @Override
    public void realmSet$bearing(double bearing) {
        this.bearing = bearing;
    }

    @Override
    public int realmGet$rank() {
        return rank;
    }

    /**
     * a(int) sets rank, separate from a(String) for id and a(double) for radius.
     */
    @Override
    public void realmSet$rank(int rank) {
        this.rank = rank;
    }
}
