/*
 * Feeds GPX text to the import screen through a content URI and checks what the screen shows for
 * valid, partly empty and malformed input. Each test registers the text as an input stream,
 * launches the activity with ACTION_VIEW on that URI, and polls until the view animator shows
 * either the content child or the error child. It then clicks the waypoint, track and route
 * buttons and inspects the lists and the parsed GPX object. The polling helper is package-visible
 * so the export test can share it.
 */
package com.quarimex.etagcyodvwepowz.ui.gpx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.quarimex.etagcyodvwepowz.R;
import com.torterel.ui.widgets.BetterViewAnimator;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPXImportActivityTest {

    /**
     * The fixture holds three waypoints, one route with two points and one track with one segment
     * of four points. Only the first waypoint has an elevation and a description. The third
     * waypoint has only a time, with no name.
     */
    static final String GPX_FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n"
            + "<wpt lat=\"48.1\" lon=\"11.5\"><ele>520.5</ele><name>Hill</name><desc>Top of the hill</desc></wpt>\n"
            + "<wpt lat=\"48.2\" lon=\"11.6\"><name>Lake</name></wpt>\n"
            + "<wpt lat=\"48.3\" lon=\"11.7\"><time>2020-01-01T00:00:00Z</time></wpt>\n"
            + "<rte><name>Loop</name><rtept lat=\"48.0\" lon=\"11.0\"/><rtept lat=\"48.01\" lon=\"11.01\"/></rte>\n"
            + "<trk><name>Morning run</name><trkseg>"
            + "<trkpt lat=\"47.0\" lon=\"10.0\"><ele>1</ele></trkpt><trkpt lat=\"47.1\" lon=\"10.1\"/>"
            + "<trkpt lat=\"47.2\" lon=\"10.2\"/><trkpt lat=\"47.3\" lon=\"10.3\"/></trkseg></trk>\n"
            + "</gpx>\n";

    /**
     * Runs at most 500 rounds of idling the main looper and sleeping 10 ms, roughly 5 seconds in
     * all. Unlike the marker-types helper it never fails on timeout. It idles once more and
     * returns, so the caller's own assertion reports the failure.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This final idle also runs when the condition held at once, so posted work is always
        // drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GPXImportActivity open(String content) {
        // The URI path is built from the text's hashCode, so different texts get different URIs.
        // Each registered ByteArrayInputStream can be read only once.
        Uri uri = Uri.parse("content://test.documents/" + content.hashCode() + ".gpx");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        return Robolectric.buildActivity(GPXImportActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
    }

    private static int shownChildId(GPXImportActivity activity) {
        BetterViewAnimator animator = activity.findViewById(R.id.view_animator);
        // Returns the id of the animator's currently displayed child, so tests can tell the
        // loading, content and error states apart.
        return animator.getChildAt(animator.getDisplayedChild()).getId();
    }

    @Test
    public void importListsWaypointsTracksAndRoutes() {
        GPXImportActivity activity = open(GPX_FILE);
        waitFor(() -> shownChildId(activity) == R.id.content_layout);

        assertEquals(R.id.content_layout, shownChildId(activity));
        // The waypoints button's label has to include the waypoint count, which is 3 for this
        // fixture.
        assertTrue(((Button) activity.findViewById(R.id.waypoints_button)).getText().toString().contains("3"));

        activity.findViewById(R.id.waypoints_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView waypoints = activity.findViewById(R.id.waypoints_list);
        assertEquals(3, waypoints.getAdapter().getItemCount());
        // Waypoint 0 in the fixture carries ele 520.5 and the desc text. These assertions check
        // the parsed model, not the rendered rows.
        assertEquals(520.5, activity.getGpx().getWaypoints().get(0).getElevation(), 0.0);
        assertEquals("Top of the hill", activity.getGpx().getWaypoints().get(0).getDescription());

        // Back leaves the waypoint list before the tracks button is clicked.
        activity.onBackPressed();
        activity.findViewById(R.id.tracks_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tracks = activity.findViewById(R.id.segment_list);
        assertEquals(1, tracks.getAdapter().getItemCount());
        // The rows have to be measured and laid out before their views can be read by index.
        tracks.measure(0, 0);
        tracks.layout(0, 0, 1000, 1000);
        assertEquals("Morning run", ((TextView) tracks.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // The fixture's only track segment has four trkpt elements, so the row reads "4 points".
        assertEquals("4 points", ((TextView) tracks.getChildAt(0).findViewById(R.id.point_count)).getText().toString());

        activity.onBackPressed();
        activity.findViewById(R.id.routes_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView routes = activity.findViewById(R.id.segment_list);
        assertEquals(1, routes.getAdapter().getItemCount());
        assertEquals(2, activity.getGpx().getRoutes().get(0).getRoutePoints().size());
    }

    @Test
    public void waypointWithAnEmptyNameIsShownUntitled() {
        // Only Lake's name is blanked, so the waypoint at list index 1 has an empty name element
        // while the others keep theirs.
        GPXImportActivity activity = open(GPX_FILE.replace("<name>Lake</name>", "<name></name>"));
        waitFor(() -> shownChildId(activity) == R.id.content_layout);
        activity.findViewById(R.id.waypoints_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView waypoints = activity.findViewById(R.id.waypoints_list);
        waypoints.measure(0, 0);
        waypoints.layout(0, 0, 1000, 1000);
        // An empty name has to show the untitled string rather than an empty label.
        assertEquals(activity.getString(R.string.untitled),
                ((TextView) waypoints.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void malformedFileShowsErrorState() {
        // The name element is never closed, so parsing fails and the animator must switch to the
        // error layout.
        GPXImportActivity activity = open("<gpx><wpt lat=\"1\" lon=\"2\"><name>broken</gpx>");
        waitFor(() -> shownChildId(activity) == R.id.view_error_layout);

        assertEquals(R.id.view_error_layout, shownChildId(activity));
    }
}
