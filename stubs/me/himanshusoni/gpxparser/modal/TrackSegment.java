// Stand-in for gpx-parser's track segment (me.himanshusoni.gpxparser.modal.TrackSegment): the
// points of one GPX trkseg.
package me.himanshusoni.gpxparser.modal;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {
    private final List<Waypoint> waypoints = new ArrayList<>();

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void addWaypoint(Waypoint waypoint) {
        waypoints.add(waypoint);
    }
}
