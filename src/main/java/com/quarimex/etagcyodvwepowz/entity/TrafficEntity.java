package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.m;

public class TrafficEntity extends RealmObject implements m {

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
    public int a() {
        return id;
    }

    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public String b() {
        return title;
    }

    @Override
    public void a(String title) {
        this.title = title;
    }

    @Override
    public int c() {
        return priority;
    }

    @Override
    public void b(int priority) {
        this.priority = priority;
    }

    @Override
    public double w_() {
        return latitude;
    }

    @Override
    public void a(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double e() {
        return longitude;
    }

    @Override
    public void b(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public Double f() {
        return distance;
    }

    /**
     * A boxed Double sets distance, while a primitive double goes to a(double) and sets latitude.
     */
    @Override
    public void a(Double distance) {
        this.distance = distance;
    }
}
