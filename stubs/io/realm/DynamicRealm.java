// Stand-in for io.realm.DynamicRealm (realm-android-library 5.x): the stored rows of a file by class
// and field names, handed to a RealmMigration while the file is opened, or opened on their own
// without the schema version check.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicRealm {

    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    /** Reads the file as it is stored: no schema version check and no migration. */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        Realm.Store store = new Realm.Store(configuration);
        store.read();
        return new DynamicRealm(store);
    }

    /** Nothing is held open between reads. */
    public void close() {
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        List<Map<String, Object>> table = store.data.get(className);
        if (table == null) {
            throw new IllegalArgumentException("Class does not exist in the schema: " + className);
        }
        List<DynamicRealmObject> rows = new ArrayList<>();
        for (Map<String, Object> row : table) {
            rows.add(new DynamicRealmObject(row));
        }
        return new RealmQuery<>(rows);
    }
}
