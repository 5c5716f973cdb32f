// Stand-in for the AMap map SDK: what a line is made of (its points; width, dashes and colour are not drawn).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng... points) { this.points.addAll(Arrays.asList(points)); return this; }

    public PolylineOptions width(float width) { return this; }

    public PolylineOptions setDottedLine(boolean dottedLine) { return this; }

    public PolylineOptions color(int color) { return this; }
}
