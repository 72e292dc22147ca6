// Stand-in for io.realm.RealmResults (realm-android-library 5.x): a snapshot of the rows a query
// matched, in query order.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    public RealmResults<E> sort(String fieldName) {
        RealmResults<E> sorted = new RealmResults<>(this);
        sorted.sort((a, b) -> RealmQuery.compare(RealmQuery.valueOf(a, fieldName), RealmQuery.valueOf(b, fieldName)));
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        boolean changed = !isEmpty();
        // No write transaction is needed here, whereas Realm throws IllegalStateException when
        // objects are deleted outside one.
        for (E row : this) {
            ((RealmObject) row).deleteFromRealm();
        }
        clear();
        return changed;
    }
}
