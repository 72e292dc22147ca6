/*
 * Exercises the saved-routes store through the service locator. Routes are created from
 * coordinates or from GPX waypoints and appended at the next sort order. An update can replace the
 * points and move the route, and reorder and delete renumber the others. A failed update inside
 * the transaction leaves the stored route as it was. The last test moves io work onto the calling
 * thread so it can count open Realm instances before and after the lookups.
 */
package com.quarimex.etagcyodvwepowz.place;

import static org.junit.Assert.assertEquals;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import me.himanshusoni.gpxparser.modal.Waypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The saved routes store as the routes screens and the overlay use it through the locator. */
@RunWith(RobolectricTestRunner.class)
public class RouteRepositoryTest {

    /**
     * Taken from the locator, so the test uses the same instance the app wires up.
     */
    private final RouteRepository routes = App.getServiceLocator().getRouteRepository();

    @Test
    public void createUpdateReorderDeleteAndFind() {
        // A null altitude is allowed and the points keep their order, so One holds two
        // coordinates.
        Route one = routes.createRoute("One", Arrays.asList(Coordinate.create(1, 2, null), Coordinate.create(3, 4, 5.0)))
                .toBlocking().value();
        routes.createRoute("Two", Arrays.asList(Coordinate.create(5, 6, null))).toBlocking().value();
        // Waypoints are turned into coordinates, and the third route gets order 2.
        Route three = routes.createRouteFromPoints("Three", Arrays.asList(new Waypoint(7, 8), new Waypoint(9, 10)))
                .toBlocking().value();
        assertEquals(2, three.getSortOrder());
        assertEquals("[One, Two, Three]", names(routes.getAllRoutes().toBlocking().value()));
        // The altitude of 5.0 given to One's second point survives storage.
        assertEquals(5.0, routes.getRouteById(one.getId()).toBlocking().value().getCoordinates().get(1).getAltitude(), 0);

        // edit One: new name and points, moved to the end
        Route edited = Route.builder().id(one.getId()).name("First").coordinates(Arrays.asList(Coordinate.create(0, 0, 1.0)))
                .sortOrder(2).build();
        // The points are replaced, not appended, so one coordinate remains. Order 2 puts First
        // last, and Two and Three each move up one.
        assertEquals(1, routes.updateRoute(edited).toBlocking().value().getCoordinates().size());
        assertEquals("[Two, Three, First]", names(routes.getAllRoutes().toBlocking().value()));

        // Moving from 2 to 0 returns the renumbered range, which here is the whole list.
        assertEquals("[First, Two, Three]", names(routes.reorderRoutes(2, 0).toBlocking().value()));
        List<Route> all = routes.getAllRoutes().toBlocking().value();

        // Deleting Two at index 1 returns only the routes after it, renumbered, so Three goes from
        // order 2 to 1.
        assertEquals("[Three]", names(routes.deleteRoute(all.get(1)).toBlocking().value()));
        assertEquals(1, routes.getRouteByName("Three").toBlocking().value().getSortOrder());
        assertEquals("[First, Three]", names(routes.getAllRoutes().toBlocking().value()));
    }

    @Test
    public void aFailedUpdateChangesNothing() {
        Route one = routes.createRoute("One", Arrays.asList(Coordinate.create(1, 2, null))).toBlocking().value();
        routes.createRoute("Two", Arrays.asList(Coordinate.create(3, 4, null))).toBlocking().value();
        // a null point fails after the name and the old points were already changed in the transaction
        Route broken = Route.builder().id(one.getId()).name("Broken").coordinates(Arrays.asList((Coordinate) null))
                .sortOrder(1).build();
        try {
            // The failure from the null point comes back out of value() as a NullPointerException.
            routes.updateRoute(broken).toBlocking().value();
        } catch (NullPointerException expected) {
            // reported to the subscriber
        }
        // The rollback keeps One's name, its single point and its order of 0.
        Route stored = routes.getRouteByName("One").toBlocking().value();
        assertEquals(1, stored.getCoordinates().size());
        assertEquals(0, stored.getSortOrder());
    }

    @Test
    public void lookupsCloseTheRealmsTheyOpen() {
        // io work runs on the test thread, so each finally block has run when value() returns
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            RealmConfiguration file = new RealmConfiguration.Builder().build();
            // The count before the lookups is the baseline, so instances held open elsewhere do
            // not count against the lookups.
            int open = Realm.getGlobalInstanceCount(file);
            Route one = routes.createRoute("One", Arrays.asList(Coordinate.create(1, 2, null))).toBlocking().value();
            routes.getAllRoutes().toBlocking().value();
            routes.getRoutesByIds(new String[] {one.getId()}).toBlocking().value();
            routes.getRouteById(one.getId()).toBlocking().value();
            routes.getRouteByName("One").toBlocking().value();
            // An equal count means that every lookup closed the Realm it opened.
            assertEquals(open, Realm.getGlobalInstanceCount(file));
        } finally {
            // Restores the default schedulers so that later tests are unaffected.
            RxJavaHooks.reset();
        }
    }

    static String names(List<Route> list) {
        List<String> names = new ArrayList<>();
        for (Route route : list) {
            names.add(route.getName());
        }
        return names.toString();
    }
}
