// Stand-in for the AMap location SDK: reports the device position from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Once started, reports at once and then every interval the newest position the GPS and network
 * providers hold, on the main thread. Without one it reports error code 13; without the location
 * permission, 12; a mock position while mocks are not allowed, 15.
 */
public class AMapLocationClient {
    /**
     * Only Android's own GPS and network providers are asked here, unlike AMap, which also
     * positions the device by Wi-Fi and cell towers through its online service.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private Location latest;

    private final LocationListener updates = location -> latest = location;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) listener.onLocationChanged(location);
            if (started) handler.postDelayed(this, option.interval);
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: locate() reports it
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        manager.removeUpdates(updates);
    }

    private AMapLocation locate() {
        Location best = latest;
        try {
            for (String provider : PROVIDERS) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (best == null || known.getTime() > best.getTime())) best = known;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "no location permission: " + e.getMessage());
        }
        if (best == null) return new AMapLocation(13, "no position from the GPS or network provider");
        if (best.isFromMockProvider() && !option.mockEnable) return new AMapLocation(15, "mock position refused");
        return new AMapLocation(best, option.needAddress ? addressOf(best) : null);
    }

    /**
     * Addresses come from Android's Geocoder here, so getAddress, getStreet and getAoiName stay
     * empty when the device has no geocoder or the lookup fails, unlike AMap, which fills them
     * from its own reverse-geocoding service.
     */
    private Address addressOf(Location location) {
        if (!Geocoder.isPresent()) return null;
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
