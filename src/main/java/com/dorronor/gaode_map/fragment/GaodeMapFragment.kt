/*
 * Shows an AMap map that draws a list of order lines and tracks the user's position, acting as the
 * MapOperator for its host. `setLines` turns each line into start/end marker options and draws a
 * dashed segment for every line except the selected one. For the selected line it starts an
 * asynchronous ride-route search, and `onRideRouteSearched` draws that route before the markers
 * are placed. Two location sources run side by side: the blue-dot updates keep `currentLocation`
 * and the camera in step, while `AMapLocationClient` fills the address labels once.
 * `onViewCreated` must run before `setLines`, since `aMap` and `routeSearch` are only set there.
 */
package com.dorronor.gaode_map.fragment

import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.dorronor.gaode_map.R
import com.dorronor.gaode_map.overlay.RideRouteOverlay
import com.dorronor.maplib.map.MapOperator
import com.dorronor.maplib.map.OnMapCallBackListener
import com.dorronor.maplib.model.LineInfoBean

/**
 * Map clicks and the go button are passed to the host only when the host context implements
 * OnMapCallBackListener; otherwise they are dropped.
 */
class GaodeMapFragment : Fragment(), MapOperator, RouteSearch.OnRouteSearchListener
    , AMap.OnMyLocationChangeListener, AMapLocationListener {


    private lateinit var aMap: AMap
    private lateinit var routeSearch: RouteSearch
    // Built by `setLines` and consumed by `addMarker`, which may run later from the route
    // callback.
    private var markerOptionsList: ArrayList<MarkerOptions> = ArrayList()
    // Markers now on the map, kept so that the next `addMarker` can remove them before adding new
    // ones.
    private val markers: ArrayList<Marker> = ArrayList()
    private val dashLines: ArrayList<Polyline> = ArrayList()
    // Overlay of the last drawn ride route; it stays null until a search succeeds with at least
    // one path.
    private var rideRoute: RideRouteOverlay? = null

    // Stays null until the first blue-dot update, and the go button does nothing until then.
    private var currentLocation: Location? = null

    //声明mLocationClient对象
    private lateinit var mLocationClient: AMapLocationClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gaode_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view's `onCreate` gets the saved state before its map is read below; the other
        // lifecycle methods forward to the view in the same way.
        requireView().findViewById<TextureMapView>(R.id.mvMap)
            .onCreate(savedInstanceState)
        routeSearch = RouteSearch(context)
        routeSearch.setRouteSearchListener(this)

        aMap = requireView().findViewById<TextureMapView>(R.id.mvMap).map

        val myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1)
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(
                R.mipmap.icon_map
            )
        );
        myLocationStyle.interval(5000) //设置发起连续定位请求的时间间隔，单位毫秒
        aMap.myLocationStyle = myLocationStyle //设置定位蓝点的Style
        // Enabling the blue dot starts the updates that reach `onMyLocationChange`, at the 5000 ms
        // interval set above.
        aMap.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点


        aMap.uiSettings.apply {
            isZoomControlsEnabled = false
        }
        aMap.setOnMyLocationChangeListener(this)
        aMap.setOnMapClickListener(object : AMap.OnMapClickListener {
            override fun onMapClick(latlng: LatLng) {
                (context as? OnMapCallBackListener)?.onMapClick()
            }

        })


        // Hands the last blue-dot coordinates to the host so it can offer a choice of map apps.
        requireView().findViewById<ImageView>(R.id.iv_go).setOnClickListener {
            if (currentLocation == null) {
                return@setOnClickListener
            }
            (context as? OnMapCallBackListener)?.onShowSelectMapDialog(
                currentLocation!!.latitude,
                currentLocation!!.longitude
            )
        }


        //初始化定位
        mLocationClient = AMapLocationClient(context)

        //初始化AMapLocationClientOption对象
        val mLocationOption = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationClient.setLocationOption(mLocationOption)


        // This client is separate from the blue dot; its fixes only fill the address labels in
        // `onLocationChanged`.
        mLocationClient.setLocationListener(this)
        //启动定位
        mLocationClient.startLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map and the location client are released when the view goes, because both are
        // created in onViewCreated.
        requireView().findViewById<TextureMapView>(R.id.mvMap).onDestroy()
        mLocationClient.stopLocation()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextureMapView>(R.id.mvMap)?.onResume()

    }


    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.mvMap).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<TextureMapView>(R.id.mvMap).onSaveInstanceState(outState)
    }

    // Adds up to two options: a start point from `o_lat`/`o_lng` and an end point from
    // `lat`/`lng`. A point is skipped when either coordinate is exactly 0.0, so `o_lat` = 0.0 with
    // `o_lng` = 116.4 gives no start marker.
    private fun toMarkers(
        lineInfo: LineInfoBean,
        markers: MutableList<MarkerOptions>,
        showFlag: Boolean = false
    ) {
        if (lineInfo.o_lat != 0.0 && lineInfo.o_lng != 0.0) {
            val startMarker = buildMarkOptions(
                LatLng(lineInfo.o_lat, lineInfo.o_lng),
                lineInfo.day_num_label,
                R.mipmap.icon_qu,
                showFlag
            )
            markers.add(startMarker)
        }
        if (lineInfo.lat != 0.0 && lineInfo.lng != 0.0) {
            val endMarker = buildMarkOptions(
                LatLng(
                    lineInfo.lat,
                    lineInfo.lng
                ), lineInfo.day_num_label, R.mipmap.icon_song, showFlag
            )
            markers.add(endMarker)

        }
    }

    // The icon is a bitmap rendered from an inflated view, and anchor (0.5, 0.5) centres that
    // bitmap on the position.
    private fun buildMarkOptions(latLng: LatLng, snippet: String?, resId: Int, showFlag: Boolean): MarkerOptions {
        return MarkerOptions()
            .position(latLng)
            .icon(BitmapDescriptorFactory.fromView(buildView(snippet, resId, showFlag)))
            .draggable(true)
            .anchor(0.5f, 0.5f)
    }

    private fun buildView(snippet: String?, resId: Int, showFlag: Boolean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_qu_marker, null)
        val tvMarker = view.findViewById<TextView>(R.id.tv_marker)
        val ivMarker = view.findViewById<ImageView>(R.id.iv_marker)
        // `showFlag` is true only for the selected order, so only its markers show
        // `day_num_label`.
        tvMarker.visibility = if (showFlag) View.VISIBLE else View.GONE
        tvMarker.text = snippet
        ivMarker.setImageResource(resId)
        return view
    }

    // The line whose `order_id` equals `orderId` is the selected one. If several match, all get
    // labelled markers, but the last one becomes `currentLineInfo` for the route search.
    override fun setLines(lines: List<LineInfoBean>, orderId: String) {
        var currentLineInfo: LineInfoBean? = null
        markerOptionsList.clear()
        // The dashed lines of an earlier call go, as its markers do in addMarker.
        dashLines.forEach {
            it.remove()
        }
        dashLines.clear()
        lines.forEach {
            if (TextUtils.equals(orderId, it.order_id)) {
                currentLineInfo = it
                toMarkers(it, markerOptionsList, true)
            } else {
                toMarkers(it, markerOptionsList)
                // Only unselected lines get a dashed segment; the selected line gets a ride route
                // instead.
                drawDashLine(it)
            }
        }
        if (currentLineInfo != null) {
            // The search is skipped only when both origin coordinates are 0.0. In that case the
            // markers are placed at once.
            if (currentLineInfo!!.o_lat == 0.0
                && currentLineInfo!!.o_lng == 0.0
            ) {
                addMarker()
            } else {
                val fromAndTo = RouteSearch.FromAndTo(
                    LatLonPoint(
                        currentLineInfo!!.o_lat,
                        currentLineInfo!!.o_lng
                    ),
                    LatLonPoint(
                        currentLineInfo!!.lat,
                        currentLineInfo!!.lng
                    )
                )
                val rideRouteQuery = RouteSearch.RideRouteQuery(fromAndTo)
                // The result arrives in `onRideRouteSearched`, which also calls `addMarker`. Until
                // then, the markers from the previous call stay on the map.
                routeSearch.calculateRideRouteAsyn(rideRouteQuery)
            }
        }
        // When no line matches `orderId`, no search runs, so the markers are placed here.
        if (currentLineInfo == null) {
            addMarker()
        }
    }

    // Replaces every shown marker with the current `markerOptionsList`, so repeated calls never
    // duplicate markers.
    private fun addMarker() {
        markers.forEach {
            it.remove()
        }
        markers.clear()
        markers.addAll(aMap.addMarkers(markerOptionsList, true))
    }


    // Only the origin is checked for zeros, so a line with an origin but a 0.0 destination is
    // still drawn to that point.
    private fun drawDashLine(lineInfo: LineInfoBean) {
        if (lineInfo.o_lat != 0.0 && lineInfo.o_lng != 0.0) {
            dashLines += aMap.addPolyline(
                PolylineOptions().add(
                    LatLng(
                        lineInfo.o_lat,
                        lineInfo.o_lng
                    ),
                    LatLng(
                        lineInfo.lat,
                        lineInfo.lng
                    )
                )
                    .width(15f)
                    .setDottedLine(true)//设置虚线
                    .color(Color.argb(255, 185, 181, 178))
            )
        }

    }

    // Only ride queries are issued, so the bus, drive and walk callbacks are left empty.
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {

    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        // 1000 is the route service's success code. Any other code, a null result or no paths
        // shows the no-result toast.
        if (errorCode == 1000) {
            if (result != null && result.paths != null) {
                if (result.paths.size > 0) {
                    // Only the first path of the result is drawn.
                    val ridePath = result.paths[0]
                    // The route of an earlier search goes first, so routes do not stack up.
                    rideRoute?.removeFromMap()
                    val rideRouteOverlay = RideRouteOverlay(
                        context, aMap, ridePath,
                        result.startPos,
                        result.targetPos
                    )
                    rideRouteOverlay.removeFromMap()
                    rideRouteOverlay.addToMap()
                    rideRouteOverlay.zoomToSpan()
                    rideRoute = rideRouteOverlay
                } else {
                    if (context != null)
                        Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT).show()
                }
            } else {
                if (context != null)
                    Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT).show()
            }
        } else {
            if (context != null)
                Toast.makeText(context, R.string.no_result, Toast.LENGTH_SHORT).show()
        }

        // Runs whatever the search outcome, so the markers appear even when the no-result toast is
        // shown.
        addMarker()
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }

    // On every blue-dot update, the camera moves to the new position at zoom 15, tilt 30 and
    // bearing 0. This recentres the map roughly every 5000 ms.
    override fun onMyLocationChange(location: Location?) {
        location?.let {
            currentLocation = it
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        it.latitude,
                        currentLocation!!.longitude
                    ), 15f, 30f, 0f
                )
            ))
        }
    }

    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // An error code of 0 means a usable fix; other fixes are ignored and the client keeps
        // running.
        if (aMapLocation != null && aMapLocation.errorCode == 0) {
            val address = aMapLocation.address
            val street = aMapLocation.street
            val aoiName = aMapLocation.aoiName

            // Falls back to the street when the AOI name is empty.
            var address_detail = if (aoiName.isEmpty()) street else aoiName
            requireView().findViewById<TextView>(R.id.tv_shop_name).text = address_detail
            requireView().findViewById<TextView>(R.id.tv_adder).text = address
            // Stops the client after the first good fix, so the labels are filled once per view.
            mLocationClient.stopLocation()
        }
    }


}
