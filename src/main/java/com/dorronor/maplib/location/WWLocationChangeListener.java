/*
 * Callback that a WWLocationClient calls with each fix it delivers.
 */
package com.dorronor.maplib.location;

import com.dorronor.maplib.model.WWLocationInfo;

public interface WWLocationChangeListener {
    void onLocationChange(WWLocationInfo info);
}
