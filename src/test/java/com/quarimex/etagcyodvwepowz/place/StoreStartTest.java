package com.quarimex.etagcyodvwepowz.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start with the local store: data kept across starts, and older stores migrated to version 4. */
@RunWith(RobolectricTestRunner.class)
public class StoreStartTest {

    @Test
    public void secondStartFindsWhatTheFirstStored() {
        App app = (App) RuntimeEnvironment.getApplication();
        PlaceRepository places = App.getServiceLocator().getPlaceRepository();
        places.insertLocation(place("Home", 1.5)).toBlocking().value();
        places.insertLocation(place("Work", 2.5)).toBlocking().value();
        assertTrue(new File(app.getFilesDir(), "default.realm").isFile());

        app.onCreate();

        List<PlaceLocation> found = App.getServiceLocator().getPlaceRepository().getAllLocations().toBlocking().value();
        assertEquals(2, found.size());
        assertEquals("Home", found.get(0).getName());
        assertEquals(2.5, found.get(1).getLatitude(), 0);
        assertEquals(1, found.get(1).getSortOrder());
    }

    @Test
    public void versionZeroStoreGetsSortOrdersAndNewTables() throws Exception {
        Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        tables.put("PlaceLocationData", new ArrayList<>(Arrays.asList(
                row("id", "a", "name", "First", "address", "Street 1", "latitude", 10.0, "longitude", 20.0, "altitude", 0.0),
                row("id", "b", "name", "Second", "address", "Street 2", "latitude", 11.0, "longitude", 21.0, "altitude", 5.0))));
        restartWith(0L, tables);

        List<PlaceLocation> found = App.getServiceLocator().getPlaceRepository().getAllLocations().toBlocking().value();
        assertEquals(Arrays.asList("First", "Second"), Arrays.asList(found.get(0).getName(), found.get(1).getName()));
        assertEquals(1, found.get(1).getSortOrder());
        List<Route> routes = App.getServiceLocator().getRouteRepository().getAllRoutes().toBlocking().value();
        assertTrue(routes.isEmpty());
        // a migrated store is written back at version 4, so further writes and starts work as usual
        App.getServiceLocator().getPlaceRepository().insertLocation(place("Third", 3)).toBlocking().value();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(3, App.getServiceLocator().getPlaceRepository().getAllLocations().toBlocking().value().size());
    }

    @Test
    public void versionThreeStoreGetsIconsForTheDefaultTypes() throws Exception {
        Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
        tables.put("PlaceLocationData", new ArrayList<>());
        tables.put("CoordinateData", new ArrayList<>());
        tables.put("RouteData", new ArrayList<>());
        tables.put("MarkerTypeData", new ArrayList<>(Arrays.asList(
                row("id", 1, "name", "Landmark"), row("id", 2, "name", "Recreational Area"))));
        tables.put("MarkerData", new ArrayList<>(Arrays.asList(
                row("id", 1000000000, "name", null, "typeId", 2, "latitude", 1.0, "longitude", 2.0))));
        restartWith(3L, tables);

        List<MarkerType> types = App.getServiceLocator().getMarkerStore().loadMarkerTypesWithCounts().toBlocking().value();
        assertEquals(2, types.size());
        assertEquals("http://vendor.example/assets/marker_type_1.png", types.get(0).getIconUrl());
        assertEquals("http://vendor.example/assets/marker_type_2.png", types.get(1).getIconUrl());
        assertEquals(1, types.get(1).getCount());
    }

    /** Writes an older store file in place of the current one, then starts the app again. */
    private static void restartWith(long version, Map<String, List<Map<String, Object>>> tables) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        Map<String, Object> root = new HashMap<>();
        root.put("version", version);
        root.put("tables", tables);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "default.realm")))) {
            out.writeObject(root);
        }
        app.onCreate();
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    static PlaceLocation place(String name, double latitude) {
        return PlaceLocation.builder().id("").name(name).address(name + " street").latitude(latitude)
                .longitude(latitude + 1).altitude(latitude * 10).sortOrder(0).build();
    }
}
