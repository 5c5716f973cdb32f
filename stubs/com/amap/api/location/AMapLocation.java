// Stand-in for the AMap location SDK: a fix (error code 0) or a failed attempt (its code and text).
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String address;
    private final String street;
    private final String aoiName;

    AMapLocation(Location location, Address found) {
        super(location);
        errorCode = 0;
        errorInfo = "success";
        address = found == null ? "" : text(found.getAddressLine(0));
        street = found == null ? "" : text(found.getThoroughfare());
        aoiName = found == null ? "" : text(found.getFeatureName());
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        address = street = aoiName = "";
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getAddress() { return address; }

    public String getStreet() { return street; }

    /** Name of the area of interest (a building, a campus) the position is in. */
    public String getAoiName() { return aoiName; }
}
