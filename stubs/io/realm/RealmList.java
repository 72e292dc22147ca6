// Stand-in for io.realm.RealmList (realm-android-library 5.x): the list field of an entity; its
// items are stored inside the owning row.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    public boolean deleteAllFromRealm() {
        // This only empties the list, whereas Realm also deletes the listed objects from the file.
        boolean changed = !isEmpty();
        clear();
        return changed;
    }
}
