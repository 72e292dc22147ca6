// Stand-in for io.realm.RealmSchema (realm-android-library 5.x): the classes (tables) of a file
// during a migration.
package io.realm;

import java.util.ArrayList;

public class RealmSchema {

    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (store.data.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        store.data.put(className, new ArrayList<>());
        return new RealmObjectSchema(store.data.get(className));
    }

    /** null when the file has no such class. */
    public RealmObjectSchema get(String className) {
        return store.data.containsKey(className) ? new RealmObjectSchema(store.data.get(className)) : null;
    }
}
