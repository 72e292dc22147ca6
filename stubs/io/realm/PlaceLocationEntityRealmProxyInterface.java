// Stand-in for the io.realm.PlaceLocationEntityRealmProxyInterface that Realm's annotation processor
// generates for PlaceLocationEntity: its field accessors.
package io.realm;

public interface PlaceLocationEntityRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String id);
    String realmGet$name();
    void realmSet$name(String name);
    String realmGet$address();
    void realmSet$address(String address);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    double realmGet$altitude();
    void realmSet$altitude(double altitude);
    int realmGet$sortOrder();
    void realmSet$sortOrder(int sortOrder);
}
