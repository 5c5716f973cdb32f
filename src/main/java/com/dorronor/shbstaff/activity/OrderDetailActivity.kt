package com.dorronor.shbstaff.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.gaode_map.fragment.GaodeMapFragment
import com.dorronor.maplib.map.MapOperator
import com.dorronor.maplib.map.OnMapCallBackListener
import com.dorronor.maplib.model.LineInfoBean
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter
import com.dorronor.shbstaff.listener.HttpRequestCallback
import com.dorronor.shbstaff.model.Api
import com.dorronor.shbstaff.model.Data
import com.dorronor.shbstaff.model.Logs
import com.dorronor.shbstaff.model.StaffResponse
import com.dorronor.shbstaff.utils.HttpUtils
import com.dorronor.shbstaff.utils.ToastUtil
import com.dorronor.shbstaff.utils.priceFormat
import com.dorronor.shbstaff.widget.OrderTimelineDecoration
import org.json.JSONObject

/**
 * Detail of a list row (staff/order/detail): texts, the pickup → drop line on the map, the order's
 * log as a timeline and, when the order has a comment, the way to reply to it.
 */
class OrderDetailActivity : BaseActivity(), OnMapCallBackListener {

    private lateinit var llInfo: View
    private lateinit var rvLogs: RecyclerView
    private var orderId: String = ""
    private var data: Data? = null

    override fun initView() {
        setContentView(R.layout.activity_order_detail)
        llInfo = findViewById(R.id.ll_info)
        rvLogs = findViewById(R.id.rv_logs)
        findViewById<View>(R.id.title_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_comment).setOnClickListener {
            startActivity(Intent(this, ReplyActivity::class.java).putExtra("comment_id", data?.comment_id))
        }
        rvLogs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A recreated activity gets its map fragment back from the fragment manager.
        if (supportFragmentManager.findFragmentById(R.id.fl_map) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_map, GaodeMapFragment()).commit()
        }
    }

    override fun initData() {
        super.initData()
        findViewById<TextView>(R.id.title_name).setText(R.string.订单详情)
        orderId = intent.getStringExtra("order_id") ?: ""
        val json = JSONObject().put("order_id", orderId).toString()
        HttpUtils.httpRequest(Api.API_ORDER_DETAIL, json, object : HttpRequestCallback {
            override fun onSuccess(response: StaffResponse) {
                showDetail(response.data)
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtil.show(this@OrderDetailActivity, msg)
            }
        })
    }

    private fun showDetail(d: Data) {
        data = d
        val dayNum = "#" + d.day_num
        findViewById<TextView>(R.id.tv_day_num).text = dayNum
        findViewById<TextView>(R.id.tv_status).text = d.order_status_label
        findViewById<TextView>(R.id.tv_pickup).text = (d.o_addr ?: "") + (d.o_house ?: "")
        findViewById<TextView>(R.id.tv_drop).text = (d.addr ?: "") + (d.house ?: "")
        findViewById<TextView>(R.id.tv_fee).text = getString(R.string.rmb) + d.staff_amount.priceFormat()
        findViewById<View>(R.id.tv_comment).visibility =
            if (d.comment_id.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The adapter measures its items on the next layout, so it is made once the logs are in.
        val adapter = OrderTimeLineAdapter<Logs>(this, rvLogs)
        adapter.addData(d.logs)
        rvLogs.adapter = adapter
        // The decoration needs the timeline adapter from its first draw on.
        rvLogs.addItemDecoration(OrderTimelineDecoration(this))
        val map = supportFragmentManager.findFragmentById(R.id.fl_map) as MapOperator
        map.setLines(listOf(LineInfoBean(orderId, d.o_lat, d.o_lng, d.lat, d.lng, dayNum)), orderId)
    }

    /**
     * Offers navigation to the pickup or the drop point in a map app, centred on the rider.
     */
    override fun onShowSelectMapDialog(latitude: Double?, longitude: Double?) {
        val d = data ?: return
        val center = if (latitude != null && longitude != null) "$latitude,$longitude" else "0,0"
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.导航到取货点), getString(R.string.导航到送货点))) { _, which ->
                val target = if (which == 0) "${d.o_lat},${d.o_lng}" else "${d.lat},${d.lng}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$center?q=$target"))
                startActivity(Intent.createChooser(intent, getString(R.string.选择地图)))
            }
            .show()
    }

    /** A tap on the map shows or hides the order panel. */
    override fun onMapClick() {
        llInfo.visibility = if (llInfo.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun buildIntent(context: Context?, orderId: String?): Intent =
            Intent(context, OrderDetailActivity::class.java).putExtra("order_id", orderId)
    }
}
