// Stand-in for gpx-parser's document (me.himanshusoni.gpxparser.modal.GPX): the waypoints, routes and
// tracks of one GPX file, in file order (lists, because the app indexes the waypoints).
package me.himanshusoni.gpxparser.modal;

import java.util.ArrayList;
import java.util.List;

public class GPX {
    private String creator;
    private final List<Waypoint> waypoints = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final List<Track> tracks = new ArrayList<>();

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public List<Waypoint> getWaypoints() {
        return waypoints;
    }

    public void addWaypoint(Waypoint waypoint) {
        waypoints.add(waypoint);
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void addRoute(Route route) {
        routes.add(route);
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void addTrack(Track track) {
        tracks.add(track);
    }
}
