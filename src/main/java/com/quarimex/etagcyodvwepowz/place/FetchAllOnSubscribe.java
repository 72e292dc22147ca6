package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.PlaceLocationEntity;

import io.realm.am;
import io.realm.x;
import rx.Single;
import rx.ac;

/**
 * Subscribe body for getAllLocations. It writes nothing, so it has no c()/d() pair and no e() on
 * failure.
 */
final class FetchAllOnSubscribe implements Single.a_2 {
    private final PlaceRepository repository;

    private FetchAllOnSubscribe(PlaceRepository repository) {
        this.repository = repository;
    }

    public static Single.a_2 create(PlaceRepository repository) {
        return new FetchAllOnSubscribe(repository);
    }

    @Override
    public void call(Object o) {
        ac<? super am<PlaceLocationEntity>> subscriber = (ac<? super am<PlaceLocationEntity>>) o;
        if (!subscriber.isUnsubscribed()) {
            x realm = repository.openRealm();
            try {
                final am<PlaceLocationEntity> results = realm.b(PlaceLocationEntity.class)
                        .b("sortOrder");
                // The results are handed over before the finally block closes the handle.
                subscriber.a(results);
            } catch (Throwable e) {
                subscriber.a(e);
            } finally {
                realm.close();
                subscriber.unsubscribe();
            }
        }
    }
}
