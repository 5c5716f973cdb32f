// Stand-in for the AMap map SDK: the map view, an empty view holding its AMap; a tap reports the point.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends View {
    private static final String CAMERA = "com.amap.api.maps.camera";
    private final AMap map = new AMap(this);
    private float touchX = -1;
    private float touchY = -1;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A click without a touch (performClick) taps the view centre.
        setOnClickListener(v -> map.click(touchX < 0 ? getWidth() / 2f : touchX, touchY < 0 ? getHeight() / 2f : touchY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    public AMap getMap() { return map; }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(CAMERA);
        if (c != null) map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]));
    }

    public void onResume() { map.setResumed(true); }

    public void onPause() { map.setResumed(false); }

    public void onDestroy() { map.destroy(); }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }
}
