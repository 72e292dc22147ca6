// Stand-in for the io.realm.CoordinateEntityRealmProxyInterface that Realm's annotation processor
// generates for CoordinateEntity: its field accessors.
package io.realm;

public interface CoordinateEntityRealmProxyInterface {
    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    Double realmGet$altitude();
    void realmSet$altitude(Double altitude);
}
