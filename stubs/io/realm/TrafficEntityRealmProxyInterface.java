// Stand-in for the io.realm.TrafficEntityRealmProxyInterface that Realm's annotation processor
// generates for TrafficEntity: its field accessors.
package io.realm;

public interface TrafficEntityRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$name();
    void realmSet$name(String name);
    int realmGet$typeId();
    void realmSet$typeId(int typeId);
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    Double realmGet$altitude();
    void realmSet$altitude(Double altitude);
}
