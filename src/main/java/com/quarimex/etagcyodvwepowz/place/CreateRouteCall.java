/*
 * Builds a route entity with a random id, the given name and a copy of each coordinate, then
 * writes it to the realm in one transaction and emits it to a Single subscriber. The repository
 * supplies a refreshed realm on each subscribe, and the finally block closes that realm and
 * unsubscribes whether the write succeeded or failed. An instance only holds its arguments, so the
 * work happens when the Single is subscribed, not when create is called.
 */
package com.quarimex.etagcyodvwepowz.place;

import com.quarimex.etagcyodvwepowz.entity.CoordinateEntity;
import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.model.Coordinate;

import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmList;
import rx.Single;
import rx.SingleSubscriber;

final class CreateRouteCall implements Single.OnSubscribe {
    
    private final RouteRepository repository;
    private final String name;
    private final List coordinates;

    private CreateRouteCall(RouteRepository repository, String name, List coordinates) {
        this.repository = repository;
        this.name = name;
        this.coordinates = coordinates;
    }

    public static Single.OnSubscribe create(RouteRepository repository, String name, List coordinates) {
        return new CreateRouteCall(repository, name, coordinates);
    }

    @Override
    public void call(Object value) {
        SingleSubscriber subscriber = (SingleSubscriber) value;
        RouteEntity route;
        Realm realm;

        if (subscriber.isUnsubscribed()) {
            return;
        }

        realm = repository.getRealm();
        try {
            route = new RouteEntity();
    
            route.setId(UUID.randomUUID().toString());
            route.setName(name);
    
            // The new route takes the current route count as its sortOrder, so with routes at
            // orders 0 to 2 it gets 3 and is placed last.
            route.setSortOrder((int) realm.where(RouteEntity.class).count());
            RealmList coords = new RealmList<>();
    
            for (Coordinate coordinate : (List<Coordinate>) coordinates) {
    
                CoordinateEntity coordinateEntity = new CoordinateEntity();
                coordinateEntity.setLatitude(coordinate.getLatitude());
                coordinateEntity.setLongitude(coordinate.getLongitude());
                coordinateEntity.setAltitude(coordinate.getAltitude());
    
    
                coords.add(coordinateEntity);
    
            }
            route.setCoordinates(coords);
            realm.beginTransaction();
            realm.copyToRealm(route);
            realm.commitTransaction();
            // The subscriber receives the unmanaged route built here, not the managed copy that
            // copyToRealm returns.
            subscriber.onSuccess(route);
        } catch (Throwable t) {
            // A failure before beginTransaction leaves no transaction open, so the transaction is
            // cancelled only when one is active.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }
}
