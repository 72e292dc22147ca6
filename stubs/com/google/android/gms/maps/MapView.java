// Stand-in for com.google.android.gms.maps.MapView (play-services-maps). No tiles: it draws a plain background
// with the map's lines, pins and the open info window, and turns taps, long presses and drags into the
// GoogleMap's listener calls. getMapAsync hands the map over through the main looper, as the real view does.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    /** Size used for the projection before the view has been laid out. */
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private boolean created;
    private boolean destroyed;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is ignored, so no map or camera state is restored from it, unlike
        // Play services' MapView.
        created = true;
        destroyed = false;
        map = new GoogleMap(this);
        deliverMap();
    }

    /** The callback hears onMapReady on the main looper once the view is created; null is rejected, as the real view does. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The calling thread is not checked, unlike Play services' MapView, which throws
        // IllegalStateException when getMapAsync is called off the main thread.
        if (callback == null) {
            throw new NullPointerException("callback must not be null.");
        }
        pendingCallbacks.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (created && !destroyed && !pendingCallbacks.isEmpty()) {
            handler.post(() -> {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                if (!destroyed) {
                    for (OnMapReadyCallback callback : callbacks) {
                        callback.onMapReady(map);
                    }
                }
            });
        }
    }

    /**
     * The body is empty, unlike Play services' MapView, whose onResume resumes the map; drawing
     * here does not depend on it.
     */
    public void onResume() {
    }

    /**
     * The body is empty, unlike Play services' MapView, whose onPause pauses the map.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        pendingCallbacks.clear();
        if (map != null) {
            map.clear();
        }
    }

    int getMapWidth() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    int getMapHeight() {
        return getHeight() > 0 ? getHeight() : DEFAULT_HEIGHT;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** The pin of a marker: a circle whose point sits on the marker's position. */
    Rect markerBounds(Point point) {
        int r = Math.round(dp(12));
        return new Rect(point.x - r, point.y - 3 * r, point.x + r, point.y);
    }

    Rect infoWindowBounds(Marker marker, Point point) {
        paint.setTextSize(dp(14));
        float textWidth = Math.max(measure(marker.getTitle()), measure(marker.getSnippet()));
        int halfWidth = Math.round(textWidth / 2 + dp(8));
        int bottom = markerBounds(point).top;
        return new Rect(point.x - halfWidth, bottom - Math.round(dp(44)), point.x + halfWidth, bottom);
    }

    private float measure(String text) {
        return text == null ? 0 : paint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(232, 228, 216));

        if (map == null || destroyed) {
            return;
        }

        Projection projection = map.getProjection();

        for (Polyline polyline : map.getPolylines()) {
            if (polyline.isVisible()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(polyline.getColor());
                paint.setStrokeWidth(polyline.getWidth());
                Point previous = null;
                for (LatLng latLng : polyline.getPoints()) {
                    Point point = projection.toScreenLocation(latLng);
                    if (previous != null) {
                        canvas.drawLine(previous.x, previous.y, point.x, point.y, paint);
                    }
                    previous = point;
                }
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        for (Marker marker : map.getMarkers()) {
            Point point = projection.toScreenLocation(marker.getPosition());
            Rect pin = markerBounds(point);
            paint.setColor(marker.getIcon().getColor());
            canvas.drawLine(point.x, point.y, pin.centerX(), pin.top + pin.width() / 2f, paint);
            canvas.drawCircle(pin.centerX(), pin.top + pin.width() / 2f, pin.width() / 2f, paint);
            canvas.drawCircle(point.x, point.y, dp(2), paint);
        }

        for (Marker marker : map.getMarkers()) {
            if (marker.isInfoWindowShown()) {
                Rect box = infoWindowBounds(marker, projection.toScreenLocation(marker.getPosition()));
                paint.setColor(Color.WHITE);
                canvas.drawRect(box, paint);
                paint.setColor(Color.BLACK);
                if (marker.getTitle() != null) {
                    canvas.drawText(marker.getTitle(), box.centerX(), box.top + dp(18), paint);
                }
                if (marker.getSnippet() != null) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(marker.getSnippet(), box.centerX(), box.top + dp(36), paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || destroyed) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;

            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
                    if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                        map.longPress(point);
                    } else {
                        map.tap(point);
                    }
                }
                dragging = false;
                return true;

            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;

            default:
                return true;
        }
    }
}
