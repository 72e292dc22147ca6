// Stand-in for io.realm.RealmObject (realm-android-library 5.x): base of the stored entities; a
// stored object knows its store so that it can delete itself.
package io.realm;

public abstract class RealmObject {

    transient Realm.Store store;

    public final void deleteFromRealm() {
        // An object that was never stored throws IllegalStateException here, whereas Realm throws
        // IllegalArgumentException for an object it does not manage.
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
