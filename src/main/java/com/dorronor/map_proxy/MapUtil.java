package com.dorronor.map_proxy;

import android.content.Context;

import com.dorronor.gaode_map.location.GaoDeLocationClient;
import com.dorronor.maplib.location.WWLocationClient;

public class MapUtil {

    /**
     * A new client on every call, so each caller owns its listener and stops its own client.
     */
    public static WWLocationClient getLocationClient(Context context) {
        return new GaoDeLocationClient(context);
    }
}
