/*
 * Reads every stored route ordered by ascending sortOrder and hands the results to a Single
 * subscriber. It returns early, without opening a realm, when the subscriber has already
 * unsubscribed, and it opens no transaction because it only reads.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.RouteEntity;

import io.realm.Realm;
import rx.Single;
import rx.SingleSubscriber;

final class LoadAllRoutesCall implements Single.OnSubscribe {

    private final RouteRepository repository;

    private LoadAllRoutesCall(RouteRepository repository) {
        this.repository = repository;
    }

    public static Single.OnSubscribe create(RouteRepository repository) {
        return new LoadAllRoutesCall(repository);
    }

    @Override
    public void call(Object value) {
        SingleSubscriber subscriber = (SingleSubscriber) value;
        Realm realm;

        if (subscriber.isUnsubscribed()) {
            return;
        }
        realm = repository.getRealm();
        try {
            // The results are emitted while the realm is still open, because the finally block
            // closes it only after onSuccess returns.
            subscriber.onSuccess(realm.where(RouteEntity.class).findAllSorted("sortOrder"));
        } catch (Throwable t) {
            subscriber.onError(t);
        } finally {
            // Runs after success or error, so the realm is closed and the subscriber released
            // either way.
            realm.close();
            subscriber.unsubscribe();
        }
    }
}
