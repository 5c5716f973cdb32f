// Stand-in for the AMap search SDK: a drive route result (no drive search is made here).
package com.amap.api.services.route;

public class DriveRouteResult {
}
