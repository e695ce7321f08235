// Stand-in for the Baidu map SDK: BaiduMap, the map model behind a MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps overlays, status, info window and listeners and draws them onto its view; the perform*Click methods
 * stand in for a user's taps.
 */
public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    /** Starts over the app's default place. */
    private MapStatus status = new MapStatus(new LatLng(30.665282, 104.071373), 12f);
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private boolean loaded;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLoadedCallback loadedCallback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    BaiduMap(MapView view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** The stand-in moves at once; listeners hear of it on the next turn of the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus next = update.applyTo(status);
        status = next;
        redraw();
        view.post(() -> {
            if (statusChangeListener != null) {
                statusChangeListener.onMapStatusChangeStart(next);
                statusChangeListener.onMapStatusChange(next);
                statusChangeListener.onMapStatusChangeFinish(next);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.build();
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        redraw();
    }

    void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        infoWindow = null;
        redraw();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        redraw();
    }

    public void hideInfoWindow() {
        infoWindow = null;
        redraw();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusChangeListener = listener; }

    /** The callback runs once, when the view has been attached and the main looper turns. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        view.post(() -> {
            if (!loaded && loadedCallback != null) {
                loaded = true;
                loadedCallback.onMapLoaded();
            }
        });
    }

    /** A tap on an empty place of the map. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on a marker; returns whether the listener consumed it. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the info window shown, if any. */
    public void performInfoWindowClick() {
        if (infoWindow != null && infoWindow.listener != null) {
            infoWindow.listener.onInfoWindowClick();
        }
    }

    void redraw() {
        view.invalidate();
    }

    /** Web-Mercator projection of a point to view pixels, relative to the status centre. */
    private PointF toScreen(double latitude, double longitude, int w, int h) {
        double scale = 256 * Math.pow(2, status.zoom);
        float x = (float) (w / 2.0 + (longitude - status.target.longitude) / 360 * scale);
        float y = (float) (h / 2.0 - (mercator(latitude) - mercator(status.target.latitude)) / (2 * Math.PI) * scale);
        return new PointF(x, y);
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    void draw(Canvas canvas, int w, int h) {
        // This stub paints a flat background where Baidu's map draws map tiles; only the location
        // dot, markers and info window appear on it.
        canvas.drawColor(Color.rgb(0xE8, 0xEE, 0xE0));
        if (myLocationEnabled && myLocationData != null) {
            PointF p = toScreen(myLocationData.latitude, myLocationData.longitude, w, h);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).icon != null) {
                Marker marker = (Marker) overlay;
                drawAbove(canvas, marker.icon.bitmap, toScreen(marker.getPosition().latitude, marker.getPosition().longitude, w, h), 0);
            }
        }
        if (infoWindow != null && infoWindow.bitmap != null) {
            drawAbove(canvas, infoWindow.bitmap.bitmap, toScreen(infoWindow.position.latitude, infoWindow.position.longitude, w, h), infoWindow.yOffset);
        }
    }

    private void drawAbove(Canvas canvas, Bitmap bitmap, PointF p, int yOffset) {
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() + yOffset, null);
    }
}
