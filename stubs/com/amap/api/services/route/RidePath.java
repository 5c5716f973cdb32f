// Stand-in for the AMap search SDK: a riding path, the straight segment between its two ends.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class RidePath {
    private final List<LatLonPoint> polyline;

    RidePath(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
    }

    /** The path's points, start first. */
    public List<LatLonPoint> getPolyline() { return polyline; }
}
