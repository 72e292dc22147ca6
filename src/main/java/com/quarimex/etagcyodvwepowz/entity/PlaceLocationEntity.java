package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.u;

public class PlaceLocationEntity extends RealmObject implements u {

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
    public String a() {
        return id;
    }

    @Override
    public void a(String id) {
        this.id = id;
    }

    @Override
    public String b() {
        return latitude;
    }

    @Override
    public void b(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String c() {
        return longitude;
    }

    @Override
    public void c(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public double x_() {
        return radius;
    }

    /**
     * Overloads are picked by argument type. a, b and c with a double set radius, accuracy and
     * bearing; with a String they set id, latitude and longitude.
     */
    @Override
    public void a(double radius) {
        this.radius = radius;
    }

    @Override
    public double e() {
        return accuracy;
    }

    @Override
    public void b(double accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public double f() {
        return bearing;
    }

    @Override
    public void c(double bearing) {
        this.bearing = bearing;
    }

    @Override
    public int y_() {
        return rank;
    }

    /**
     * a(int) sets rank, separate from a(String) for id and a(double) for radius.
     */
    @Override
    public void a(int rank) {
        this.rank = rank;
    }
}
