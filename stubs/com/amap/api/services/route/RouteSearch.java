// Stand-in for the AMap search SDK: route planning; a ride route is worked out here, not asked of a server.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public class RouteSearch {
    /** The code a successful search is reported with. */
    private static final int SUCCESS = 1000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler;
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: one path, the straight ride from start to end. */
    public void calculateRideRouteAsyn(RideRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        RideRouteResult result = new RideRouteResult(from, to, Collections.singletonList(new RidePath(from, to)));
        handler.post(() -> {
            if (listener != null) listener.onRideRouteSearched(result, SUCCESS);
        });
    }
}
