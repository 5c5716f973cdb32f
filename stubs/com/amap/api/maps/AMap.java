// Stand-in for the AMap map SDK: a map that draws nothing and keeps what is put on it.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers, lines and the camera are kept in fields a test reads through getMapScreenMarkers(),
 * getPolylines() and getCameraPosition(). With my-location on and the view resumed, the device
 * position is located every style interval and handed to the OnMyLocationChangeListener.
 */
public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private boolean resumed;
    private AMapLocationClient locationClient;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMapClickListener mapClickListener;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locationClient != null) {
            stopLocating();
            updateLocating();
        }
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocating();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /** moveToCenter: the camera then shows all the new markers. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            bounds.include(marker.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * The camera is set to its end position at once, where the SDK animates the move over time, so
     * getCameraPosition() right after this call already returns the new target.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
    }

    public CameraPosition getCameraPosition() { return camera; }

    /**
     * Every marker added and not yet removed is returned, off-screen ones included, whereas the
     * SDK's method gives only the markers within the visible screen.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocating();
    }

    void setCamera(CameraPosition camera) {
        this.camera = camera;
    }

    void destroy() {
        setResumed(false);
        markers.clear();
        polylines.clear();
    }

    /** A tap at view pixel (x, y): the point there under the camera (Web Mercator, tilt ignored). */
    void click(float x, float y) {
        if (mapClickListener == null) return;
        // Bearing is ignored as well as tilt, so on a rotated camera the reported point differs
        // from what the SDK's projection would give for the same pixel.
        double world = 256 * Math.pow(2, camera.zoom);
        double px = (camera.target.longitude + 180) / 360 * world + x - view.getWidth() / 2.0;
        double py = CameraUpdate.mercatorY(camera.target.latitude) * world + y - view.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
        mapClickListener.onMapClick(new LatLng(lat, px / world * 360 - 180));
    }

    private void updateLocating() {
        if (myLocationEnabled && resumed) {
            if (locationClient != null) return;
            locationClient = new AMapLocationClient(view.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(false);
            option.setInterval(myLocationStyle.getInterval());
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(location -> {
                if (location.getErrorCode() == 0 && myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            });
            locationClient.startLocation();
        } else {
            stopLocating();
        }
    }

    private void stopLocating() {
        if (locationClient == null) return;
        locationClient.stopLocation();
        locationClient = null;
    }
}
