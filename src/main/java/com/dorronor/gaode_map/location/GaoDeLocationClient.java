/*
 * Adapts the AMap location SDK to the app's WWLocationClient interface. The constructor creates
 * the SDK client, registers this object as its listener and applies a fixed set of options, so
 * startLocation and stopLocation only forward to the SDK. Each fix the SDK reports arrives in
 * onLocationChanged, which wraps it in a GaoDeLocationInfo and hands it to the listener set most
 * recently. A fix that arrives while no listener is set is logged and dropped.
 */
package com.dorronor.gaode_map.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorronor.gaode_map.model.GaoDeLocationInfo;
import com.dorronor.maplib.location.WWLocationChangeListener;
import com.dorronor.maplib.location.WWLocationClient;

public class GaoDeLocationClient implements WWLocationClient, AMapLocationListener {
    public static final String TAG = GaoDeLocationClient.class.getSimpleName();
    //声明AMapLocationClient类对象
    private final AMapLocationClient mLocationClient;
    private WWLocationChangeListener listener;

    public GaoDeLocationClient(Context context) {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        // The listener is registered before any start call, so the first fix already comes back to
        // onLocationChanged.
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否开启模拟位置功能，默认为false,即不开启。
        mLocationOption.setMockEnable(true);
        // Both values are milliseconds: the HTTP timeout is 20 s, and the interval of 60000 means
        // continuous locating reports about one fix per minute.
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setInterval(60000);//连续定位间隔
        mLocationOption.setLocationCacheEnable(false);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void startLocation() {
        mLocationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    @Override
    public void setOnLocationChangeListener(WWLocationChangeListener listener) {
        // This replaces any earlier listener, and null stops forwarding without stopping the SDK.
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The error code is logged at error level on every callback, even successful ones, and it
        // is not checked before forwarding, so failed fixes reach the listener too.
        Log.e(TAG, "onLocationChanged: " + aMapLocation.getErrorCode());
        if (listener != null) {
            listener.onLocationChange(new GaoDeLocationInfo(aMapLocation));
        }
    }
}
