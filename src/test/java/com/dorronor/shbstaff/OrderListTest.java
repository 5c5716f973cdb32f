/*
 * Robolectric tests of the main screen's order-list fragments, their row buttons, the offers list,
 * and the button choice that OrderOperatorHelper makes for an order state. The tall screen
 * qualifier gives the RecyclerView enough height to lay out many rows, which matters because row
 * only searches child views that are laid out. Tests find a fragment by its list_type argument,
 * find a row by its day number, and act through click, which first lets the list settle for a
 * second and then taps the first visible text that starts with the given words. Order changes are
 * checked in the backend state with order, and list changes are checked by a row appearing or
 * leaving.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.fragment.OrderListType;
import com.dorronor.shbstaff.fragment.WaitComplete;
import com.dorronor.shbstaff.fragment.WaitProcess;
import com.dorronor.shbstaff.fragment.WaitReceive;
import com.dorronor.shbstaff.utils.OrderOperatorHelper;
import com.dorronor.shbstaff.utils.Receive;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J7 the order lists, J8 the row actions, then the button choice per order state. */
@Config(qualifiers = "w400dp-h3000dp")
public class OrderListTest extends AppTestBase {

    /**
     * Checks the grab, process and complete lists' rows, icons and buttons, then refreshing and
     * paging on the grab list, including a page request that fails while the backend is down.
     */
    @Test
    public void listsShowRowsIconsRefreshAndPages() throws Exception {
        MainActivity main = main("13800000001");
        Fragment grab = list(main, WaitReceive.class);
        // Row #3 appearing means the first page has loaded.
        waitFor(() -> row(grab, "#3") != null);
        assertTrue(texts(row(grab, "#1")).toString(), texts(row(grab, "#1")).containsAll(List.of("小城面馆", "蜀山区长江西路100号", "政务区天鹅湖小区", "5.50", "抢单")));
        assertTrue(texts(row(grab, "#2")).toString(), texts(row(grab, "#2")).containsAll(List.of("跑腿", "帮我买:矿泉水2瓶,面包1个", "抢单")));
        assertEquals("1.2", ((TextView) row(grab, "#1").findViewById(R.id.tv_bottom_distance)).getText().toString());
        row(grab, "#1").findViewById(R.id.iv_call_top).performClick();
        // The top call icon on a take-out row dials the shop's number.
        assertEquals("tel:0551-6000001", nextIntent().getDataString());

        click(main, "待取送");
        Fragment process = list(main, WaitProcess.class);
        waitFor(() -> row(process, "#10") != null);
        // Buttons are read left to right; the first is the transfer request and the second follows
        // the order's state.
        assertEquals(List.of("申请转派", "我已到店"), buttons(row(process, "#7")));
        assertTrue(texts(row(process, "#8")).contains("货到付款"));
        assertEquals(List.of("申请转派", "已取件"), buttons(row(process, "#9")));
        assertEquals(List.of("申请转派", "开始配送"), buttons(row(process, "#10")));
        row(process, "#7").findViewById(R.id.iv_chat).performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1007", chat.getStringExtra("order_id"));
        row(process, "#7").findViewById(R.id.iv_call_bottom).performClick();
        assertEquals("tel:13900000503", nextIntent().getDataString());

        click(main, "待完成");
        Fragment complete = list(main, WaitComplete.class);
        waitFor(() -> row(complete, "#11") != null);
        assertTrue(texts(row(complete, "#11")).containsAll(List.of("催单", "转单骑手：李四 13800000002（点击拨打）", "申请转派", "确认送达")));
        // An overdue order's status text starts with 已超时.
        assertTrue(((TextView) row(complete, "#11").findViewById(R.id.tv_order_status)).getText().toString().startsWith("已超时"));

        // Eleven new errand orders, added to the three seed rows, make the grab tab count read 14,
        // checked as the "待抢单,14," run of joined texts.
        for (int i = 0; i < 11; i++) {
            backend.addOrder(json("from", "paotui", "type", "bang", "uid", "502", "order_status", "0"));
        }
        click(main, "待抢单");
        RecyclerView rows = grab.requireView().findViewById(R.id.rvList);
        pull(refresh(grab), false, rows, 10);
        waitFor(() -> String.join(",", texts(main)).contains("待抢单,14,"));
        // The next page fails while the server is down; once it is back (with the same sessions
        // and offers), the next pull asks for that page again.
        backend.stop();
        refresh(grab).autoLoadMore();
        waitFor(() -> refresh(grab).getState() == RefreshState.None);
        restartBackend();
        for (int i = 0; i < 11; i++) {
            backend.addOrder(json("from", "paotui", "type", "bang", "uid", "502", "order_status", "0"));
        }
        pull(refresh(grab), true, rows, 14);
    }

    /** The seconds a row's countdown button shows. */
    private static int secondsLeft(View row) {
        // Strips every non-digit from the second button's text and parses the rest, so a label
        // such as "58s" gives 58.
        return Integer.parseInt(buttons(row).get(1).replaceAll("\\D", ""));
    }

