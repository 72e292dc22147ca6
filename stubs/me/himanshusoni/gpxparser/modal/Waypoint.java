// Stand-in for gpx-parser's point model (me.himanshusoni.gpxparser.modal.Waypoint): a GPX wpt, rtept
// or trkpt with latitude, longitude, elevation (0.0 when absent), name and description.
package me.himanshusoni.gpxparser.modal;

public class Waypoint {
    private final double latitude;
    private final double longitude;
    private double elevation;
    private String name;
    private String description;

    public Waypoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
