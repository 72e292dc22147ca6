/*
 * Stores a copy of a PlaceLocation model as a new entity with a fresh UUID id, placed after the
 * existing entries. Fields are copied from the model, the order comes from the current entry
 * count, and the entity is written in a single transaction. insertLocation emits it mapped back to
 * a model.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import java.util.UUID;

import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class InsertLocationOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;
    /**
     * The model's id is not reused, so inserting the same model twice creates two entries.
     */
    private final PlaceLocation location;

    private InsertLocationOnSubscribe(PlaceRepository repository, PlaceLocation location) {
        this.repository = repository;
        this.location = location;
    }

    public static Single.OnSubscribe create(PlaceRepository repository, PlaceLocation location) {
        return new InsertLocationOnSubscribe(repository, location);
    }

    @Override
    public void call(Object o) {
        SingleSubscriber<? super PlaceLocationEntity> subscriber = (SingleSubscriber<? super PlaceLocationEntity>) o;
        if (!subscriber.isUnsubscribed()) {
            final Realm realm = repository.openRealm();
            try {
                final PlaceLocationEntity entity = new PlaceLocationEntity();
                // A new random UUID replaces whatever id the model carries.
                entity.setId(UUID.randomUUID().toString());
                entity.setName(location.getName());
                entity.setAddress(location.getAddress());
                entity.setLatitude(location.getLatitude());
                entity.setLongitude(location.getLongitude());
                entity.setAltitude(location.getAltitude());
                // The model's sortOrder is ignored, and the order is recomputed from the stored
                // entries before the transaction begins.
                entity.setSortOrder((int) realm.where(PlaceLocationEntity.class).count());

                // An empty store gives a count of 0, so the first insert gets sortOrder 0 and the
                // next one gets 1.
                realm.beginTransaction();
                realm.copyToRealm(entity);
                realm.commitTransaction();

                // The subscriber receives the unmanaged entity with its generated id and
                // sortOrder, which stays usable after close.
                subscriber.onSuccess(entity);

            } catch (Throwable e) {
                // The cancel runs for any failure, including ones thrown while filling fields first.
                realm.cancelTransaction();
                subscriber.onError(e);
            } finally {
                // The Realm is released whether the insert succeeded or failed.
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
