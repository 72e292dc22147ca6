/*
 * Exercises the favourite places store through the service locator, with the emphasis on how sort
 * orders stay contiguous from 0. New places are appended at the end. An update can move a place,
 * and the others shift to make room, with out-of-range orders clamped into the list. A reorder
 * returns the affected range renumbered, and a delete closes the gap. Adding a picked map place
 * without an address fails, and the store stays usable afterwards.
 */
package com.quarimex.etagcyodvwepowz.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dratara.joystick.app.App;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;

import java.util.ArrayList;
import java.util.List;

import me.himanshusoni.gpxparser.modal.Waypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourite places store as the favourites screens use it through the locator. */
@RunWith(RobolectricTestRunner.class)
public class PlaceRepositoryTest {

    private final PlaceRepository places = App.getServiceLocator().getPlaceRepository();

    @Test
    public void addUpdateReorderDeleteAndList() {
        // StoreStartTest.place builds a place from a name and a number. Inserting two fills sort
        // orders 0 and 1.
        places.insertLocation(StoreStartTest.place("A", 1)).toBlocking().value();
        places.insertLocation(StoreStartTest.place("B", 2)).toBlocking().value();
        Waypoint point = new Waypoint(3, 4);
        point.setName("C");
        point.setElevation(7);
        // A waypoint becomes a place with an empty address and the next free order, 2.
        PlaceLocation c = places.addLegacyPlace(point).toBlocking().value();
        assertEquals("", c.getAddress());
        assertEquals(2, c.getSortOrder());
        assertEquals("[A, B, C]", names(places.getAllLocations().toBlocking().value()));

        // edit C: new name, moved to the front; the others move down one
        PlaceLocation edited = PlaceLocation.builder().id(c.getId()).name("C2").address("x").latitude(5)
                .longitude(6).altitude(7).sortOrder(0).build();
        // Order 0 moves C to the front, and A and B each shift down one, giving [C2, A, B].
        assertEquals("C2", places.updateLocation(edited).toBlocking().value().getName());
        assertEquals("[C2, A, B]", names(places.getAllLocations().toBlocking().value()));

        // drag the first to the last place: only the range between is emitted, renumbered
        assertEquals("[A, B, C2]", names(places.reorderLocations(0, 2).toBlocking().value()));

        List<PlaceLocation> all = places.getAllLocations().toBlocking().value();
        // Deleting the first place returns the rest renumbered, so B moves from order 1 to 0 and
        // C2 from 2 to 1.
        List<PlaceLocation> after = places.deleteLocation(all.get(0)).toBlocking().value();
        assertEquals("[B, C2]", names(after));
        assertEquals(0, after.get(0).getSortOrder());
        assertEquals(1, after.get(1).getSortOrder());
    }

    @Test
    public void updateClampsTheOrderIntoTheList() {
        places.insertLocation(StoreStartTest.place("A", 1)).toBlocking().value();
        PlaceLocation b = places.insertLocation(StoreStartTest.place("B", 2)).toBlocking().value();
        PlaceLocation moved = PlaceLocation.builder().id(b.getId()).name("B").address("").latitude(2)
                .longitude(3).altitude(0).sortOrder(-5).build();
        // An order of -5 is clamped to 0, so B moves ahead of A.
        assertEquals(0, places.updateLocation(moved).toBlocking().value().getSortOrder());
        assertEquals("[B, A]", names(places.getAllLocations().toBlocking().value()));
    }

    @Test
    public void aPickedPlaceWithoutAddressIsReportedAndNotStored() {
        // The address is taken from the picked place, and the altitude from the argument.
        PlaceLocation picked = places.addPlace(picked("Main street 1"), "Picked", 12).toBlocking().value();
        assertEquals("Main street 1", picked.getAddress());
        assertEquals(12, picked.getAltitude(), 0);
        try {
            places.addPlace(picked(null), "Nowhere", 0).toBlocking().value();
            fail();
        } catch (IllegalStateException expected) {
            // cancelTransaction() outside a transaction throws in the catch; Single.subscribe hands that to onError
        }
        // After the failed add the store still accepts inserts, and "Nowhere" never appears in the
        // list.
        places.insertLocation(StoreStartTest.place("After", 1)).toBlocking().value();
        assertEquals("[Picked, After]", names(places.getAllLocations().toBlocking().value()));
    }

    /**
     * Minimal place stub with a fixed name and coordinates, whose address is the value passed in,
     * which may be null.
     */
    private static Place picked(final String address) {
        return new Place() {
            public CharSequence getName() {
                return "picked";
            }

            public CharSequence getAddress() {
                return address;
            }

            public LatLng getLatLng() {
                return new LatLng(48.1, 11.5);
            }
        };
    }

    /**
     * Package-private so other tests in this package can reuse it; it renders the names in list
     * order, for example "[A, B, C]".
     */
    static String names(List<PlaceLocation> list) {
        List<String> names = new ArrayList<>();
        for (PlaceLocation place : list) {
            names.add(place.getName());
        }
        return names.toString();
    }
}
