/*
 * Checks that exporting two saved places and one route writes a GPX document that parses back to
 * those items. The test seeds the shared repositories, opens the export screen, selects rows in
 * its list and taps the add button. That tap must ask for a new document; the test then answers
 * with a content URI backed by an in-memory stream. Once bytes arrive, the stream is parsed with
 * GPXParser and the waypoints and route are compared with what was seeded.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.dratara.joystick.app.App;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.PlaceLocation;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import me.himanshusoni.gpxparser.GPXParser;
import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Waypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPXExportActivityTest {

    private static PlaceLocation place(String name, double lat, double lon) {
        return PlaceLocation.builder().id(name).name(name).address(name + " street")
                .latitude(lat).longitude(lon).altitude(10).sortOrder(0).build();
    }

    @Test
    public void exportedFileParsesBackToTheSelectedItems() throws Exception {
        // Each insert blocks until the repository finishes, so all three items exist before the
        // activity loads its list.
        App.getServiceLocator().getPlaceRepository().insertLocation(place("Home", 52.5, 13.4)).toBlocking().value();
        App.getServiceLocator().getPlaceRepository().insertLocation(place("Work", 52.6, 13.5)).toBlocking().value();
        App.getServiceLocator().getRouteRepository().createRouteFromPoints("Walk",
                Arrays.asList(new Waypoint(1.0, 2.0), new Waypoint(1.5, 2.5))).toBlocking().value();

        GPXExportActivity activity = Robolectric.buildActivity(GPXExportActivity.class).setup().get();
        BetterViewAnimator animator = activity.findViewById(R.id.view_animator);
        // Reuses the import test's polling helper, because the list is filled off the main thread
        // and the animator only switches to the content child when loading is done.
        GPXImportActivityTest.waitFor(() -> animator.getChildAt(animator.getDisplayedChild()).getId() == R.id.content_layout);
        RecyclerView list = activity.findViewById(R.id.export_list);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildAt would return null. A spec of 0 means UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Rows: [Favorites header, Home, Work, Routes header, Walk, Marker types header, ...]
        list.getChildAt(0).performClick();
        list.getChildAt(3).performClick();

        activity.findViewById(R.id.add_button).performClick();
        // The add button must start an activity for a result whose intent is
        // ACTION_CREATE_DOCUMENT. That same intent is handed back in receiveResult below.
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());

        Uri uri = Uri.parse("content://test.documents/export.gpx");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Registering the stream before the result is delivered makes the export's writes for this
        // URI land in the in-memory stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(uri, out);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(uri));
        // The export writes in the background, so the test polls until the first bytes arrive.
        GPXImportActivityTest.waitFor(() -> out.size() > 0);

        GPX gpx = new GPXParser().parseGPX(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(2, gpx.getWaypoints().size());
        assertEquals("Home", gpx.getWaypoints().get(0).getName());
        assertEquals("Home street", gpx.getWaypoints().get(0).getDescription());
        // Waypoint 1 is Work (52.6). Waypoints therefore come out in insertion order, Home then
        // Work, since both places share sortOrder 0.
        assertEquals(52.6, gpx.getWaypoints().get(1).getLatitude(), 0.0);
        assertEquals(1, gpx.getRoutes().size());
        assertEquals("Walk", gpx.getRoutes().get(0).getRouteName());
        // The second route point was seeded at (1.5, 2.5), so its longitude must come back as 2.5.
        assertEquals(2.5, gpx.getRoutes().get(0).getRoutePoints().get(1).getLongitude(), 0.0);
    }
}
