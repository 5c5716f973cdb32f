/*
 * Lists orders for one status, and getStatus supplies that status so subclasses reuse the whole
 * screen. After the views are bound, initView attaches an OrderAdapter and sets up the
 * SmartRefreshLayout: a refresh loads page 1, load-more asks for page + 1, and autoRefresh starts
 * the first load. requestOrders posts page and status to staff/order/index. On success it replaces
 * the rows for page 1 or appends them for later pages, and records the page reached.
 */
package com.dorronor.shbstaff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.Utils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Orders of one list status (here the grab list), with pull to refresh and paging. no_data shows
 * after an empty first page, no_net while there is no network; tapping either reloads.
 * Subclasses only change the status.
 */
public class WaitReceivingFragment extends Fragment {

    RecyclerView waitReceivingList;
    View noData;
    View noNet;
    SmartRefreshLayout refreshLayout;
    OrderAdapter adapter;
    /**
     * Last page loaded successfully, and load-more asks for the one after it. It changes only on
     * success, so a failed load-more is retried with the same page number.
     */
    int page = 1;

    int getStatus() {
        return new WaitReceive().getStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_receiving, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        adapter = new OrderAdapter(getContext());
        waitReceivingList.setLayoutManager(new LinearLayoutManager(getContext()));
        waitReceivingList.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(layout -> requestOrders(1));
        refreshLayout.setOnLoadMoreListener(layout -> requestOrders(page + 1));
        refreshLayout.autoRefresh();
    }

    private void requestOrders(final int requestPage) {
        // The no-network view follows a connectivity check made before the request, the callbacks
        // never change it, and the request is sent either way.
        noNet.setVisibility(Utils.isHasNet(getContext()) ? View.GONE : View.VISIBLE);
        JsonObject params = new JsonObject();
        params.addProperty("page", requestPage);
        params.addProperty("status", getStatus());
        HttpUtils.httpRequest("staff/order/index", params.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Both finish calls run whichever gesture started the request, so neither spinner
                // is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // For example, with page 2 loaded, a refresh fetches page 1, clears the rows and
                // sets page back to 1, and the next load-more asks for page 2 again.
                page = requestPage;
                if (requestPage == 1) {
                    adapter.clearData();
                }
                adapter.addData(response.data.items);
                adapter.notifyDataSetChanged();
                // Emptiness is judged on the whole list, so an empty later page leaves the earlier
                // rows showing.
                boolean empty = adapter.getData().isEmpty();
                noData.setVisibility(empty ? View.VISIBLE : View.GONE);
                waitReceivingList.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Runs the refresh animation and its listener, which reloads page 1 exactly as a pull down
     * does.
     */
    public void onViewClicked(View view) {
        refreshLayout.autoRefresh();
    }
}
