// Stand-in for the AMap map SDK: a camera move, to a position or to fit a box.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** Web Mercator y of a latitude, 0 at the top of the world and 1 at the bottom. */
    static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** The camera after this move on a view of width x height px (256 px world at zoom 0). */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) return position;
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
        float zoom = current.zoom;
        if (width > 2 * padding && height > 2 * padding) {
            double fx = (ne.longitude - sw.longitude) / 360;
            double fy = mercatorY(sw.latitude) - mercatorY(ne.latitude);
            double fit = Math.min((width - 2 * padding) / (256 * fx), (height - 2 * padding) / (256 * fy));
            zoom = (float) Math.max(3, Math.min(19, Math.log(fit) / Math.log(2)));
        }
        return new CameraPosition(center, zoom, current.tilt, current.bearing);
    }
}
