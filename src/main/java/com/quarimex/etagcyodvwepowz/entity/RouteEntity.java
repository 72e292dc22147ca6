package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ap;
import io.realm.internal.RealmObjectProxy;

/**
 * Entity class for the Route object.
 */
public class RouteEntity extends RealmObject implements ap {

    public String id;

    public String name;

    /**
     * RouteMapper iterates this list, so it must be non-null before a route is mapped.
     */
    public RealmList<CoordinateEntity> coordinates;

    public int type;

    public RouteEntity() {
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
        return name;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public RealmList c() {
        return coordinates;
    }

    /**
     * Written through a(RealmList), separate from a(String) for id and a(int) for type.
     */
    public void a(RealmList coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public int z_() {
        return type;
    }

    /**
     * Route type is written through a(int); a(String) sets the id instead.
     */
    @Override
    public void a(int type) {
        this.type = type;
    }
}
