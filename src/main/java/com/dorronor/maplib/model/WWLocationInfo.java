package com.dorronor.maplib.model;

/**
 * One location fix, independent of the map SDK.
 */
public abstract class WWLocationInfo {

    public abstract boolean isLocationSuccess();

    public abstract double getLatitude();

    public abstract double getLongitude();

    /**
     * The failure of an unsuccessful fix; null for a successful one.
     */
    public abstract LocationError getErrorInfo();

    public static class LocationError {
        private final int errorCode;
        private final String description;

        public LocationError(int errorCode, String description) {
            this.errorCode = errorCode;
            this.description = description;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getDescription() {
            return description;
        }
    }
}
