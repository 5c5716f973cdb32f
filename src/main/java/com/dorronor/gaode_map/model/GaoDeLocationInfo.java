/*
 * Wraps an AMap fix as the map-independent WWLocationInfo and reads every value from that fix on
 * each call, so success, coordinates and error all come from one object. Success and the error
 * object both depend only on the error code.
 */
package com.dorronor.gaode_map.model;

import com.amap.api.location.AMapLocation;
import com.dorronor.maplib.model.WWLocationInfo;

/**
 * An AMap fix as a WWLocationInfo; error code 0 means success.
 */
public class GaoDeLocationInfo extends WWLocationInfo {
    private final AMapLocation location;

    public GaoDeLocationInfo(AMapLocation location) {
        this.location = location;
    }

    @Override
    public boolean isLocationSuccess() {
        return location.getErrorCode() == 0;
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public LocationError getErrorInfo() {
        if (isLocationSuccess()) {
            return null;
        }
        // Code and text are taken as-is from the wrapped fix, so a failed fix keeps the AMap SDK's
        // own error numbering.
        return new LocationError(location.getErrorCode(), location.getErrorInfo());
    }
}
