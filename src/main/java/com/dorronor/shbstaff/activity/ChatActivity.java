/*
 * Chat screen for one order. It loads the contact name, the first message page and the quick texts
 * once its views are bound, and it reloads page 1 after every successful text or photo send.
 * BaseActivity runs initView before initData, and the callbacks set up in initData depend on the
 * views bound in initView. The messages live in msgAdapter and are sorted again by dateline after
 * each page arrives. The page field tracks the oldest page kept so far, so pull-to-refresh asks
 * for the page after it. Quick-text taps, adding a quick text and sending all share orderJson and
 * the Callback base.
 */
package com.dorronor.shbstaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.BaseHolder;
import com.dorronor.shbstaff.adapter.BaseRvAdapter;
import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.CommonUtilsKt;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.HttpUtils2;
import com.dorronor.shbstaff.utils.OnRequestSuccessCallback;
import com.dorronor.shbstaff.utils.PhotoUtilsKt;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.waimaibiz.fragment.AddQuickTextDialog;
import com.dorronor.waimaibiz.fragment.LookPhotoDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Chat with the customer of the String extra "order_id": messages (staff on the right), text,
 * photo and quick-text sending. Pulling down loads the earlier page.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Request code passed to the photo picker and matched again in onActivityResult.
     */
    private static final int REQUEST_PHOTO = 0x21;

    TextView titleName;
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvMsg;
    View llQuick;
    RecyclerView rvQuick;
    EditText etContent;
    TextView tvSend;

    /**
     * Read from the launching intent and sent as "order_id" in every body that orderJson builds.
     */
    private String orderId;
    /**
     * Highest page kept so far. It moves forward only when a later page returns items.
     */
    private int page = 1;
    private MsgAdapter msgAdapter;
    private QuickAdapter quickAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_chat);
        titleName = findViewById(R.id.title_name);
        refreshLayout = findViewById(R.id.refresh_layout);
        rvMsg = findViewById(R.id.rv_msg);
        llQuick = findViewById(R.id.ll_quick);
        rvQuick = findViewById(R.id.rv_quick);
        etContent = findViewById(R.id.et_content);
        tvSend = findViewById(R.id.tv_send);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // The picker's result comes back through onActivityResult under REQUEST_PHOTO.
        findViewById(R.id.iv_photo).setOnClickListener(v -> PhotoUtilsKt.selectPhoto(this, REQUEST_PHOTO, 1, 60));
        findViewById(R.id.tv_quick).setOnClickListener(v ->
                llQuick.setVisibility(llQuick.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.tv_add_quick).setOnClickListener(v -> {
            // Text added in the dialog is posted by addQuickText, which then reloads the
            // quick-text list.
            AddQuickTextDialog dialog = AddQuickTextDialog.newInstance(null, null);
            dialog.setOnAddQuickTextListener(text -> {
                addQuickText(text);
                // The listener is a Kotlin function type, so a Java lambda for it must return
                // Unit.
                return Unit.INSTANCE;
            });
            dialog.show(getSupportFragmentManager(), "AddQuickTextDialog");
        });
        tvSend.setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Blank or whitespace-only input sends nothing. The box is cleared only after the
            // server accepts the text, so a failed send keeps the draft.
            if (!TextUtils.isEmpty(content)) {
                sendText(content, true);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        orderId = getIntent().getStringExtra("order_id");
        msgAdapter = new MsgAdapter(this);
        // Only photo rows call this listener, because MsgAdapter registers it just for image
        // messages.
        msgAdapter.setListener((position, msg) -> {
            LookPhotoDialog.newInstance(msg.photo, null).show(getSupportFragmentManager(), "LookPhotoDialog");
            return Unit.INSTANCE;
        });
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        rvMsg.setAdapter(msgAdapter);
        quickAdapter = new QuickAdapter(this);
        quickAdapter.setListener((position, item) -> {
            // fromInput is false here, so sending a quick text leaves the user's draft in the
            // input box.
            sendText(item.content, false);
            return Unit.INSTANCE;
        });
        rvQuick.setLayoutManager(new LinearLayoutManager(this));
        rvQuick.setAdapter(quickAdapter);
        // A pull-down asks for the page after the last one kept. After an empty answer it asks for
        // the same page again.
        refreshLayout.setOnRefreshListener(() -> loadMessages(page + 1));
        loadPerson();
        loadMessages(1);
        loadQuickTexts();
    }

    /**
     * Builds a request body holding "order_id" plus one optional key. A null key gives only the
     * order id, and orderJson("page", 2) gives the order id plus "page": 2. On JSONException the
     * error is only printed, and whatever was already put is returned.
     */
    private String orderJson(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            if (key != null) {
                object.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void loadPerson() {
        HttpUtils.httpRequest(Api.GET_PERSONS_INFO, orderJson(null, null), new Callback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Shows the contact field, or the name when contact is empty.
                titleName.setText(TextUtils.isEmpty(response.data.contact) ? response.data.name : response.data.contact);
            }
        });
    }

    /** Page 1 replaces the messages; a later page adds earlier ones. */
    private void loadMessages(final int page) {
        HttpUtils.httpRequest(Api.GET_ORDER_MSG, orderJson("page", page), new Callback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // Stops the refresh spinner on both outcomes, whether the load came from a
                // pull-down or from a send.
                refreshLayout.setRefreshing(false);
                List<Items> items = response.data.items;
                if (page == 1) {
                    msgAdapter.clearData();
                }
                // Page 1 always resets the counter; a later page counts only if it brought items.
                // For example, asking for page 4 and getting nothing keeps page at 3.
                if (page == 1 || !items.isEmpty()) {
                    ChatActivity.this.page = page;
                }
                msgAdapter.addData(items);
                // Sorts the adapter's list by dateline, oldest first, so an earlier page's items
                // end up at the top whatever order the server sends them in.
                Collections.sort(msgAdapter.getData(), (a, b) ->
                        Long.compare(CommonUtilsKt.toLongValue(a.dateline), CommonUtilsKt.toLongValue(b.dateline)));
                msgAdapter.notifyDataSetChanged();
                // Only a fresh page 1 jumps to the newest message. Loading earlier pages leaves
                // the scroll position where it is.
                if (page == 1 && msgAdapter.getItemCount() > 0) {
                    rvMsg.scrollToPosition(msgAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                refreshLayout.setRefreshing(false);
                // Stops the spinner first, then shows the failure message through the shared
                // handler.
                super.onFailure(code, message);
            }
        });
    }

    private void sendText(String content, final boolean fromInput) {
        HttpUtils.httpRequest(Api.SEND_TEXT_MSG, orderJson("content", content), new Callback() {
            @Override
            public void onSuccess(StaffResponse response) {
                if (fromInput) {
                    etContent.setText("");
                }
                // Reloading page 1 replaces the whole list, so the sent message shows in dateline
                // order and page goes back to 1.
                loadMessages(1);
            }
        });
    }

    private void loadQuickTexts() {
        // The body is empty because quick texts are not tied to the order.
        HttpUtils.httpRequest(Api.GET_QUICK_TEXTS, "", new Callback() {
            @Override
            public void onSuccess(StaffResponse response) {
                quickAdapter.clearData();
                quickAdapter.addData(response.data.items);
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    private void addQuickText(String text) {
        JSONObject object = new JSONObject();
        try {
            object.put("content", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(Api.ADD_QUICK_TEXTS, object.toString(), new Callback() {
            @Override
            public void onSuccess(StaffResponse response) {
                // After an add, the whole list is fetched again rather than the new text being
                // inserted locally.
                loadQuickTexts();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code get only the super call.
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
        // A null or empty path list means there is nothing to upload.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // Only the first chosen path is uploaded, with a body that carries just the order id.
        HttpUtils2.postUrlWithFile(this, Api.SEND_IMG_MSG, orderJson(null, null), paths.get(0), true, new OnRequestSuccessCallback() {
            @Override
            public void onBeforeAnimate() {
            }

            @Override
            public void onSuccess(String api, String body) {
                try {
                    StaffResponse response = new Gson().fromJson(body, StaffResponse.class);
                    // The string "0" in error means success. Any other value shows the server's
                    // message in a snackbar anchored on the send button.
                    if ("0".equals(response.error)) {
                        loadMessages(1);
                    } else {
                        SnackUtils.show(tvSend, response.message, etContent);
                    }
                } catch (Exception e) {
                    // Reached when the body cannot be parsed or has no usable fields: the user
                    // sees a toast and the exception is written to the crash file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onErrorAnimate() {
            }
        });
    }

    /** A failure shows its message (e.g. the server refusing an empty quick text). */
    private abstract class Callback implements HttpRequestCallback {
        /**
         * Subclasses supply only onSuccess; loadMessages overrides this to stop the spinner and
         * then calls it.
         */
        @Override
        public void onFailure(int code, String message) {
            ToastUtil.show(ChatActivity.this, message);
        }
    }

    /** Message rows: staff on the right, customer on the left; a photo opens the viewer. */
    static class MsgAdapter extends BaseRvAdapter<Items> {
        MsgAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_chat_msg;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            Items msg = getData().get(position);
            // "staff" puts the row on the right. Any other sender, null included, goes on the
            // left.
            boolean mine = "staff".equals(msg.from);
            // Messages of type "img" show the photo view and hide the text view; all other types
            // do the opposite.
            boolean img = "img".equals(msg.type);
            ((TextView) holder.getView(R.id.tv_time)).setText(Utils.convertDate(msg.dateline, "MM-dd HH:mm"));
            holder.getView(R.id.ll_left).setVisibility(mine ? View.GONE : View.VISIBLE);
            holder.getView(R.id.ll_right).setVisibility(mine ? View.VISIBLE : View.GONE);
            // Views are taken from the visible side only, and the other side stays hidden.
            TextView text = holder.getView(mine ? R.id.tv_right_text : R.id.tv_left_text);
            ImageView photo = holder.getView(mine ? R.id.iv_right_photo : R.id.iv_left_photo);
            text.setVisibility(img ? View.GONE : View.VISIBLE);
            photo.setVisibility(img ? View.VISIBLE : View.GONE);
            text.setText(msg.content);
            if (img) {
                Utils.LoadUrlImage(context, msg.photo, photo);
                // The position is read when the photo is tapped, so it matches the row's current
                // place in the list.
                photo.setOnClickListener(v -> getListener().invoke(holder.getAdapterPosition(), msg));
            }
        }
    }

    /** Quick texts; a tap sends one. */
    static class QuickAdapter extends BaseRvAdapter<Items> {
        QuickAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_quick_text;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
            Items item = getData().get(position);
            ((TextView) holder.getView(R.id.tv_content)).setText(item.content);
            // Passes the tapped item to the listener set in initData, which sends its content.
            holder.itemView.setOnClickListener(v -> getListener().invoke(holder.getAdapterPosition(), item));
        }
    }
}
