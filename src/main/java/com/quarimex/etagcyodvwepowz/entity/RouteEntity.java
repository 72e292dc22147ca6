package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RouteEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Entity class for the Route object.
 */
public class RouteEntity extends RealmObject implements RouteEntityRealmProxyInterface {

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
    public RealmList realmGet$coordinates() {
        return coordinates;
    }

    /**
     * Written through a(RealmList), separate from a(String) for id and a(int) for type.
     */
    public void realmSet$coordinates(RealmList coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    /**
     * Route type is written through a(int); a(String) sets the id instead.
     */
    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
