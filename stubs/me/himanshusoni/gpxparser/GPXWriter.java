// Stand-in for gpx-parser's writer (me.himanshusoni.gpxparser.GPXWriter): writes a GPX 1.1 document
// (UTF-8) with wpt, rte/rtept and trk/trkseg/trkpt carrying lat, lon, ele, name and desc. Numbers are
// written as plain decimals with a dot.
package me.himanshusoni.gpxparser;

import android.util.Xml;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Route;
import me.himanshusoni.gpxparser.modal.Track;
import me.himanshusoni.gpxparser.modal.TrackSegment;
import me.himanshusoni.gpxparser.modal.Waypoint;

import org.xmlpull.v1.XmlSerializer;

public class GPXWriter {
    private static final String NS = "http://www.topografix.com/GPX/1/1";

    public void writeGPX(GPX gpx, OutputStream out) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(out, "UTF-8");
        serializer.startDocument("UTF-8", null);
        serializer.setPrefix("", NS);
        serializer.startTag(NS, "gpx");
        serializer.attribute(null, "version", "1.1");
        serializer.attribute(null, "creator", gpx.getCreator() == null ? "" : gpx.getCreator());
        for (Waypoint waypoint : gpx.getWaypoints()) {
            writePoint(serializer, "wpt", waypoint);
        }
        for (Route route : gpx.getRoutes()) {
            serializer.startTag(NS, "rte");
            writeText(serializer, "name", route.getRouteName());
            for (Waypoint point : route.getRoutePoints()) {
                writePoint(serializer, "rtept", point);
            }
            serializer.endTag(NS, "rte");
        }
        for (Track track : gpx.getTracks()) {
            serializer.startTag(NS, "trk");
            writeText(serializer, "name", track.getTrackName());
            for (TrackSegment segment : track.getTrackSegments()) {
                serializer.startTag(NS, "trkseg");
                for (Waypoint point : segment.getWaypoints()) {
                    writePoint(serializer, "trkpt", point);
                }
                serializer.endTag(NS, "trkseg");
            }
            serializer.endTag(NS, "trk");
        }
        serializer.endTag(NS, "gpx");
        serializer.endDocument();
        serializer.flush();
    }

    private void writePoint(XmlSerializer serializer, String tag, Waypoint point) throws IOException {
        serializer.startTag(NS, tag);
        serializer.attribute(null, "lat", BigDecimal.valueOf(point.getLatitude()).toPlainString());
        serializer.attribute(null, "lon", BigDecimal.valueOf(point.getLongitude()).toPlainString());
        writeText(serializer, "ele", BigDecimal.valueOf(point.getElevation()).toPlainString());
        writeText(serializer, "name", point.getName());
        writeText(serializer, "desc", point.getDescription());
        serializer.endTag(NS, tag);
    }

    private void writeText(XmlSerializer serializer, String tag, String text) throws IOException {
        if (text != null) {
            serializer.startTag(NS, tag);
            serializer.text(text);
            serializer.endTag(NS, tag);
        }
    }
}
