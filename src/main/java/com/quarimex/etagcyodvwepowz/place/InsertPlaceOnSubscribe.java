/*
 * Saves a Google Play Services Place as a new entity, taking the name and altitude from the caller
 * instead of from the place. Address and coordinates come from the Place, and a random UUID
 * becomes the id. The entry is appended at the end of the sort order in one transaction, and
 * addPlace maps the emitted entity to a model.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.google.android.gms.location.places.Place;
import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import java.util.UUID;

import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class InsertPlaceOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * The caller chooses the display name, and the Place's own name is never read.
     */
    private final String name;
    private final Place place;
    /**
     * Altitude is passed in separately and stored as given.
     */
    private final double altitude;

    private InsertPlaceOnSubscribe(PlaceRepository repository, String name, Place place, double altitude) {
        this.repository = repository;
        this.name = name;
        this.place = place;
        this.altitude = altitude;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, String name, Place place, double altitude) {
        return new InsertPlaceOnSubscribe(repository, name, place, altitude);
    }

    @Override
    public void call(Object o) {
        SingleSubscriber<? super PlaceLocationEntity> subscriber = (SingleSubscriber<? super PlaceLocationEntity>) o;
        if (!subscriber.isUnsubscribed()) {
            final Realm realm = repository.openRealm();
            try {
                final PlaceLocationEntity entity = new PlaceLocationEntity();
                entity.setId(UUID.randomUUID().toString());
                entity.setName(name);
                // getAddress returns a CharSequence, which toString turns into the stored String.
                entity.setAddress(place.getAddress().toString());
                // Both coordinates are read from the LatLng that getLatLng returns.
                entity.setLatitude(place.getLatLng().latitude);
                entity.setLongitude(place.getLatLng().longitude);
                entity.setAltitude(altitude);
                // The order is computed first, and the (int) cast narrows whatever the count
                // call returns.
                entity.setSortOrder((int) realm.where(PlaceLocationEntity.class).count());

                // Fields are filled before the transaction, so only the insert itself runs inside
                // it.
                realm.beginTransaction();
                // copyToRealm stores a managed copy, and the local entity stays unmanaged.
                realm.copyToRealm(entity);
                realm.commitTransaction();

                // The subscriber receives the local entity with its id and sortOrder already set.
                subscriber.onSuccess(entity);

            } catch (Throwable e) {
                // The cancel also runs when the failure happened before the transaction, such as a
                // null address.
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                realm.close();
                // Unsubscribing after delivery ends the subscription on both paths.
                subscriber.unsubscribe();
            }
        }
    }
}
