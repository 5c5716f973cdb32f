/*
 * Robolectric tests that open the errand and take-out order detail screens, tap their buttons and
 * dialogs, and check both the labels shown and the order fields in backend.state(). Most screens
 * are opened through MainActivity's order-detail intent by open, which records each controller in
 * opened so that closeDetails can tear it down after the test. Taps go through click, which idles
 * the looper after each one, and the asynchronous replies are awaited with waitText or waitFor.
 * Each test's steps follow the order's status sequence, because a later button such as 确认完成 is
 * reached only after the earlier taps.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.LookImageActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J14 errand detail, J15 take-out detail, J16 photos. */
public class OrderDetailScreensTest extends AppTestBase {

    /**
     * Controllers built by open; screens started with launch are not added here and are not torn
     * down by closeDetails.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Idles first so queued work finishes before teardown, then pauses, stops and destroys each
     * opened screen; a failure on one controller does not stop the loop for the rest.
     */
    @After
    public void closeDetails() {
        idle();
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    /**
     * Walks one errand order (1003) through grab, transfer request and cancel, pickup and
     * completion, then checks the two call buttons and the log page, and ends with refusing an
     * offered transfer on another order.
     */
    @Test
    public void errandDetailGrabTransferTakeCompleteCallsAndLog() throws Exception {
        login("13800000001", "123456");
        ActivityController<RunOrderDetailActivity> rc = open("1003", "paotui", RunOrderDetailActivity.class);
        RunOrderDetailActivity r = rc.get();
        TextView two = r.findViewById(R.id.tv_two), cancel = r.findViewById(R.id.tv_cancle);
        // Waiting for the 抢单 label means the detail has loaded, so the text checks below see real
        // data; the assertion message prints every text on failure.
        waitText(two, R.string.抢单);
        assertTrue(texts(r).toString(), texts(r).containsAll(Arrays.asList("赵先生\n13700000003", "蜀山区黄山路5号", "1003", "文件1份   ")));
        // Accepts a number followed by m or km, for example "850m" or "1.2km".
        assertTrue(text(r.findViewById(R.id.tv_distance_two)).matches("[0-9.]+k?m"));

        click(two);
        waitText(two, R.string.取货);
        // The grab stores the logged-in rider's id, 2001, as the order's staff_id.
        assertEquals("2001", field("1003", "staff_id"));
        // Apply transfer through the reason screen; back on the detail (it reloads on resume), cancel it.
        click(cancel);
        // Pausing before the reason screen and resuming after it mimics that screen covering the
        // detail, so the resume reload is what turns the label into 取消转派.
        rc.pause();
        transfer();
        rc.resume();
        waitText(cancel, R.string.取消转派);
        click(cancel);
        waitText(cancel, R.string.str_request_transfer);
        // After the cancel, the backend's aide_order_status is back to "0".
        assertEquals("0", field("1003", "aide_order_status"));

        // Each of these two taps opens a confirm dialog; the first moves the label to 确认完成 and the
        // second completes the order, so order_status becomes "4" and the status row is hidden.
        click(two);
        confirm();
        waitText(two, R.string.确认完成);
        click(two);
        confirm();
        waitFor(() -> "4".equals(field("1003", "order_status")));
        waitFor(() -> r.findViewById(R.id.ll_order_status).getVisibility() == View.GONE);

        // Each call icon first shows a tip dialog, and only its positive button starts the dial
        // intent with a tel: URI; the sender's number is read from the order's mobile field.
        click(r.findViewById(R.id.iv_take_call));
        click(dialog().findViewById(R.id.tip_positive));
        assertEquals("tel:13700000003", nextIntent().getDataString());
        click(r.findViewById(R.id.iv_send_call));
        click(dialog().findViewById(R.id.tip_positive));
        assertEquals("tel:" + field("1003", "mobile"), nextIntent().getDataString());
        // The staff status row opens WhatSpeechActivity on Api.HOST plus "page/log_" plus the
        // order id.
        click(r.findViewById(R.id.rl_staff_status));
        WhatSpeechActivity web = next(WhatSpeechActivity.class);
        assertEquals(Api.HOST + "page/log_1003", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        // Order 1006 is offered to this rider as a transfer; refusing it shows the 拒接成功 toast.
        refuse("1006", "paotui", RunOrderDetailActivity.class);
        waitFor(() -> r.getString(R.string.拒接成功).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks take-out order 1001 through grab, in-store, transfer request and cancel, delivery
     * start and a far-away delivery, then refuses an offer and opens an order the server lacks.
     */
    @Test
    public void takeOutDetailGrabShopTransferDeliverAndGoods() throws Exception {
        login("13800000001", "123456");
        TakeOutFoodOrderDetailActivity t = open("1001", "waimai", TakeOutFoodOrderDetailActivity.class).get();
        TextView two = t.findViewById(R.id.tv_two);
        waitText(two, R.string.抢单);
        // The shop title comes from the backend fixture, so the check follows whatever title shop
        // s1 has there.
        String shop = backend.state().getAsJsonObject("shops").getAsJsonObject("s1").get("title").getAsString();
        assertTrue(texts(t).toString(), texts(t).containsAll(Arrays.asList(shop, "牛肉面", "卤蛋", "少辣", "1001")));

        click(two);
        waitText(two, R.string.str_has_in_store);
        // Apply transfer; this screen does not reload on return, so the rider opens it again to cancel.
        click(t.findViewById(R.id.tv_cancle));
        // Unlike the errand test, there is no pause or resume here, yet the backend already reads
        // "2" for aide_order_status right after the reason screen closes.
        transfer();
        assertEquals("2", field("1001", "aide_order_status"));
        TakeOutFoodOrderDetailActivity t2 = open("1001", "waimai", TakeOutFoodOrderDetailActivity.class).get();
        TextView cancel = t2.findViewById(R.id.tv_cancle), two2 = t2.findViewById(R.id.tv_two);
        waitText(cancel, R.string.取消转派);
        click(cancel);
        waitText(two2, R.string.str_has_in_store);

        click(two2);
        waitText(two2, R.string.送餐);
        click(two2);
        confirm();
        waitText(two2, R.string.已送达);
        // Delivered, from far away: the server asks again and the second answer completes it.
        at(0, 0);
        click(two2);
        confirm();
        // The first confirm sends the delivery; the server's second question arrives as a new
        // dialog holding 当前距用户较远, and the second confirm answers it.
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains(t2.getString(R.string.当前距用户较远)));
        confirm();
        waitFor(() -> "4".equals(field("1001", "order_status")));
        waitFor(() -> t2.findViewById(R.id.ll_order_status).getVisibility() == View.GONE);

        // Order 1090 belongs to rider 2002 and is offered through _tr with to "0" and an empty
        // refused list, so refuse can watch 2001 join that list.
        backend.addOrder(JsonParser.parseString("{order_id:'1090',from:'waimai',shop_id:'s1',uid:'501',staff_id:'2002',order_status:'2',"
                + "aide_order_status:'2',_aide:'0',_tr:{to:'0',start:0,end:600,refused:[],reason:''}}").getAsJsonObject());
        refuse("1090", "waimai", TakeOutFoodOrderDetailActivity.class);

        // An order the server no longer has: no detail arrives, and the calls and status row do nothing.
        TakeOutFoodOrderDetailActivity gone = launch(TakeOutFoodOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TakeOutFoodOrderDetailActivity.class).putExtra("order_id", "9999"));
        waitFor(() -> ShadowToast.showedToast("订单不存在"));
        // The latest dialog is kept so that assertSame can show that none of the three taps opened
        // a new dialog; the null next activity shows that none of them started a screen.
        Dialog last = dialog();
        for (int id : new int[]{R.id.iv_take_call, R.id.iv_send_call, R.id.rl_staff_status}) {
            click(gone.findViewById(id));
        }
        assertSame(last, dialog());
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    /**
     * Two photo names are added to order 1013 before the detail opens, so the screen shows both
     * the first photo and the picture grid.
     */
    @Test
    public void errandPhotosOpenWatcherAndViewer() throws Exception {
        login("13800000001", "123456");
        order("1013").getAsJsonArray("photos").add("a.jpg");
        order("1013").getAsJsonArray("photos").add("b.jpg");
        RunOrderDetailActivity r = open("1013", "paotui", RunOrderDetailActivity.class).get();
        View photo = r.findViewById(R.id.iv_photo1);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        click(photo);
        ViewGroup content = r.findViewById(android.R.id.content);
        // The tap adds an ImageWatcher as the last child of the content view; the first back press
        // removes it without finishing the activity.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher);
        r.onBackPressed();
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher);
        assertFalse(r.isFinishing());

        GridView grid = r.findViewById(R.id.pics);
        // Position 1 is the second picture, so the viewer must open on item 1 with both full URLs
        // built as Api.HOST plus "upload/" plus the name.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        LookImageActivity look = next(LookImageActivity.class);
        assertEquals(Arrays.asList(Api.HOST + "upload/a.jpg", Api.HOST + "upload/b.jpg"), look.getIntent().getStringArrayListExtra("pics"));
        assertEquals(1, ((ViewPager) look.findViewById(R.id.vp_pics)).getCurrentItem());
        // With the watcher already closed, this back press finishes the screen.
        r.onBackPressed();
        assertTrue(r.isFinishing());
    }

    /**
     * Each order id is paired by index with the main-button label its state should show, for
     * example 1009 with 取货; every screen is launched directly, with no from extra.
     */
    @Test
    public void errandMainButtonByType() throws Exception {
        login("13800000001", "123456");
        String[] ids = {"1002", "1009", "1010", "1013"};
        int[] labels = {R.string.抢单, R.string.取货, R.string.已取餐, R.string.确认完成};
        for (int i = 0; i < ids.length; i++) {
            Activity r = launch(RunOrderDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RunOrderDetailActivity.class).putExtra("order_id", ids[i]));
            waitText(r.findViewById(R.id.tv_two), labels[i]);
        }
    }

    /** Opens the detail screen MainActivity opens for an order from a push or notification. */
    private <T extends Activity> ActivityController<T> open(String id, String from, Class<T> type) {
        // Every started intent is polled and the final one is kept; if nothing was started, intent
        // stays null and the assertion throws a NullPointerException instead of a failed
        // comparison.
        launch(MainActivity.class, MainActivity.getToOrderDetailIntent(RuntimeEnvironment.getApplication(), id, from));
        // The permission prompts it starts on resume come later: the detail is the first screen it started.
        Intent intent = null;
        for (Intent i = nextIntent(); i != null; i = nextIntent()) intent = i;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs the create, start and resume steps on a fresh controller from that intent;
        // the controller is recorded for teardown and the looper is idled so the first load
        // starts.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c;
    }

    /** Picks "ask the dispatcher" in the open transfer-type dialog and confirms the reason screen's default reason. */
    private void transfer() {
        // A non-null tag on tv_times signals that the reason screen has loaded its data; the
        // transfer is sent only after the confirm button and the AlertDialog's positive button,
        // and it is finished when the screen is finishing.
        click(dialog().findViewById(R.id.tv_diaodu));
        ChangeOrderReasonActivity reason = next(ChangeOrderReasonActivity.class);
        waitFor(() -> reason.findViewById(R.id.tv_times).getTag() != null);
        click(reason.findViewById(R.id.bt_confirm));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(reason::isFinishing);
    }

    /** Refuses a transfer another rider offers, on the order's detail screen. */
    private void refuse(String id, String from, Class<? extends Activity> type) {
        Activity offer = open(id, from, type).get();
        // The 拒接 label shows the screen is in the offer state; the refusal is done once "2001"
        // appears in the order's _tr.refused array.
        waitText(offer.findViewById(R.id.tv_cancle), R.string.拒接);
        click(offer.findViewById(R.id.tv_cancle));
        waitFor(() -> order(id).getAsJsonObject("_tr").getAsJsonArray("refused").toString().contains("2001"));
    }

    private void confirm() {
        // Presses the confirm button of the latest dialog; if no dialog has been shown since the
        // previous step, this acts on an older one.
        click(dialog().findViewById(R.id.tv_reject_confirm));
    }

    private void waitText(View v, int res) {
        // The expected text is resolved from the view's own context, so the check matches whatever
        // that string resource holds.
        waitFor(() -> text(v).equals(v.getContext().getString(res)));
    }

    /** A tap; the binders ignore a second tap until the first is handled. */
    private void click(View v) {
        // Idling after the click lets the tap's handler and any queued reply run before the next
        // step.
        v.performClick();
        idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    /**
     * Sets only the last known GPS location, stamped with the current time; no location update is
     * delivered to listeners.
     */
    private static void at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Searches the backend's orders array linearly by order_id and fails with the id when it is
     * missing.
     */
    private static JsonObject order(String id) {
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private static String field(String id, String key) {
        // A missing key makes get return null and getAsString throw.
        return order(id).get(key).getAsString();
    }
}
