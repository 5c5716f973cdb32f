// Stand-in for the AMap map SDK: a line on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> onMap;
    private final PolylineOptions options;

    public Polyline(List<Polyline> onMap, PolylineOptions options) {
        this.onMap = onMap;
        this.options = options;
    }

    public List<LatLng> getPoints() { return options.points; }

    public void remove() { onMap.remove(this); }
}
