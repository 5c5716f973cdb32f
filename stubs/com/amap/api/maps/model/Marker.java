// Stand-in for the AMap map SDK: a marker on the map; remove() takes it off.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> onMap;
    private final MarkerOptions options;

    public Marker(List<Marker> onMap, MarkerOptions options) {
        this.onMap = onMap;
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }

    public void remove() { onMap.remove(this); }
}
