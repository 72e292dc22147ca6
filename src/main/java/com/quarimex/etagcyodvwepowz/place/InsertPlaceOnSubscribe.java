package com.quarimex.etagcyodvwepowz.place;

import com.google.android.gms.location.places.Place;
import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import java.util.UUID;

import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Subscribe body for addPlace. It builds a new entry from a Places result plus a caller-given name
 * and altitude.
 */
final class InsertPlaceOnSubscribe implements Single.a_2 {
    private final PlaceRepository repository;
    private final String name;
    private final Place place;
    private final double altitude;

    private InsertPlaceOnSubscribe(PlaceRepository repository, String name, Place place, double altitude) {
        this.repository = repository;
        this.name = name;
        this.place = place;
        this.altitude = altitude;
    }

    public static Single.a_2 create(PlaceRepository repository, String name, Place place, double altitude) {
        return new InsertPlaceOnSubscribe(repository, name, place, altitude);
    }

    @Override
    public void call(Object o) {
        ac<? super PlaceLocationEntity> subscriber = (ac<? super PlaceLocationEntity>) o;
        if (!subscriber.isUnsubscribed()) {
            final x realm = repository.openRealm();
            try {
                final PlaceLocationEntity entity = new PlaceLocationEntity();
                // A fresh random id on every call, so saving the same place twice stores two
                // entries.
                entity.setId(UUID.randomUUID().toString());
                entity.setName(name);
                // If getAddress() returns null, toString() throws and the error reaches the
                // subscriber through the catch.
                entity.setAddress(place.getAddress().toString());
                entity.setLatitude(place.getLatLng().latitude);
                entity.setLongitude(place.getLatLng().longitude);
                entity.setAltitude(altitude);
                // The order is computed before c(), and the (int) cast narrows whatever the count
                // call returns.
                entity.setSortOrder((int) realm.b(PlaceLocationEntity.class).a());

                // Fields are filled before c(), so only the insert itself runs between c() and
                // d().
                realm.c();
                realm.a(entity);
                realm.d();

                subscriber.a(entity);

            } catch (Throwable e) {
                // e() also runs when the failure happened before c(), such as a null address.
                realm.e();
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
