package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.TrafficEntityRealmProxyInterface;

public class TrafficEntity extends RealmObject implements TrafficEntityRealmProxyInterface {

    /**
     * Overloads split by argument type: a(int) sets id, a(String) title, a(double) latitude and
     * a(Double) distance; b(int) sets priority and b(double) longitude.
     */
    public int id;

    public String title;

    public int priority;

    public double latitude;

    public double longitude;

    /**
     * Boxed, so distance may be null, unlike the primitive coordinates.
     */
    public Double distance;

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
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public int realmGet$priority() {
        return priority;
    }

    @Override
    public void realmSet$priority(int priority) {
        this.priority = priority;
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
    public Double realmGet$distance() {
        return distance;
    }

    /**
     * A boxed Double sets distance, while a primitive double goes to a(double) and sets latitude.
     */
    @Override
    public void realmSet$distance(Double distance) {
        this.distance = distance;
    }
}
