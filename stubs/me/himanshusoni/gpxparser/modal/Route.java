// Stand-in for gpx-parser's route (me.himanshusoni.gpxparser.modal.Route): a GPX rte, its name and
// its points.
package me.himanshusoni.gpxparser.modal;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private String routeName;
    private final List<Waypoint> routePoints = new ArrayList<>();

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public List<Waypoint> getRoutePoints() {
        return routePoints;
    }

    public void addRoutePoint(Waypoint point) {
        routePoints.add(point);
    }
}
