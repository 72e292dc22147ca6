// Stand-in for gpx-parser's track (me.himanshusoni.gpxparser.modal.Track): a GPX trk, its name and
// its segments.
package me.himanshusoni.gpxparser.modal;

import java.util.ArrayList;
import java.util.List;

public class Track {
    private String trackName;
    private final List<TrackSegment> trackSegments = new ArrayList<>();

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public List<TrackSegment> getTrackSegments() {
        return trackSegments;
    }

    public void addTrackSegment(TrackSegment segment) {
        trackSegments.add(segment);
    }
}
