package com.dorronor.maplib.location;

/**
 * A location source independent of the map SDK; fixes go to the one listener set.
 */
public interface WWLocationClient {
    void startLocation();

    void stopLocation();

    void setOnLocationChangeListener(WWLocationChangeListener listener);
}
