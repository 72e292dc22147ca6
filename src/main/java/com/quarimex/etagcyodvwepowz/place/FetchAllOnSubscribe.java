/*
 * Loads every stored place entity, sorted ascending by sortOrder, and hands the results to the
 * subscriber in one onSuccess call. PlaceRepository.getAllLocations wraps it in a Single, and the
 * repository supplies the refreshed Realm that is closed after delivery.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import io.realm.RealmResults;
import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

/**
 * Subscribe body for getAllLocations. It writes nothing, so it opens no transaction and cancels none on
 * failure.
 */
final class FetchAllOnSubscribe implements Single.OnSubscribe {
    private final PlaceRepository repository;

    private FetchAllOnSubscribe(PlaceRepository repository) {
        this.repository = repository;
    }

    public static Single.OnSubscribe create(PlaceRepository repository) {
        return new FetchAllOnSubscribe(repository);
    }

    @Override
    public void call(Object o) {
        // OnSubscribe is implemented without generics, so the Object parameter is cast to the
        // subscriber type.
        SingleSubscriber<? super RealmResults<PlaceLocationEntity>> subscriber = (SingleSubscriber<? super RealmResults<PlaceLocationEntity>>) o;
        // A subscriber that has already unsubscribed gets no call, and no Realm is opened for it.
        if (!subscriber.isUnsubscribed()) {
            Realm realm = repository.openRealm();
            try {
                final RealmResults<PlaceLocationEntity> results = realm.where(PlaceLocationEntity.class)
                        .findAllSorted("sortOrder");
                subscriber.onSuccess(results);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                // The results are managed by this Realm, so the mapper in getAllLocations reads
                // them inside onSuccess, before this close.
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
