// Stand-in for the AMap search SDK: a riding path, the straight segment between its two ends.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class RidePath {
    private static final double EARTH_RADIUS_M = 6371008.8;
    /** 15 km/h in metres per second. */
    private static final double RIDING_SPEED = 15 / 3.6;

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    RidePath(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
        double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.getLatitude()))
                * Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        distance = (float) (2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h)));
        duration = Math.round(distance / RIDING_SPEED);
    }

    /** The path's points, start first. */
    public List<LatLonPoint> getPolyline() { return polyline; }

    /** Metres. */
    public float getDistance() { return distance; }

    /** Seconds. */
    public long getDuration() { return duration; }
}
