// Stand-in for the AMap search SDK: a bus route result (no bus search is made here).
package com.amap.api.services.route;

public class BusRouteResult {
}
