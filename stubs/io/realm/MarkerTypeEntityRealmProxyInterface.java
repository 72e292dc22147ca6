// Stand-in for the io.realm.MarkerTypeEntityRealmProxyInterface that Realm's annotation processor
// generates for MarkerTypeEntity: its field accessors.
package io.realm;

public interface MarkerTypeEntityRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$iconUrl();
    void realmSet$iconUrl(String iconUrl);
}
