// Stand-in for the AMap map SDK: what a line is made of.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    boolean dottedLine;
    int color = 0xff000000;

    public PolylineOptions add(LatLng... points) { this.points.addAll(Arrays.asList(points)); return this; }

    public PolylineOptions width(float width) { this.width = width; return this; }

    public PolylineOptions setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }

    public PolylineOptions color(int color) { this.color = color; return this; }
}
