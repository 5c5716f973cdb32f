// Stand-in for the AMap map SDK: how the map shows the device position and how often it locates.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int myLocationType;
    private BitmapDescriptor myLocationIcon;
    private long interval = 2000;

    public MyLocationStyle myLocationType(int type) { myLocationType = type; return this; }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { myLocationIcon = icon; return this; }

    /** Milliseconds between two position updates. */
    public MyLocationStyle interval(long interval) { this.interval = interval; return this; }

    public long getInterval() { return interval; }
}
