/*
 * Requests, in one call, the permissions from needPermissions that are not yet granted, as soon as
 * the screen is created. Nothing is requested when all of them are granted. The screen has no
 * layout, so initView is empty. Subclasses can replace needPermissions to ask for a different set.
 */
package com.dorronor.shbstaff.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions the rider's work needs (location for orders, camera and storage
 * for photos, phone for calls) that are not granted yet.
 */
public class CheckPermissionsActivity extends BaseActivity {

    /**
     * Request code passed with the permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    protected String[] needPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE
    };

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        List<String> denied = new ArrayList<>();
        // Each permission is checked on its own. For example, if only CAMERA and CALL_PHONE are
        // missing, the request asks for just those two.
        for (String permission : needPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }
}
