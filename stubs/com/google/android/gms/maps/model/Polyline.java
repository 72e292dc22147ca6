// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps): a line kept by the stand-in map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** Hands the line's removal back to the map that drew it. */
    public interface Owner {
        void onPolylineRemoved(Polyline polyline);
    }

    /**
     * Points, colour, width and visibility stay fixed after creation, while the real Polyline has
     * setters for them.
     */
    private final Owner owner;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean visible;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.visible = options.isVisible();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.onPolylineRemoved(this);
        }
    }
}
