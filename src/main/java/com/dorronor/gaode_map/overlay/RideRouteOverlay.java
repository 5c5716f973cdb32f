/*
 * Draws one riding route on an AMap. The constructor builds the point list once: start, the path's
 * polyline points, then end. addToMap draws two markers and one polyline from that list, and
 * zoomToSpan frames the same list. The drawn objects are kept in the marker and polyline fields,
 * which removeFromMap reads and then clears. Call addToMap before zoomToSpan or removeFromMap if
 * the route should be seen.
 */
package com.dorronor.gaode_map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.dorronor.gaode_map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a riding route: start and end markers and one line through the path's points.
 */
public class RideRouteOverlay {
    private final AMap aMap;
    private final LatLng startPoint;
    private final LatLng endPoint;
    /**
     * Holds the points in order, so a path of n points gives n + 2 entries. For example, 3 path
     * points give 5 entries, which makes the drawn line meet both marker positions.
     */
    private final List<LatLng> pathPoints = new ArrayList<>();
    private Marker startMarker;
    private Marker endMarker;
    private Polyline polyline;

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
        pathPoints.add(startPoint);
        for (LatLonPoint point : path.getPolyline()) {
            pathPoints.add(toLatLng(point));
        }
        pathPoints.add(endPoint);
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void addToMap() {
        startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_qu)));
        endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_song)));
        // The line is 15 wide in an opaque colour; every point goes into one PolylineOptions, so
        // the route is a single Polyline object.
        PolylineOptions options = new PolylineOptions().width(15f).color(Color.argb(255, 51, 153, 255));
        for (LatLng latLng : pathPoints) {
            options.add(latLng);
        }
        polyline = aMap.addPolyline(options);
    }

    /**
     * Removes what addToMap drew; nothing when it has not run.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Setting each field back to null makes a second removeFromMap call do nothing.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /**
     * Moves the camera so the whole route is in view.
     */
    public void zoomToSpan() {
        // The bounds include every path point, not only the two markers, so a route that swings
        // wide is still fully in view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : pathPoints) {
            builder.include(latLng);
        }
        // The 50 is the padding in pixels that newLatLngBounds keeps between the bounds and the
        // map edge.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
