/*
 * Exercises the marker store end to end: seeding the default marker types, adding, renaming and
 * deleting types, saving waypoints as markers of a type, and the derived views. Those views are
 * the per-type marker counts, the map from type to marker id, and a type turned into a route. The
 * store comes from the app's service locator. The test expects it to start empty in each test,
 * since the first seeded type gets id 1.
 */
package com.quarimex.etagcyodvwepowz.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.himanshusoni.gpxparser.modal.Waypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The marker types and markers store as the marker screens, the map and the sync use it. */
@RunWith(RobolectricTestRunner.class)
public class MarkerRepositoryTest {

    /**
     * Taken from the locator, so the test uses the same instance the app wires up.
     */
    private final MarkerRepository markers = App.getServiceLocator().getMarkerStore();

    @Test
    public void typesAndMarkers() {
        // Seeding completes before the load, so the two default types come back with ids 1 and 2
        // and a count of 0.
        List<MarkerType> types = markers.createDefaultMarkerTypes().andThen(markers.loadMarkerTypesWithCounts())
                .toBlocking().value();
        assertEquals("[1 Landmark 0, 2 Recreational Area 0]", describe(types));
        // Ids keep increasing, so the first added type gets 3.
        MarkerType mine = markers.addMarkerType("Mine", "http://icons/mine.png").toBlocking().value();
        assertEquals(3, mine.getId());

        // saveMarkers takes a type id and waypoints: two markers for Mine, then one for Landmark,
        // giving counts of 1, 0 and 2.
        markers.saveMarkers(3, Arrays.asList(new Waypoint(1, 2), new Waypoint(3, 4))).await();
        markers.saveMarkers(1, Arrays.asList(new Waypoint(5, 6))).await();
        assertEquals("[1 Landmark 1, 2 Recreational Area 0, 3 Mine 2]",
                describe(markers.loadMarkerTypesWithCounts().toBlocking().value()));
        // The map has one entry per type that has markers, keyed "typeId_" plus the type id, so
        // type 2 has no entry and the size is 2.
        Map<String, String> lastIds = markers.loadTypeIdMap().toBlocking().value();
        assertEquals("1000000001", lastIds.get("typeId_3"));
        assertEquals("1000000002", lastIds.get("typeId_1"));
        assertEquals(2, lastIds.size());
        assertEquals(1000000001, (int) markers.findMarkerId(3).toBlocking().value());
        // A type without markers yields 0 rather than an empty result.
        assertEquals(0, (int) markers.findMarkerId(2).toBlocking().value());
        // The route takes the type's name, and its coordinates are the type's waypoints in saved
        // order, so the second point has latitude 3.
        Route route = markers.loadRoute(3).toBlocking().value();
        assertEquals("Mine", route.getName());
        assertEquals(3.0, route.getCoordinates().get(1).getLatitude(), 0);

        assertEquals("Mine 2", markers.updateMarkerType(3, "Mine 2", "http://icons/2.png").toBlocking().value().getName());

        types = markers.loadMarkerTypesWithCounts().toBlocking().value();
        // Deleting Mine's markers keeps the type with a count of 0. Deleting the Landmark type
        // also takes its marker, which leaves the id map empty.
        markers.deleteMarkersOfType(types.get(2)).await();
        markers.deleteMarkerType(types.get(0)).await();
        assertEquals("[2 Recreational Area 0, 3 Mine 2 0]", describe(markers.loadMarkerTypesWithCounts().toBlocking().value()));
        assertTrue(markers.loadTypeIdMap().toBlocking().value().isEmpty());
    }

    @Test
    public void defaultsAreSeededOnlyIntoAnEmptyTable() {
        // One existing type is enough to block seeding, so only Own remains, with id 1.
        markers.addMarkerType("Own", "").toBlocking().value();
        markers.createDefaultMarkerTypes().await();
        assertEquals("[1 Own 0]", describe(markers.loadMarkerTypesWithCounts().toBlocking().value()));
    }

    /**
     * Renders each type as "id name count", for example "3 Mine 2".
     */
    private static String describe(List<MarkerType> types) {
        List<String> out = new ArrayList<>();
        for (MarkerType type : types) {
            out.add(type.getId() + " " + type.getName() + " " + type.getCount());
        }
        return out.toString();
    }
}
