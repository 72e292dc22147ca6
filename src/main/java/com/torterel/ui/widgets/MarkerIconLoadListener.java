package com.torterel.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.torterel.app.R;
import com.quarimex.etagcyodvwepowz.entity.MarkerTypeEntity;

/**
 * Glide callback for one marker type's icon. Success and failure both store an icon under the type
 * id and then add that type's markers within the given bounds.
 */
class MarkerIconLoadListener implements RequestListener<Bitmap> {

    final RouteMapView mapView;
    final int iconSize;
    final MarkerTypeEntity stop;
    final double minLatitude;
    final double minLongitude;
    final double maxLatitude;
    final double maxLongitude;
    final int index;

    MarkerIconLoadListener(RouteMapView mapView, int iconSize, MarkerTypeEntity stop, double minLatitude, double minLongitude, double maxLatitude, double maxLongitude, int index) {
        this.mapView = mapView;
        this.iconSize = iconSize;
        this.stop = stop;
        this.minLatitude = minLatitude;
        this.minLongitude = minLongitude;
        this.maxLatitude = maxLatitude;
        this.maxLongitude = maxLongitude;
        this.index = index;
    }

    // Falls back to a placeholder icon when the marker type icon cannot be loaded.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Bitmap bitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.ic_not_listed_location_primary);
        // The placeholder is scaled to iconSize by iconSize, without filtering, so it is square
        // whatever the resource size.
        bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);
        mapView.markerIcons.put(stop.getId(), BitmapDescriptorFactory.fromBitmap(bitmap));
        mapView.addTypeMarkers(stop.getId(), stop.getName(), minLatitude, minLongitude, maxLatitude, maxLongitude, index);
        // Returning false lets Glide go on to notify the target of the failure.
        return false;
    }

    /**
     * Returning true tells Glide the bitmap was consumed here, so the target never receives it.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        mapView.markerIcons.put(stop.getId(), BitmapDescriptorFactory.fromBitmap(resource));
        mapView.addTypeMarkers(stop.getId(), stop.getName(), minLatitude, minLongitude, maxLatitude, maxLongitude, index);
        return true;
    }

}
