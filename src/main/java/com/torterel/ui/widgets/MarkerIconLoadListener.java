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
    final MarkerTypeEntity markerType;
    final double latStart;
    final double latEnd;
    final double lngStart;
    final double lngEnd;
    final int maxCount;

    MarkerIconLoadListener(RouteMapView mapView, int iconSize, MarkerTypeEntity markerType, double latStart, double latEnd, double lngStart, double lngEnd, int maxCount) {
        this.mapView = mapView;
        this.iconSize = iconSize;
        this.markerType = markerType;
        this.latStart = latStart;
        this.latEnd = latEnd;
        this.lngStart = lngStart;
        this.lngEnd = lngEnd;
        this.maxCount = maxCount;
    }

    // Falls back to a placeholder icon when the marker type icon cannot be loaded.
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Bitmap bitmap = BitmapFactory.decodeResource(mapView.getResources(), R.drawable.ic_not_listed_location_primary);
        // The placeholder is scaled to iconSize by iconSize, without filtering, so it is square
        // whatever the resource size.
        bitmap = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, false);
        mapView.markerIcons.put(markerType.getId(), BitmapDescriptorFactory.fromBitmap(bitmap));
        mapView.addTypeMarkers(markerType.getId(), markerType.getName(), latStart, latEnd, lngStart, lngEnd, maxCount);
        // Returning false lets Glide go on to notify the target of the failure.
        return false;
    }

    /**
     * Returning true tells Glide the bitmap was consumed here, so the target never receives it.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        mapView.markerIcons.put(markerType.getId(), BitmapDescriptorFactory.fromBitmap(resource));
        mapView.addTypeMarkers(markerType.getId(), markerType.getName(), latStart, latEnd, lngStart, lngEnd, maxCount);
        return true;
    }

}
