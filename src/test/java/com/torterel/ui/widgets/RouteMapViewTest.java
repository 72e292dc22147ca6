/*
 * Robolectric tests of RouteMapView hosted in a bare FragmentActivity at a fixed 480x800 size,
 * with a Host listener that reports HOME as the device position and ignores callbacks. openMap
 * draws the view once and idles the looper so the Google map arrives; the helpers then send raw
 * touch events to the inner MapView and click the view's buttons. The tests check the markers,
 * polylines and button panels that taps build, a random route generated from the form, and that
 * destroying the view releases the map.
 */
package com.torterel.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.SphericalUtil;
import com.quarimex.etagcyodvwepowz.R;
import com.quarimex.etagcyodvwepowz.model.Coordinate;
import com.quarimex.etagcyodvwepowz.model.Route;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteMapViewTest {

    /**
     * The position Host reports for the device; with useCurrentLocation the camera starts here,
     * and loop mode closes the route back to it.
     */
    private static final LatLng HOME = new LatLng(48.137, 11.575);

    private FragmentActivity activity;
    private RouteMapView view;

    /** Hosts the map as the route screens do: a listener that knows the device position. */
    private void openMap(boolean fromCurrentLocation) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = new RouteMapView(activity);
        if (fromCurrentLocation) {
            view.useCurrentLocation();
        }
        view.setOnActionListener(new Host());
        // A fixed content size, measured and laid out explicitly, makes screen points in the taps
        // land at predictable map coordinates.
        activity.setContentView(view, new FrameLayout.LayoutParams(480, 800));
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // The map is created on the first draw and handed over through the main looper.
        view.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        // Draining the looper delivers the map that the first draw asked for.
        idle();
        assertNotNull(view.googleMap);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one event at the given point with the shared down time, sends it straight to the
     * inner MapView and recycles it, since obtain takes events from a pool.
     */
    private void touch(int action, float x, float y, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.mMapView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * DOWN and UP at the same point with one down time form a tap; the idle lets the map's
     * listeners run.
     */
    private void tap(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, downTime);
        touch(MotionEvent.ACTION_UP, x, y, downTime);
        idle();
    }

    /**
     * Projects the marker's position to the screen and taps 10 pixels above it, because the
     * default marker icon is anchored at its bottom centre and sits above that point.
     */
    private void tapMarker(Marker marker) {
        Point point = view.googleMap.getProjection().toScreenLocation(marker.getPosition());
        tap(point.x, point.y - 10);
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromX, fromY, downTime);
        // A midpoint move between DOWN and the final move makes the map see a drag over two steps
        // rather than a jump.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, downTime);
        touch(MotionEvent.ACTION_MOVE, toX, toY, downTime);
        touch(MotionEvent.ACTION_UP, toX, toY, downTime);
        idle();
    }

    private void click(int id) {
        view.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the points of the line whose second point is the marker's position, that is the
     * segment ending at that marker; every line is assumed to have at least two points, and null
     * means none ends there.
     */
    private static List<LatLng> segmentTo(List<Polyline> lines, Marker marker) {
        for (Polyline line : lines) {
            if (line.getPoints().get(1).equals(marker.getPosition())) {
                return line.getPoints();
            }
        }
        return null;
    }

    @Test
    public void tapsBuildNumberedWaypoints_moveAccept_deleteBridges_loopClosesRoute() {
        openMap(true);
        assertEquals(HOME, view.googleMap.getCameraPosition().target);

        // Three taps at separate screen points add waypoints titled "1" to "3" in tap order.
        tap(100, 300);
        tap(240, 200);
        tap(380, 300);

        List<Marker> markers = view.markers;
        assertEquals(3, markers.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), markers.get(i).getTitle());
        }
        // One green segment per waypoint, each from the point before it.
        assertEquals(3, view.googleMap.getPolylines().size());
        assertEquals(markers.get(0).getPosition(), segmentTo(view.googleMap.getPolylines(), markers.get(1)).get(0));
        assertEquals(View.VISIBLE, view.findViewById(R.id.save_route_button).getVisibility());

        // Move waypoint 2: select it, start the move, drag the map, accept.
        Marker second = markers.get(1);
        LatLng before = second.getPosition();
        tapMarker(second);
        assertEquals(View.VISIBLE, view.mMoveMarkerActionButtons.getVisibility());
        click(R.id.move_button);
        assertEquals(View.VISIBLE, view.mMovingActionButtons.getVisibility());
        // The drag pans the map; the accepted position is the camera target after the pan, not the
        // point where the finger stopped.
        drag(240, 400, 140, 350);
        click(R.id.accept_move_marker_button);

        LatLng moved = second.getPosition();
        assertNotEquals(before, moved);
        assertEquals(view.googleMap.getCameraPosition().target, moved);
        assertEquals(View.GONE, view.mMovingActionButtons.getVisibility());
        // Its incoming and outgoing segments follow it.
        assertEquals(moved, segmentTo(view.googleMap.getPolylines(), second).get(1));
        assertEquals(moved, segmentTo(view.googleMap.getPolylines(), markers.get(2)).get(0));

        // Delete it: waypoint 1 is joined straight to the old waypoint 3, which becomes "2".
        Marker third = markers.get(2);
        // Delete acts on waypoint 2, which is still selected from the tap before the move.
        click(R.id.delete_button);
        assertEquals(2, view.markers.size());
        assertEquals("2", third.getTitle());
        assertEquals(2, view.googleMap.getPolylines().size());
        assertEquals(view.markers.get(0).getPosition(), segmentTo(view.googleMap.getPolylines(), third).get(0));

        // Loop mode adds the closing line from the last waypoint back to the start.
        click(R.id.route_loop_button);
        List<Polyline> lines = view.googleMap.getPolylines();
        // The closing line is the third entry in the polyline list and runs from the last waypoint
        // to HOME.
        assertEquals(3, lines.size());
        List<LatLng> loop = lines.get(2).getPoints();
        assertEquals(third.getPosition(), loop.get(0));
        assertEquals(HOME, loop.get(1));

        // Switching to stop mode removes the closing line again, leaving two segments.
        click(R.id.route_stop_button);
        assertEquals(2, view.googleMap.getPolylines().size());
    }

    @Test
    public void generateRouteForm_randomWalkOfFiveStaysWithinOffset_zeroIsRefused() {
        // Without a route source (the overlay map) the form is an overlay window.
        openMap(false);
        click(R.id.generate_route_button);
        GenerateRouteView form = view.generateRouteView;
        assertNotNull(form);

        // Random mode with a count of 0 and an offset of 100.
        form.mRandomButton.setChecked(true);
        form.mMarkerCount.setText("0");
        form.mOffset.setText("100");
        // The form is searched on its own, since it is not inside the map view's hierarchy.
        click(R.id.generate_button, form);
        // A count of 0 is refused by the form and nothing is drawn.
        assertTrue(view.markers.isEmpty());

        form.mMarkerCount.setText("5");
        click(R.id.generate_button, form);

        List<Coordinate> points = view.getMoveToLocations();
        assertEquals(5, points.size());
        LatLng previous = HOME;
        for (Coordinate point : points) {
            // Each point must lie within 100 metres of the one before it, starting from HOME;
            // SphericalUtil measures in metres, and the extra 0.01 allows for rounding.
            assertTrue(SphericalUtil.computeDistanceBetween(previous, point.getLatLng()) <= 100.01);
            previous = point.getLatLng();
        }
    }

    @Test
    public void destroyReleasesTheMapView() {
        openMap(true);
        MapView mapView = view.mMapView;
        view.destroy();
        // A one-element array lets the lambda store the map it is handed.
        GoogleMap[] handedOver = new GoogleMap[1];
        mapView.getMapAsync(map -> handedOver[0] = map);
        idle();
        assertNull(handedOver[0]);  // a destroyed map view hands out no map
    }

    private void click(int id, View parent) {
        parent.findViewById(id).performClick();
        idle();
    }

    /**
     * Fixed answers for the map: HOME as the current position, no route locations, no selected
     * stop (-1), not reversed, the activity's fragment manager, and callbacks that do nothing.
     */
    private class Host implements RouteMapView.ActionListener {
        @Override public Coordinate getCurrentCoordinate() {
            return Coordinate.from(HOME, null);
        }

        @Override public List<Coordinate> getRouteLocations() {
            return null;
        }

        @Override public int getSelectedStop() {
            return -1;
        }

        @Override public FragmentManager getHostFragmentManager() {
            return activity.getSupportFragmentManager();
        }

        @Override public boolean isReversed() {
            return false;
        }

        @Override public void teleportTo(Coordinate coordinate) {
        }

        @Override public void startRoute(List<Coordinate> coordinates) {
        }

        @Override public void startRouteAt(List<Coordinate> coordinates, int selectedStopIndex) {
        }

        @Override public void onRouteModeChanged(int routeMode) {
        }

        @Override public void onRouteChanged(Route route, int routeIndex) {
        }

        @Override public void onClose() {
        }
    }
}
