package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.MarkerTypeEntityRealmProxyInterface;

/**
 * Entity class for the MarkerType object.
 */
public class MarkerTypeEntity extends RealmObject implements MarkerTypeEntityRealmProxyInterface {

    /**
     * a(int) sets id and a(String) sets name; the icon is written only through b(String) and read
     * through c().
     */
    public int id;

    public String name;

    public String icon;

    public MarkerTypeEntity() {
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
    public String realmGet$icon() {
        return icon;
    }

    /**
     * b sets icon, not name, even though b() reads name.
     */
    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

}
