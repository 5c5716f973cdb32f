// Stand-in for the AMap location SDK: the settings a location client runs with.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network positions. */
        Hight_Accuracy
    }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean needAddress = true;
    boolean mockEnable;
    long httpTimeOut = 30000;
    long interval = 2000;
    boolean locationCacheEnable = true;

    public AMapLocationMode getLocationMode() { return locationMode; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    /** Whether a fix carries its address (looked up with Android's Geocoder). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }

    /** Whether positions from a mock provider are accepted. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) { this.mockEnable = mockEnable; return this; }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) { this.httpTimeOut = httpTimeOut; return this; }

    /** Milliseconds between two fixes. */
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; return this; }
}
