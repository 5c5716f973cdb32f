/*
 * Shows a paged, pull-to-refresh list of orders for one list type, which must be passed in the
 * arguments under "list_type". The refresh and load-more listeners call requestOrderList with
 * currentPage. The orderList observer clears the list on page 1, appends the items, passes
 * count_obj to MainActivity and stops both refresh indicators. Row actions from the adapter open
 * the transfer dialog, run delivery completion, or go to OrderOperatorViewModel, and a successful
 * operation refreshes the list. EventBus events, onResume and finished adapter countdowns also
 * scroll to the top and reload, while three waiting types redraw their rows every minute.
 */
package com.dorronor.shbstaff.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity
import com.dorronor.shbstaff.activity.MainActivity
import com.dorronor.shbstaff.activity.OrderDetailActivity
import com.dorronor.shbstaff.activity.SelectTargetActivity
import com.dorronor.shbstaff.adapter.OrderAdapter
import com.dorronor.shbstaff.model.OrderListBean
import com.dorronor.shbstaff.utils.ApplyTransfer
import com.dorronor.shbstaff.utils.ConfirmComplete
import com.dorronor.shbstaff.utils.ConfirmCompleteSong
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog
import com.dorronor.shbstaff.utils.DeliveryCompleteLogicUtils
import com.dorronor.shbstaff.utils.obtainViewModel
import com.dorronor.shbstaff.viewmodel.OrderListViewModel
import com.dorronor.shbstaff.viewmodel.OrderOperatorViewModel
import com.dorronor.shbstaff.viewmodel.PageData
import com.dorronor.shbstaff.viewmodel.Result
import com.dorronor.shbstaff.widget.ZhuanpaiTypeDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OrderFragment : Fragment() {

    /**
     * Its status goes with every request, and its subtype decides whether the minute redraw runs
     * and whether "new_order" events apply.
     */
    private lateinit var orderListType: OrderListType
    private lateinit var orderViewModel: OrderListViewModel
    private lateinit var orderOperatorViewModel: OrderOperatorViewModel
    private lateinit var orderAdapter: OrderAdapter
    /**
     * One-based page last requested: refresh resets it to 1, load more raises it, and a failed
     * result lowers it again, so from page 3 a load more asks for 4 and a failure returns it to 3.
     */
    private var currentPage = 1
    /**
     * The no-argument Handler posts to the looper of the thread that creates the fragment; it
     * carries looperTask until onDestroyView clears it.
     */
    private val mHandler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument makes requireNotNull throw IllegalArgumentException, and a
        // Serializable of another type fails the cast with ClassCastException.
        val serializable = arguments?.getSerializable("list_type")
        requireNotNull(serializable) { "缺少参数 -》list_type" }
        orderListType = serializable as OrderListType
        // Both view models must exist before initView and initObserver, because the listeners and
        // observers set up there use them.
        orderViewModel = obtainViewModel(OrderListViewModel::class.java)
        orderOperatorViewModel = obtainViewModel(OrderOperatorViewModel::class.java)
        initView()
        initObserver()
        // Registration comes last, so event handlers find the adapter and views ready;
        // onDestroyView undoes it.
        EventBus.getDefault().register(this)
    }

    /**
     * This only hands the filters to the view model and starts no request; called before
     * onViewCreated, the lateinit orderViewModel throws UninitializedPropertyAccessException.
     */
    fun addFilterParams(params: Map<String, String>) {
        orderViewModel.addFilterParams(params)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing every callback stops looperTask, which would otherwise keep reposting itself
        // and touching the adapter after the view is gone.
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private fun initObserver() {
        orderViewModel.orderList.observe(viewLifecycleOwner, object : Observer<Result> {

            override fun onChanged(result: Result) {
                when (result) {
                    is PageData -> {
                        // Page 1 replaces the rows and later pages append to them.
                        if (result.page == 1) {
                            orderAdapter.clearData()
                        }
                        val orderListBean = result.data as OrderListBean
                        orderAdapter.addData(orderListBean.items)
                        orderAdapter.notifyDataSetChanged()
                        // Counts are forwarded only when the host is MainActivity and count_obj is
                        // non-empty.
                        if (context is MainActivity) {
                            if (orderListBean.count_obj != null && orderListBean.count_obj.isNotEmpty()) {
                                (context as MainActivity).onCountChange(orderListBean.count_obj)
                            }
                        }

                    }
                    // A failed load-more goes back one page, so the next one asks for it again.
                    else -> if (currentPage > 1) currentPage--
                }
                // Both finish calls run for success and failure alike, so whichever indicator is
                // spinning always stops.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                    .finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                    .finishLoadMore()
            }
        })
        orderOperatorViewModel.operatorResult.observe(
            viewLifecycleOwner,
            object : Observer<OrderOperatorViewModel.OperatorResult> {
                override fun onChanged(result: OrderOperatorViewModel.OperatorResult) {
                    // Failed operations do not reload; their messages reach the user through
                    // showTipDialog.
                    if (result.isSuccess) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                            .autoRefresh()
                    }
                }

            })
        orderOperatorViewModel.showLoadingDialog.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                override fun onChanged(show: Boolean) {
                    if (show) {
                        CustomeroadingIndicatorDialog.showProgressDialog(context)
                    } else {
                        CustomeroadingIndicatorDialog.dismiss()
                    }
                }

            })
        orderOperatorViewModel.showTipDialog.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(tip: String) {
                    showTipDialog(tip)
                }
            })
    }

    private fun showTipDialog(tip: String?) {
        // Null or empty tips show nothing, and a detached fragment returns without building a
        // dialog.
        if (TextUtils.isEmpty(tip)) {
            return
        }
        val context = context ?: return
        val tipDialog = AlertDialog.Builder(context)
            .setMessage(tip)
            .setTitle(R.string.温馨提示)
            .setPositiveButton(R.string.知道了) { dialog, _ -> dialog.dismiss() }.create()
        // The positive button is coloured in the show listener, once the dialog is showing.
        tipDialog.setOnShowListener {
            tipDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }
        tipDialog.show()
    }

    /**
     * Rebinds every row, then reposts itself 60 000 ms later, so it repeats until onDestroyView
     * removes it.
     */
    private val looperTask = object : Runnable {
        override fun run() {
            orderAdapter.notifyDataSetChanged()
            mHandler.postDelayed(this, 60 * 1000L)
        }

    }

    @Subscriber(tag = "complete_changed")
    fun onOrderChange(any: Any) {
        // Scrolling to the top before autoRefresh makes the reloaded page 1 appear from its first
        // row; the refresh listener resets currentPage.
        requireView().findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .autoRefresh()
    }

    /** "new_order" (order service, push) reloads the grab list. */
    @Subscriber(tag = "new_order")
    fun onNewOrder(dateline: String) {
        // Only the WaitReceive list reacts, and the dateline payload is not used by onOrderChange.
        if (orderListType is WaitReceive) onOrderChange(dateline)
    }

    private fun initView() {

        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setRefreshFooter(ClassicsFooter(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setOnRefreshListener(object : OnRefreshListener {

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to 1 makes the observer clear the old rows before adding the new
                    // ones.
                    currentPage = 1
                    orderViewModel.requestOrderList(currentPage, orderListType.status)
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page counter moves forward before the request is made, and back if it
                    // fails.
                    currentPage++
                    orderViewModel.requestOrderList(currentPage, orderListType.status)
                }

            })
        orderAdapter = OrderAdapter(requireContext())
        // A tap on a row opens the order detail screen for that item's order_id.
        orderAdapter.setListener { _, item ->
            startActivity(OrderDetailActivity.buildIntent(requireContext(), item.order_id))
        }

        // ApplyTransfer opens the transfer dialog, and both complete actions go to
        // DeliveryCompleteLogicUtils, ConfirmCompleteSong with the extra true flag. Every other
        // action is sent to the operator view model, whose result triggers the refresh above.
        orderAdapter.onOperatorListener = {
            if (it is ApplyTransfer) {
                showTransferDialog(it.orderId)
            } else if (it is ConfirmComplete) {
                DeliveryCompleteLogicUtils(context).doDeliveryComplete(it.orderId)
            } else if (it is ConfirmCompleteSong) {
                DeliveryCompleteLogicUtils(context).doDeliveryComplete(it.orderId, true)
            } else {
                orderOperatorViewModel.doOperator(it)
            }
        }
        // When a row's countdown ends, the whole list reloads from page 1.
        orderAdapter.onCountdownFinishListener = {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
                .autoRefresh()
        }
        // The adapter is attached only after its listeners are set, so no row is bound without
        // them.
        requireView().findViewById<RecyclerView>(R.id.rvList).run {
            layoutManager = LinearLayoutManager(this@OrderFragment.context)
            adapter = orderAdapter
        }
        // The minute loop is started once per view creation and only for these three list types;
        // the others never post looperTask.
        if (orderListType is WaitReceive || orderListType is WaitProcess || orderListType is WaitComplete) {
            mHandler.postDelayed(looperTask, 60 * 1000L)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including the return from the detail, transfer and reason screens, scrolls
        // to the top and reloads page 1.
        requireView().findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .autoRefresh()
    }

    private fun showTransferDialog(orderId: String) {
        // Each transfer action builds a new dialog bound to the clicked orderId.
        val zhuanpaiTypeDialog = ZhuanpaiTypeDialog(context)


        zhuanpaiTypeDialog.setOnItemClickListener(object : ZhuanpaiTypeDialog.OnItemClickListener {
            override fun onItemClick(type: Int) {//18 选择转派对象，其它填写转派原因
                if (type == 18) {
                    startActivity(SelectTargetActivity.buildIntent(context, orderId))
                } else {
                    // Any other type opens the reason screen, with the order id in the
                    // "shippingId" extra; the chosen type itself is not passed on.
                    val intent = Intent(context, ChangeOrderReasonActivity::class.java)
                    intent.putExtra("shippingId", orderId)
                    startActivity(intent)
                }
            }
        })
        zhuanpaiTypeDialog.show()
    }
}
