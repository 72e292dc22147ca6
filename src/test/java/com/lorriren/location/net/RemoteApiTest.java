/*
 * Exercises the app's network clients against a StubApiServer that serves files from a per-test
 * copy of its data directory. startServer copies the three data files into a TemporaryFolder and
 * starts the server on them, so a test can rewrite markers.json between requests; stopServer stops
 * it and clears ApiClientFactory.API_SERVER_PROPERTY so no server setting carries into other
 * classes. Tests call the clients through the shared ServiceLocator, block on their Rx results,
 * and read stored values back through the same locator.
 */
package com.lorriren.location.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratara.joystick.app.App;
import com.dratara.joystick.app.ServiceLocator;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.MarkerType;
import com.quarimex.etagcyodvwepowz.place.SettingsStore.SettingKey;
import com.quarimex.etagcyodvwepowz.settings.MarkerRepository;
import com.quarimex.etagcyodvwepowz.stubserver.StubApiServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Config, elevation and custom-marker download through the app's clients against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteApiTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubApiServer server;
    private File markersFile;
    /**
     * The same locator hands out the clients and the stores they write to, so a test can read back
     * what a call stored.
     */
    private final ServiceLocator locator = App.getServiceLocator();

    @Before
    public void startServer() throws Exception {
        // The server reads its data files on every request; a copy lets a test add markers.
        File data = folder.newFolder("data");
        for (String name : new String[]{"config.json", "markers.json", "elevation-grid.txt"}) {
            // REPLACE_EXISTING lets the copy succeed even if a file of that name is already there.
            Files.copy(new File(StubApiServer.DEFAULT_DATA_DIR, name).toPath(), new File(data, name).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        markersFile = new File(data, "markers.json");
        server = StubApiServer.start(0, data).useForApis();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from using the setting of a server that is
        // already stopped.
        System.clearProperty(ApiClientFactory.API_SERVER_PROPERTY);
    }

    @Test
    public void configIsFetchedAndStored() {
        // loadConfig emits true once the fetched values are stored; the assertions read them back
        // through both the settings manager and the raw settings.
        assertTrue(locator.getAppConfigLoader().loadConfig().toBlocking().value());
        assertEquals("http://127.0.0.1/download/app.apk", locator.getSettingsManager().getDownloadUrl());
        assertEquals("com.quarimex.etagcyodvwepowz", locator.getSettingsManager().getPackageName());
        assertEquals("local-banner-unit-v2", locator.getSettings().get(SettingKey.BANNER_AD_UNIT_ID));
        assertEquals("local-fullscreen-unit-v2", locator.getSettings().get(SettingKey.FULLSCREEN_AD_UNIT_ID));
        // CURRENT_TIME only has to be positive, so the test does not depend on a clock value.
        assertTrue(locator.getSettings().getOrDefault(SettingKey.CURRENT_TIME, 0L) > 0);
        assertTrue(locator.getSettings().getOrDefault(SettingKey.APP_ENABLED, false));
    }

    @Test
    public void elevationComesFromTheGrid() {
        // elevation-grid.txt: origin 52.0/13.0, cell 0.5; row 1 col 1 = 45, row 2 col 3 = 82
        Coordinate first = locator.getElevationRepository().fetchElevation(52.5, 13.5).toBlocking().value();
        Coordinate second = locator.getElevationRepository().fetchElevation(53.0, 14.5).toBlocking().value();
        assertEquals(45.0, first.getAltitude(), 1e-9);
        assertEquals(82.0, second.getAltitude(), 1e-9);
        // The result keeps the requested latitude and fills in the altitude.
        assertEquals(53.0, second.getLatitude(), 1e-9);
        // Between four grid points the value is interpolated: (34 + 40 + 38 + 45) / 4
        assertEquals(39.25, locator.getElevationRepository().fetchElevation(52.25, 13.25).toBlocking().value()
                .getAltitude(), 1e-9);
    }

    @Test
    public void afterADownloadOnlyNewerMarkersAreAskedFor() throws Exception {
        // a first download as the dialog runs it (CustomMarkersDownloadDialogFragmentTest checks that part)
        MarkerRepository sync = locator.getMarkerRepository();
        // Marker types are loaded before any download, in the order the dialog uses.
        sync.loadMarkerTypes().toBlocking().value();
        // Five Viewpoint and two Fountain markers are downloaded, each continuing from what is
        // already stored.
        download(sync, 3, 5);
        download(sync, 4, 2);

        String data = new String(Files.readAllBytes(markersFile.toPath()), StandardCharsets.UTF_8);
        // Inserts a type-3 marker with id 106 before the first type-4 entry, so the file holds one
        // Viewpoint beyond those stored.
        Files.write(markersFile.toPath(), data.replace("{\"t\": 4, \"i\": 201",
                "{\"t\": 3, \"i\": 106, \"n\": \"New\", \"a\": 52.47, \"o\": 13.45},{\"t\": 4, \"i\": 201")
                .getBytes(StandardCharsets.UTF_8));
        // The reported counts are now 1 Viewpoint and 0 Fountain, what is available beyond the
        // stored markers.
        assertEquals("[3 Viewpoint 1, 4 Fountain 0]", describe(sync.loadMarkerTypes().toBlocking().value()));
        // Only the one new marker is downloaded, raising the stored Viewpoint count from 5 to 6
        // while Fountain stays at 2.
        assertEquals(1, download(sync, 3, 1));
        assertEquals("[3 Viewpoint 6, 4 Fountain 2]",
                describe(locator.getMarkerStore().loadMarkerTypesWithCounts().toBlocking().value()));
    }

    // Downloads as the dialog does: the last stored id, then the markers after it; returns the last count emitted
    private static int download(MarkerRepository sync, int typeId, int count) {
        // The value countMarkers emits is passed to loadMarkers as the last id, e.g. 5 after the
        // first Viewpoint download.
        int lastId = sync.countMarkers(typeId).toBlocking().value();
        // last() blocks until the Observable completes and returns its final emission, the count
        // the test compares.
        return sync.loadMarkers(typeId, lastId, count).toBlocking().last();
    }

    private static String describe(List<MarkerType> types) {
        StringBuilder text = new StringBuilder();
        for (MarkerType type : types) {
            // Builds text such as "[3 Viewpoint 6, 4 Fountain 2]": a bracket before the first
            // entry, a comma and space before each later one; an empty list gives just "]".
            text.append(text.length() == 0 ? "[" : ", ").append(type.getId()).append(' ').append(type.getName())
                    .append(' ').append(type.getCount());
        }
        return text.append(']').toString();
    }
}
