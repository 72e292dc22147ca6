/*
 * Stores routes in a realm and exposes each operation as a Single. Each public method builds that
 * Single from an OnSubscribe object, subscribes it on the io scheduler and maps the emitted
 * entities to models through the RouteMapper given at construction. Each static helper serves one
 * subscriber: it skips all work if the subscriber is gone, opens a refreshed realm, emits, then
 * closes the realm and unsubscribes in finally. The write paths treat sortOrder as positions 0 to
 * count-1: inserts append at count, deletes close the gap and moves rotate a range.
 */
package com.quarimex.etagcyodvwepowz.place;

import me.himanshusoni.gpxparser.modal.Waypoint;
import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.entity.CoordinateEntity;
import com.quarimex.etagcyodvwepowz.entity.RouteEntity;
import com.quarimex.etagcyodvwepowz.mapper.RouteMapper;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class RouteRepository {

    private final RouteMapper routeMapper;


    public RouteRepository(RouteMapper routeMapper) {
        this.routeMapper = routeMapper;
    }

    /**
     * Every caller closes the realm returned here in its finally block.
     */
    final Realm getRealm() {
        Realm realm = App.getServiceLocator().getRealm();
        // refresh brings this realm up to the latest committed state, so queries see writes
        // committed from other threads.
        realm.refresh();
        return realm;
    }

    public Single<Route> createRoute(final String name,
                                     final List<Coordinate> coordinates) {
        // Nothing runs until subscription; the insert then happens on an io thread and the emitted
        // entity is mapped to a Route.
        return Single.create(CreateRouteCall.create(this, name, coordinates)).subscribeOn(Schedulers.io()).map(CreatedRouteMapper.create(routeMapper));
    }

    /**
     * Same write as CreateRouteCall but reads values from waypoints. If the subscriber is already
     * gone, it returns before opening a realm, so nothing is emitted.
     */
    static void insertRouteFromPoints(RouteRepository repository, String name, List points, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            RouteEntity route = new RouteEntity();
            route.setId(UUID.randomUUID().toString());
            route.setName(name);
            // As in CreateRouteCall, the current count becomes the new route's sortOrder, which
            // places it last.
            route.setSortOrder((int) realm.where(RouteEntity.class).count());
            RealmList coords = new RealmList<>();
            for (Waypoint point : (List<Waypoint>) points) {
                CoordinateEntity coordinateEntity = new CoordinateEntity();
                coordinateEntity.setLatitude(point.getLatitude());
                coordinateEntity.setLongitude(point.getLongitude());
                // The waypoint elevation is boxed into a Double for the altitude setter.
                coordinateEntity.setAltitude(Double.valueOf(point.getElevation()));
                coords.add(coordinateEntity);
            }
            route.setCoordinates(coords);
            realm.beginTransaction();
            realm.copyToRealm(route);
            realm.commitTransaction();
            subscriber.onSuccess(route);
        } catch (Throwable t) {
            realm.cancelTransaction();
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<Route> createRouteFromPoints(final String name,
                                              final List<Waypoint> points) {
        return Single.create(InsertRouteFromPointsOnSubscribe.create(this, name, points)).subscribeOn(Schedulers.io()).map(ImportedRouteMapper.create(routeMapper));
    }

    static void writeRoute(RouteRepository repository, Route route, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            // The lookup, count, coordinate rewrite and any move all run inside this one
            // transaction, so they commit or cancel together.
            RouteEntity entity = realm.where(RouteEntity.class).equalTo("id", route.getId()).findFirst();
            int size = realm.where(RouteEntity.class).findAll().size();
            int currentOrder = entity.getSortOrder();
            int sortOrder = route.getSortOrder();
            // keep the requested position inside the existing range
            if (sortOrder > size - 1) {
                // For example, with 5 routes a requested order of 7 becomes 4 and -2 becomes 0, so
                // moveRoute only receives existing positions.
                sortOrder = size - 1;
            } else if (sortOrder < 0) {
                sortOrder = 0;
            }
            entity.setName(route.getName());
            // The old coordinate objects are deleted from the realm, not just unlinked, and the
            // list is then rebuilt from the model so that it matches the model exactly.
            entity.getCoordinates().deleteAllFromRealm();
            for (Coordinate coordinate : route.getCoordinates()) {
                CoordinateEntity coordinateEntity = new CoordinateEntity();
                coordinateEntity.setLatitude(coordinate.getLatitude());
                coordinateEntity.setLongitude(coordinate.getLongitude());
                coordinateEntity.setAltitude(coordinate.getAltitude());
                entity.getCoordinates().add(coordinateEntity);
            }
            // moveRoute gives this entity its new sortOrder and shifts the routes in between, so
            // the entity's own order is never set directly here.
            if (currentOrder != sortOrder) {
                repository.moveRoute(realm, currentOrder, sortOrder);
            }
            realm.commitTransaction();
            // onSuccess is called before finally closes the realm, so the map step chained in
            // updateRoute reads the managed entity while its realm is still open.
            subscriber.onSuccess(entity);
        } catch (Throwable t) {
            realm.cancelTransaction();
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<Route> updateRoute(final Route route) {
        return Single.create(SaveRouteOnSubscribe.create(this, route)).subscribeOn(Schedulers.io()).map(UpdatedRouteMapper.create(routeMapper));
    }

    static void reorder(RouteRepository repository, int from, int to, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            // moveRoute returns the range it touched; sort orders that range by the new sortOrder
            // values before it is emitted.
            RealmResults<RouteEntity> routes = repository.moveRoute(realm, from, to);
            realm.commitTransaction();
            subscriber.onSuccess(routes.sort("sortOrder"));
        } catch (Throwable t) {
            realm.cancelTransaction();
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<List<Route>> reorderRoutes(final int from, final int to) {
        return Single.create(ReorderRoutesOnSubscribe.create(this, from, to)).subscribeOn(Schedulers.io()).map(RealmListToListFunc.create(routeMapper));
    }

    // Moves the route at position "from" to position "to" and shifts the routes in between by one.
    final RealmResults<RouteEntity> moveRoute(Realm realm, int from, int to) {
        // With routes A, B, C at orders 1, 2, 3, moving from 1 to 3 gives A order 3 and B, C
        // orders 1, 2; moving from 3 to 1 gives C order 1 and A, B orders 2, 3. An equal from and
        // to leaves the single route in place. Position counts up from lower instead of reading
        // each route's order, so the range must hold exactly one route per order. No transaction
        // is opened here, so callers must already be inside one.
        boolean movingDown = to > from;
        int lower;
        int upper;
        if (movingDown) {
            lower = from;
            upper = to;
        } else {
            lower = to;
            upper = from;
        }
        RealmResults results = realm.where(RouteEntity.class).greaterThanOrEqualTo("sortOrder", lower).lessThanOrEqualTo("sortOrder", upper)
                .findAllSorted("sortOrder");
        Iterator iterator = results.iterator();
        int position = lower;
        while (iterator.hasNext()) {
            RouteEntity route = (RouteEntity) iterator.next();
            if (movingDown) {
                if (position == lower) {
                    route.setSortOrder(upper);
                } else {
                    route.setSortOrder(position - 1);
                }
            } else if (position == upper) {
                route.setSortOrder(lower);
            } else {
                route.setSortOrder(position + 1);
            }
            position++;
        }
        return results;
    }

    static void removeRoute(RouteRepository repository, Route route, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            realm.beginTransaction();
            // The route is found by id, while the model's sortOrder below decides which routes
            // close the gap.
            realm.where(RouteEntity.class).equalTo("id", route.getId()).findFirst().deleteFromRealm();
            // Each route after the deleted one moves down by one; deleting order 2 out of orders 0
            // to 4 turns orders 3 and 4 into 2 and 3.
            for (RouteEntity entity : realm.where(RouteEntity.class)
                    .greaterThan("sortOrder", route.getSortOrder()).findAllSorted("sortOrder")) {
                entity.setSortOrder(entity.getSortOrder() - 1);
            }
            // The emitted results hold only the routes whose positions changed, queried from the
            // deleted position upward, not the full remaining list.
            RealmResults routes = realm.where(RouteEntity.class)
                    .greaterThanOrEqualTo("sortOrder", route.getSortOrder()).findAllSorted("sortOrder");
            realm.commitTransaction();
            subscriber.onSuccess(routes);
        } catch (Throwable t) {
            realm.cancelTransaction();
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<List<Route>> deleteRoute(final Route route) {

        return Single.create(RemoveRouteOnSubscribe.create(this, route)).subscribeOn(Schedulers.io()).map(RouteListMapper.create(routeMapper));

    }

    public Single<List<Route>> getAllRoutes() {

        return Single.create(LoadAllRoutesCall.create(this)).subscribeOn(Schedulers.io()).map(SortedRouteListMapper.create(routeMapper));

    }

    static void findRoutes(RouteRepository repository, String[] ids, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            // The output follows the order of ids, not sortOrder. Each id is compared against
            // every route, so an id that matches nothing is skipped, a repeated id adds its route
            // again, and an empty array yields an empty list.
            RealmResults all = realm.where(RouteEntity.class).findAllSorted("sortOrder");
            List list = new ArrayList<>();
            for (String id : ids) {
                for (RouteEntity route : (RealmResults<RouteEntity>) all) {
                    if (route.getId().equals(id)) {
                        list.add(route);
                    }
                }
            }
            subscriber.onSuccess(list);
        } catch (Throwable t) {
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<List<Route>> getRoutesByIds(final String[] ids) {

        return Single.create(FindRoutesOnSubscribe.create(this, ids)).subscribeOn(Schedulers.io()).map(RoutesByIdsMapper.create(routeMapper));

    }

    static void findRouteById(RouteRepository repository, String id, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            subscriber.onSuccess(realm.where(RouteEntity.class).equalTo("id", id).findFirst());
        } catch (Throwable t) {
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<Route> getRouteById(final String id) {
        return Single.create(FindRouteByIdOnSubscribe.create(this, id)).subscribeOn(Schedulers.io()).map(RouteByIdMapper.create(routeMapper));
    }

    static void findRouteByName(RouteRepository repository, String name, SingleSubscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }
        Realm realm = repository.getRealm();
        try {
            // Only one route is emitted even when several routes share the name.
            subscriber.onSuccess(realm.where(RouteEntity.class).equalTo("name", name).findFirst());
        } catch (Throwable t) {
            subscriber.onError(t);
        } finally {
            realm.close();
            subscriber.unsubscribe();
        }
    }

    public Single<Route> getRouteByName(final String name) {
        return Single.create(FindRouteByNameOnSubscribe.create(this, name)).subscribeOn(Schedulers.io()).map(RouteByNameMapper.create(routeMapper));
    }
}
