/*
 * Realm model stored under the name "RouteData" for a named route: string id, name, an ordered
 * list of CoordinateEntity points and a sort position. The public accessors wrap
 * realmGet$/realmSet$ methods so that a managed proxy can serve the values. RouteMapper reads it
 * and hands the coordinate list to CoordinateMapper.
 */
package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;
import io.realm.RouteEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Entity class for the Route object.
 */
@RealmClass(name = "RouteData")
public class RouteEntity extends RealmObject implements RouteEntityRealmProxyInterface {

    public String id;

    public String name;

    /**
     * List order is kept by RealmList and carried into the Route's coordinates; it must be
     * non-null before mapping, because CoordinateMapper iterates it directly.
     */
    public RealmList<CoordinateEntity> coordinates;

    public int sortOrder;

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

    /**
     * Declared with the raw RealmList type; getCoordinates hands it out as
     * RealmList<CoordinateEntity>.
     */
    @Override
    public RealmList realmGet$coordinates() {
        return coordinates;
    }

    /**
     * Accepts a raw RealmList, so the element type is not checked at this call.
     */
    public void realmSet$coordinates(RealmList coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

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

    /**
     * Returns the live list held by the entity, not a copy.
     */
    public RealmList<CoordinateEntity> getCoordinates() {
        return realmGet$coordinates();
    }

    public void setCoordinates(RealmList<CoordinateEntity> coordinates) {
        realmSet$coordinates(coordinates);
    }

    public int getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(int sortOrder) {
        realmSet$sortOrder(sortOrder);
    }
}
