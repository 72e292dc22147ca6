// Stand-in for gpx-parser's reader (me.himanshusoni.gpxparser.GPXParser): reads GPX 1.1 (and 1.0)
// wpt, rte/rtept and trk/trkseg/trkpt with lat, lon, ele, name and desc; other elements are skipped.
// A file that is not well-formed XML, has no gpx root or has a point without a valid lat/lon fails.
package me.himanshusoni.gpxparser;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import me.himanshusoni.gpxparser.modal.GPX;
import me.himanshusoni.gpxparser.modal.Route;
import me.himanshusoni.gpxparser.modal.Track;
import me.himanshusoni.gpxparser.modal.TrackSegment;
import me.himanshusoni.gpxparser.modal.Waypoint;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GPXParser {

    public GPX parseGPX(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        parser.nextTag();
        if (!"gpx".equals(parser.getName())) {
            throw new XmlPullParserException("Not a GPX file: root element is " + parser.getName(), parser, null);
        }
        GPX gpx = new GPX();
        gpx.setCreator(parser.getAttributeValue(null, "creator"));
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "wpt":
                    gpx.addWaypoint(readPoint(parser));
                    break;
                case "rte":
                    gpx.addRoute(readRoute(parser));
                    break;
                case "trk":
                    gpx.addTrack(readTrack(parser));
                    break;
                default:
                    skip(parser);
            }
        }
        return gpx;
    }

    private Route readRoute(XmlPullParser parser) throws XmlPullParserException, IOException {
        Route route = new Route();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("name".equals(parser.getName())) {
                route.setRouteName(readText(parser));
            } else if ("rtept".equals(parser.getName())) {
                route.addRoutePoint(readPoint(parser));
            } else {
                skip(parser);
            }
        }
        return route;
    }

    private Track readTrack(XmlPullParser parser) throws XmlPullParserException, IOException {
        Track track = new Track();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if ("name".equals(parser.getName())) {
                track.setTrackName(readText(parser));
            } else if ("trkseg".equals(parser.getName())) {
                TrackSegment segment = new TrackSegment();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("trkpt".equals(parser.getName())) {
                        segment.addWaypoint(readPoint(parser));
                    } else {
                        skip(parser);
                    }
                }
                track.addTrackSegment(segment);
            } else {
                skip(parser);
            }
        }
        return track;
    }

    private Waypoint readPoint(XmlPullParser parser) throws XmlPullParserException, IOException {
        Waypoint point;
        try {
            point = new Waypoint(Double.parseDouble(parser.getAttributeValue(null, "lat")),
                    Double.parseDouble(parser.getAttributeValue(null, "lon")));
        } catch (NullPointerException | NumberFormatException e) {
            throw new XmlPullParserException("Invalid lat/lon in " + parser.getName(), parser, e);
        }
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            switch (parser.getName()) {
                case "ele":
                    try {
                        point.setElevation(Double.parseDouble(readText(parser)));
                    } catch (NumberFormatException e) {
                        throw new XmlPullParserException("Invalid ele", parser, e);
                    }
                    break;
                case "name":
                    point.setName(readText(parser));
                    break;
                case "desc":
                    point.setDescription(readText(parser));
                    break;
                default:
                    // Child elements other than ele, name and desc, time among them, are dropped
                    // unread here, whereas gpx-parser reads a point's time into the point.
                    skip(parser);
            }
        }
        return point;
    }

    /** Reads the text of the current element and moves to its end tag. */
    private String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        return parser.nextText().trim();
    }

    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of file", parser, null);
            }
        }
    }
}
