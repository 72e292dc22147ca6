// Stand-in for io.realm.internal.RealmObjectProxy (realm-android-library 5.x): implemented by
// Realm's generated proxies only, so no entity here is one.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
