/*
 * Shows two switchable panels of staff messages: a paged notice list (a ListView with
 * MessageItemAdapter) and a paged chat-message list (a RecyclerView with WechatMsgAdapter).
 * initView inflates the layout and binds the views. initData loads notice page 1 and wires the
 * refresh, load-more, tab-switch and mark-read actions. Both panels share the single page field,
 * which each list's refresh resets to 1 and each load-more increments. Notice replies append to
 * data and hand it to the adapter, and a successful mark-read clears data and reloads from page 1.
 */
package com.dorronor.shbstaff.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.MessageItemAdapter;
import com.dorronor.shbstaff.adapter.WechatMsgAdapter;
import com.dorronor.shbstaff.model.BaseResponse;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.MessageBean;
import com.dorronor.shbstaff.model.MessageListBean;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.HttpUtils2;
import com.dorronor.shbstaff.utils.OnRequestSuccess;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {
	private static final String TAG = "jyw";
	ImageView titleBack;
	TextView titleName;
	TextView mTvChatTitle;
	TextView mTvRightTitle;
	ListView messageList;
	SmartRefreshLayout refreshLayout;
	LinearLayout noMessage;
	SmartRefreshLayout srlRefresh;
	RecyclerView rvChatMessage;
	LinearLayout llQun;
	LinearLayout llDef;
	/**
	 * 当前是否显示群聊消息
	 */
	private boolean mIsWechatShow = false;
	/**
	 * Adapter for the chat panel; requestData clears it on page 1 and appends the items of later
	 * pages.
	 */
	private WechatMsgAdapter chatAdapter;
	MessageItemAdapter adapter;
	/**
	 * Page number for whichever list requested last. It is shared by notice load-more and by chat
	 * refresh and load-more, so a tab switch resets it to 1.
	 */
	int page = 1;
	/**
	 * Notice items accumulated across pages. The adapter is handed this list, and item-click
	 * positions index into it.
	 */
	List<Items> data = new ArrayList<>();
	/**
	 * Allows loading at the bottom of the message list. A load triggered by scrolling clears it and
	 * the reply to requestMessage sets it true again.
	 */
	boolean canLoadMore = true;

	@Override
	public void initView() {
		setContentView(R.layout.activity_message);
		// initData dereferences the fields bound here, so this binding must already have run when
		// initData is called.
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		super.initData();
		// Requests notice page 1 before any listener is attached.
		resetData();
		//下拉刷新消息提示
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				resetData();
			}

		});
		//设置消息提示  按钮   ===消息提示
		titleName.setText(R.string.消息提示);
		titleName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTitleStatus(1);
			}
		});
		//设置消息提示  按钮   ===群聊
		mTvChatTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTitleStatus(2);
			}
		});
		/*************** 全部已读******/
		mTvRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty id makes requestMsgRead add is_all=1, so this marks every message
				// read.
				requestMsgRead("staff/mesg/read", "");
			}
		});
		/**************下拉刷新微信订单的消息*****************/
		srlRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A chat refresh always restarts at page 1, and requestData then replaces the chat
				// adapter's contents.
				page = 1;
				Log.d(TAG, "onRefresh: 请求数据" + page);
				requestData();
			}
		});
		srlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// A chat load-more asks for the next page; after page 1 this requests page 2,
				// which requestData appends.
				page++;
				Log.d(TAG, "onRefresh: 请求数据" + page);
				requestData();
			}
		});
		/**************RecyclerView子项点击事件的处理*****************/
		chatAdapter = new WechatMsgAdapter(this);
		rvChatMessage.setLayoutManager(new LinearLayoutManager(this));
		rvChatMessage.setAdapter(chatAdapter);
		// Tapping a chat item opens the chat page for that item's bean.
		chatAdapter.setListener((position, bean) -> {
			Log.d(TAG, "initData: 点击了某一项" + bean.getOrder_id());
			Utils.goChatPage(this, bean);
			return null;
		});
		adapter = new MessageItemAdapter(this);
		messageList.setAdapter(adapter);
		messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The bottom is detected when scrolling stops with the last item visible; with 20
				// items, that means a last visible position of 19.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						Log.d("112233", "ok");
						if (canLoadMore) {
							// Cleared until the reply to this page arrives, so one bottom load runs
							// at a time.
							canLoadMore = false;
							page++;
							requestMessage("staff/mesg/items", page);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only items whose is_read string is "0" send a read request, carrying that item's
				// msg_id.
				if (data.get(position).is_read.equals("0")) {
					requestMsgRead("staff/mesg/read", data.get(position).msg_id);
				}
			}
		});

	}

	/**
	 * Posts the current page as JSON to the chat-message endpoint. onAfter ends both the refresh
	 * and the load-more animation, whichever of the two started the request.
	 */
	private void requestData() {
		JSONObject object = new JSONObject();
		try {
			object.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils2.postUrlWithBaseResponse(this, "staff/waimai/msg/getmsgstatic", object.toString(), true, new OnRequestSuccess<BaseResponse<MessageListBean>>() {
			@Override
			public void onSuccess(String requestUrl, BaseResponse<MessageListBean> response) {
				super.onSuccess(requestUrl, response);
				// The page field is read when the reply arrives, so it reflects its value at that
				// moment rather than at the time of the request.
				if (page == 1) {
					chatAdapter.clearData();
				}
				List<MessageBean> items = response.data.items;
				// Null or empty items still fall through to notifyDataSetChanged, so an empty page
				// 1 leaves the chat list cleared.
				if (items != null && items.size() > 0) {
					chatAdapter.addData(items);
				}
				chatAdapter.notifyDataSetChanged();

			}

			@Override
			public void onAfter() {
				super.onAfter();
				srlRefresh.finishLoadMore();
				srlRefresh.finishRefresh();
			}
		});
	}

	/**
	 * 修改小标题  消息提示/聊天  状态
	 *
	 * @param tab 1:消息提示   2:群聊
	 */
	private void changeTitleStatus(int tab) {
		// setCompoundDrawables draws with the drawable's current bounds, so the underline needs
		// its bounds set to its minimum size first.
		Drawable drawable = getDrawable(R.drawable.msgtitle_bottom_line);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// Tab 1 selects the notice panel; any other value selects the chat panel.
		if (tab == 1) {
			titleName.setCompoundDrawables(null, null, null, drawable);
			mTvChatTitle.setCompoundDrawables(null, null, null, null);
			titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleName.setTextColor(ContextCompat.getColor(this, R.color.white));
			mTvChatTitle.setTextColor(ContextCompat.getColor(this, R.color.msglist_unselected_textcolor));
			llDef.setVisibility(View.VISIBLE);
			llQun.setVisibility(View.GONE);
			mIsWechatShow = false;
		} else {
			titleName.setCompoundDrawables(null, null, null, null);
			mTvChatTitle.setCompoundDrawables(null, null, null, drawable);
			titleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mTvChatTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			titleName.setTextColor(ContextCompat.getColor(this, R.color.msglist_unselected_textcolor));
			mTvChatTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
			llDef.setVisibility(View.GONE);
			llQun.setVisibility(View.VISIBLE);
			mIsWechatShow = true;
		}
		// autoRefresh fires srlRefresh's refresh listener, which requests chat page 1 after either
		// tab is chosen.
		page = 1;
		srlRefresh.autoRefresh();
	}

	/**
	 * The back button finishes the activity. title_right collects the unread ids joined by commas:
	 * unread ids 5 and 8 give "5,8,". If no item is unread, the string is empty and requestMsgRead
	 * marks all messages read.
	 */
	public void onClick(View view) {
		int id = view.getId();
		if (id == com.yttongcheng.waimaistaff.R.id.title_back) {
			finish();
		} else if (id == R.id.title_right) {
			StringBuffer buffer = new StringBuffer();
			for (Items item : data) {
				if (item.is_read.equals("0")) {
					buffer.append(item.msg_id + ",");
				}
			}
			requestMsgRead("staff/mesg/read", buffer.toString());
		}
	}

	/**
	 * msg_id is always sent; is_all=1 is added only when the id is null or empty.
	 */
	private void requestMsgRead(String url, String id) {
		JsonObject params = new JsonObject();
		params.addProperty("msg_id", id);
		if (TextUtils.isEmpty(id)) {
			params.addProperty("is_all", "1");
		}
		HttpUtils.requestData(url, params.toString()).enqueue(new Callback<StaffResponse>() {
			@Override
			public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
				try {
					StaffResponse body = response.body();
					// Error "0" means success, and the notices are then reloaded from page 1. Any
					// other code shows the server's message, and an exception, such as from a null
					// body, shows a toast and is written to a file.
					if (body.error.equals("0")) {
						resetData();
					} else {
						SnackUtils.show(messageList, body.message, null);
					}
				} catch (Exception e) {
					ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(Call<StaffResponse> call, Throwable t) {
				SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
			}
		});
	}

	/**
	 * The ListView keeps showing the old items until the reply, because the adapter receives data
	 * only inside requestMessage's response handling.
	 */
	private void resetData() {
		if (data.size() != 0) {
			data.clear();
		}
		page = 1;
		requestMessage("staff/mesg/items", 1);
	}

	private void requestMessage(String url, int page) {
		// Item clicks are disabled while data may be changing; they are re-enabled in the reply
		// and failure handlers.
		messageList.setEnabled(false);
		JsonObject params = new JsonObject();
		params.addProperty("page", page);
		HttpUtils.requestData(url, params.toString()).enqueue(new Callback<StaffResponse>() {
			@Override
			public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
				try {
					// Load-more is restored before parsing, so even a reply that throws allows
					// another bottom load.
					canLoadMore = true;
					refreshLayout.finishLoadMore();
					refreshLayout.finishRefresh();
					StaffResponse body = response.body();
					if (body.error.equals("0")) {
						// An empty first page shows the placeholder and the emptied list, and returns
						// before anything is added. The page here is the argument, not the field.
						if (body.data.items.size() == 0 && page == 1) {
							noMessage.setVisibility(View.VISIBLE);
							adapter.setData(data);
							messageList.setEnabled(true);
							return;
						}
						noMessage.setVisibility(View.GONE);
						// Pages accumulate: a page 1 of 10 items followed by a page 2 of 10 items
						// leaves data holding 20.
						data.addAll(body.data.items);
						adapter.setData(data);
					} else {
						SnackUtils.show(messageList, body.message, null);
					}
					messageList.setEnabled(true);
				} catch (Exception e) {
					ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(Call<StaffResponse> call, Throwable t) {
				// A failed request also re-allows bottom loading and ends both refresh animations.
				canLoadMore = true;
				SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
				messageList.setEnabled(true);
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
			}
		});
	}
}
