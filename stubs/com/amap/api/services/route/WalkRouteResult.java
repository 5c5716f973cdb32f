// Stand-in for the AMap search SDK: a walk route result (no walk search is made here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
