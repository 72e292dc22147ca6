package com.quarimex.etagcyodvwepowz.entity;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.o;

/**
 * Entity class for the MarkerType object.
 */
public class MarkerTypeEntity extends RealmObject implements o {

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
    public int a() {
        return id;
    }

    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return icon;
    }

    /**
     * b sets icon, not name, even though b() reads name.
     */
    @Override
    public void b(String icon) {
        this.icon = icon;
    }

}