    /**
     * Grabs two orders, moves process-list rows through their next steps, checks and refuses a
     * countdown offer, then has the second rider cancel its own transfer.
     */
    @Test
    public void rowActionsChangeOrdersAndListsFollow() throws Exception {
        MainActivity main = main("13800000001");
        Fragment grab = list(main, WaitReceive.class);
        waitFor(() -> row(grab, "#2") != null);
        click(row(grab, "#1"), "抢单");
        // Grabbing take-out order 1001 shows a dialog whose text includes 出餐, and the order's
        // staff_id becomes 2001.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("出餐"));
        assertEquals("2001", order("1001").get("staff_id").getAsString());
        waitFor(() -> row(grab, "#1") == null); // the reload after the first grab has landed
        click(row(grab, "#2"), "抢单");
        waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()) && row(grab, "#2") == null);
        assertEquals("1", order("1002").get("order_status").getAsString());

        click(main, "待取送");
        Fragment process = list(main, WaitProcess.class);
        waitFor(() -> row(process, "#2") != null);
        click(row(process, "#2"), "已购买");
        // 已购买 and 已取件 each set order_status to "3", and the row leaves the process list.
        waitFor(() -> "3".equals(order("1002").get("order_status").getAsString()) && row(process, "#2") == null);
        click(row(process, "#9"), "已取件");
        waitFor(() -> "3".equals(order("1009").get("order_status").getAsString()) && row(process, "#9") == null);
        // 我已到店 keeps the row and sets aide_order_status to "1", so its button turns to 开始配送.
        click(row(process, "#7"), "我已到店");
        waitFor(() -> row(process, "#7") != null && buttons(row(process, "#7")).contains("开始配送"));
        assertEquals("1", order("1007").get("aide_order_status").getAsString());
        click(row(process, "#7"), "开始配送");
        waitFor(() -> "3".equals(order("1007").get("order_status").getAsString()) && row(process, "#7") == null);

        // The assigned-orders entry opens OrderListActivity, whose first fragment lists the
        // offers.
        main.findViewById(R.id.tv_assigned).performClick();
        OrderListActivity offers = next(OrderListActivity.class);
        Fragment assign = offers.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> row(assign, "#4") != null);
        // A row bound again (a change notice) keeps counting down to the same deadline.
        int left = secondsLeft(row(assign, "#4"));
        // A real sleep of 2.1 seconds plus one second of looper time lets the countdown tick, so
        // the shown seconds must drop.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(secondsLeft(row(assign, "#4")) < left);
        left = secondsLeft(row(assign, "#4"));
        ((RecyclerView) assign.requireView().findViewById(R.id.rvList)).getAdapter().notifyDataSetChanged();
        idle();
        assertTrue(secondsLeft(row(assign, "#4")) <= left);
        click(row(assign, "#4"), "拒接");
        // Refusing the offer removes _paidan_to from order 1004, and the row leaves the list.
        waitFor(() -> !order("1004").has("_paidan_to") && row(assign, "#4") == null);

        // The second rider owns order 1006, which has a pending transfer in _tr; cancelling it
        // removes _tr and brings back the normal buttons.
        MainActivity other = main("13800000002");
        click(other, "待取送");
        Fragment owner = list(other, WaitProcess.class);
        waitFor(() -> row(owner, "#6") != null);
        assertEquals(List.of("取消转派", "转派中"), buttons(row(owner, "#6")));
        click(row(owner, "#6"), "取消转派");
        waitFor(() -> !order("1006").has("_tr") && buttons(row(owner, "#6")).equals(List.of("申请转派", "已购买")));
    }

    /**
     * Each ops call gives status, staff_id, aide status, paidan flag, refund status, from and
     * type, with rider 2001 logged in; for example status 3 with staff 2001 and aide 2 yields
     * CancelTransfer and Transfering, while status 3 with staff 2002 yields no buttons.
     */
    @Test
    public void buttonChoiceFollowsOrderState() throws Exception {
        login("13800000001", "123456");
        assertEquals(List.of(), ops(-2, "2001", 0, "0", 0, "waimai", "waimai"));
        assertEquals(List.of(), ops(3, "2001", 0, "0", 2, "waimai", "waimai"));
        assertEquals(List.of(), ops(4, "2002", 2, "0", 0, "waimai", "waimai"));
        assertEquals(List.of("RefuseOrder", "Receive"), ops(0, "0", 0, "1", 0, "paotui", "mai"));
        assertEquals(List.of("RefuseOrder", "Receive"), ops(1, "2002", 2, "0", 0, "paotui", "shop"));
        assertEquals(List.of("Receive"), ops(0, "0", 0, "0", 0, "paotui", "song"));
        assertEquals(List.of("Receive"), ops(2, "0", 0, "0", 0, "waimai", "waimai"));
        assertEquals(List.of("CancelTransfer", "Transfering"), ops(3, "2001", 2, "0", 0, "waimai", "waimai"));
        assertEquals(List.of("ApplyTransfer", "InShop"), ops(2, "2001", 0, "0", 0, "waimai", "waimai"));
        assertEquals(List.of("ApplyTransfer", "StartDelivery"), ops(2, "2001", 1, "0", 0, "waimai", "waimai"));
        assertEquals(List.of("ApplyTransfer", "HaveBought"), ops(1, "2001", 0, "0", 0, "paotui", "mai"));
        assertEquals(List.of("ApplyTransfer", "HaveTook"), ops(1, "2001", 0, "0", 0, "paotui", "song"));
        assertEquals(List.of("ApplyTransfer", "StartDelivery"), ops(1, "2001", 0, "0", 0, "paotui", "own"));
        assertEquals(List.of("ApplyTransfer", "ConfirmCompleteSong"), ops(3, "2001", 0, "0", 0, "paotui", "song"));
        assertEquals(List.of("ApplyTransfer", "ConfirmCompleteSong"), ops(3, "2001", 0, "0", 0, "paotui", "own"));
        assertEquals(List.of("ApplyTransfer", "ConfirmComplete"), ops(3, "2001", 0, "0", 0, "paotui", "mai"));
        assertEquals(List.of("ApplyTransfer", "ConfirmComplete"), ops(3, "2001", 1, "0", 0, "waimai", "song"));
        assertEquals(List.of(), ops(3, "2002", 1, "0", 0, "waimai", "waimai"));
        // A grab shows the meal time only when the order has one.
        assertEquals("", receive("0").getSuccessTip());
        assertTrue(receive(String.valueOf(System.currentTimeMillis())).getSuccessTip().startsWith("商家预计"));
        // With the paidan flag "1" the Receive button is second, after RefuseOrder, and its
        // success tip is null rather than empty.
        assertNull(((Receive) OrderOperatorHelper.INSTANCE.getButtonList(RuntimeEnvironment.getApplication(), "1", 0, "0", 0,
                0, "1", 0, "waimai", "waimai", "0").get(1).getTag()).getSuccessTip());
    }

    /**
     * Logs in, launches the main screen, and discards the first started intent that nextIntent
     * returns.
     */
    private MainActivity main(String mobile) throws Exception {
        login(mobile, "123456");
        MainActivity main = launch(MainActivity.class);
        nextIntent();
        return main;
    }

    /**
     * Picks the fragment whose list_type argument is an instance of the given class; a fragment
     * without arguments makes requireArguments throw.
     */
    private static Fragment list(MainActivity main, Class<? extends OrderListType> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f.requireArguments().getSerializable("list_type"))) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    /** The shown row of the order numbered dayNum, or null. */
    private static View row(Fragment list, String dayNum) {
        RecyclerView rv = list.requireView().findViewById(R.id.rvList);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView num = rv.getChildAt(i).findViewById(R.id.tv_order_num);
            if (num != null && dayNum.contentEquals(num.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> buttons(View row) {
        return texts(row.findViewById(R.id.ll_btn_container));
    }

    private static SmartRefreshLayout refresh(Fragment list) {
        return list.requireView().findViewById(R.id.srlRefresh);
    }

    /** A user acts a moment after the list settles (a reload asked for while it settles is dropped). */
    private static void settle() {
        // Idles the main looper with its clock moved on by one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the shown view under root whose text starts with text. */
    private static void click(Object root, String text) {
        // Settles first; root must be a MainActivity, whose decor view is searched, or a View, and
        // the assertion names the text when nothing matches.
        settle();
        View r = root instanceof MainActivity ? ((MainActivity) root).getWindow().getDecorView() : (View) root;
        View hit = find(r, text);
        assertTrue(text, hit != null);
        hit.performClick();
    }

    /**
     * Depth-first search in child order that skips a view that is not visible together with its
     * whole subtree, and returns the first TextView whose text starts with text.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Passes a deadline one minute ahead and an empty chucan, and maps each button to its tag's
     * simple class name, so the lists compare by operation type.
     */
    private List<String> ops(int status, String staff, int aide, String paidan, int refund, String from, String type) {
        List<String> ops = new ArrayList<>();
        for (Button b : OrderOperatorHelper.INSTANCE.getButtonList(RuntimeEnvironment.getApplication(), "1", status, staff, aide,
                System.currentTimeMillis() + 60_000, paidan, refund, from, type, "")) {
            ops.add(b.getTag().getClass().getSimpleName());
        }
        return ops;
    }

    /**
     * The first button of a plain grab-list take-out order is cast to Receive; chucan is the only
     * input that changes between calls.
     */
    private Receive receive(String chucan) {
        return (Receive) OrderOperatorHelper.INSTANCE.getButtonList(RuntimeEnvironment.getApplication(), "1", 0, "0", 0,
                0, "0", 0, "waimai", "waimai", chucan).get(0).getTag();
    }

    private JsonObject order(String id) {
        for (com.google.gson.JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /**
     * Builds a flat object from alternating key and value strings; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static JsonObject json(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

}
