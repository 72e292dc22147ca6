// Stand-in for the io.realm.RouteEntityRealmProxyInterface that Realm's annotation processor
// generates for RouteEntity: its field accessors.
package io.realm;

public interface RouteEntityRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    RealmList realmGet$coordinates();
    void realmSet$coordinates(RealmList coordinates);
    int realmGet$sortOrder();
    void realmSet$sortOrder(int sortOrder);
}
