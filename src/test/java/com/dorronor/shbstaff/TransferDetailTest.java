/*
 * Drives real screens, dialogs and views against the test backend, then reads the backend's live
 * JSON to see what the app sent. The transfer tests share one path: log in, open the main screen,
 * press 申请转派 on an order's row, pick an entry of the type dialog, end on the positive button of
 * the latest AlertDialog, and check the order's aide_order_status and its _tr record. The detail
 * test instead checks the map's route, markers and callbacks, the timeline list and the navigation
 * intent.
 */
package com.dorronor.shbstaff;

import static com.dorronor.shbstaff.DeliveryTest.at;
import static com.dorronor.shbstaff.DeliveryTest.click;
import static com.dorronor.shbstaff.DeliveryTest.order;
import static com.dorronor.shbstaff.DeliveryTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.OrderDetailActivity;
import com.dorronor.shbstaff.activity.SelectTargetActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** J10 (申请转派: reason screen and rider picker) and J13 (order detail from a row). */
public class TransferDetailTest extends AppTestBase {

    /** Opens the transfer type dialog of an order in 待取送 and picks one of its two entries. */
    private MainActivity transferType(String orderId, int entry) throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        click(row(this, main, 2, orderId), "申请转派");
        // The main looper is run after each click so the dialog, and later the screen the entry
        // starts, exist before they are read.
        idle();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
        return main;
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an androidx
     * AlertDialog or the cast fails.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The reason screen shows the transfers left and transfers with the chosen reason. */
    @Test
    public void transferWithAChosenReason() throws Exception {
        transferType("1009", R.id.tv_diaodu);
        ChangeOrderReasonActivity screen = next(ChangeOrderReasonActivity.class);
        TextView times = screen.findViewById(R.id.tv_times);
        // Polled because the count is filled in after the screen opens; 3 left means none of
        // today's transfers are used yet.
        waitFor(() -> "今日剩余转派次数：3次".contentEquals(times.getText()));
        screen.findViewById(R.id.rl_reason_2).performClick();
        idle();
        screen.findViewById(R.id.bt_confirm).performClick();
        confirm();
        waitFor(screen::isFinishing);
        JsonObject o = order("1009");
        // 2 is the status after an accepted transfer; a refused one leaves 0, as the last check of
        // reasonScreenRefusals shows.
        assertEquals("2", o.get("aide_order_status").getAsString());
        // The backend's stored reason must equal the label of the chosen preset row, so the app
        // sends that label's text.
        assertEquals(((TextView) screen.findViewById(R.id.tv_reason_2)).getText().toString(),
                o.getAsJsonObject("_tr").get("reason").getAsString());
        assertEquals("转派成功", ShadowToast.getTextOfLatestToast());
    }

    /** An empty custom reason is refused on screen; with no transfers left the limit dialog closes the screen. */
    @Test
    public void reasonScreenRefusals() throws Exception {
        transferType("1009", R.id.tv_diaodu);
        // The usage is written into the live state after the dialog but before next() takes the
        // reason screen, so that screen reads 0 transfers left; riders[0] is taken as the
        // logged-in rider.
        JsonObject me = backend.state().getAsJsonArray("riders").get(0).getAsJsonObject();
        me.addProperty("_tr_day", LocalDate.now().toString()); // today's 3 transfers used
        me.addProperty("_tr_used", 3);
        ChangeOrderReasonActivity screen = next(ChangeOrderReasonActivity.class);
        waitFor(() -> "0".equals(screen.findViewById(R.id.tv_times).getTag()));
        screen.findViewById(R.id.rl_reason_6).performClick();
        idle();
        // rl_reason_6 selects the custom reason, so confirming while et_custom_reason is empty is
        // refused by a toast, which is already there without an idle.
        screen.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请填写转派原因", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) screen.findViewById(R.id.et_custom_reason)).setText("电动车没电了");
        screen.findViewById(R.id.bt_confirm).performClick();
        // With text filled in, confirming now runs into the limit dialog instead of sending the
        // transfer.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("今日转派次数已用完"));
        confirm();
        // Confirming the limit dialog finishes the screen at once, with no wait, and the order
        // keeps status 0.
        assertTrue(screen.isFinishing());
        assertEquals("0", order("1009").get("aide_order_status").getAsString());
    }

    /** The picker lists the other working riders; the chosen one gets the offer. */
    @Test
    public void transferToAChosenRider() throws Exception {
        transferType("1010", R.id.ll_staff);
        SelectTargetActivity screen = next(SelectTargetActivity.class);
        RecyclerView riders = screen.findViewById(R.id.rv_list);
        waitFor(() -> riders.getAdapter().getItemCount() > 0);
        // One more idle so the listed rider exists as a child view before getChildAt(0) reads it.
        idle();
        assertEquals(1, riders.getAdapter().getItemCount());
        View rider = riders.getChildAt(0);
        assertTrue(texts(rider).toString(), texts(rider).contains("李四"));
        rider.performClick();
        screen.findViewById(R.id.bt_confirm).performClick();
        confirm();
        waitFor(screen::isFinishing);
        assertEquals("2002", order("1010").getAsJsonObject("_tr").get("to").getAsString());
    }

    /** The detail: texts, both markers and the ride route on the map, the timeline, the map's callbacks. */
    @Test
    public void rowOpensDetailWithMapAndTimeline() throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        // A detail left before its map's first fix: that fix, coming later, finds no screen to fill.
        Robolectric.buildActivity(OrderDetailActivity.class, OrderDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "1013"))
                .setup().pause().stop().destroy();
        at(31.8206, 117.2272);
        // Five seconds of simulated main-looper time let the late callbacks of the destroyed
        // detail run now; an exception there fails the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        row(this, main, 3, "1013").performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        // The screen is drawn before the detail arrives; the timeline is drawn again once it has.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        detail.findViewById(R.id.rv_logs).draw(canvas);
        TextView drop = detail.findViewById(R.id.tv_drop);
        waitFor(() -> drop.getText().length() > 0);
        assertEquals("政务区天鹅湖小区3栋502", drop.getText().toString());
        assertTrue(texts(detail).contains("便利店(梅山路)"));

        TextureMapView mapView = detail.findViewById(com.dorronor.gaode_map.R.id.mvMap);
        AMap map = mapView.getMap();
        waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(31.823, route.get(0).latitude, 1e-6);
        assertEquals(31.83, route.get(route.size() - 1).latitude, 1e-6);
        assertEquals(4, map.getMapScreenMarkers().size());

        // Drawn again so the timeline list binds the rows of the arrived detail before its texts
        // are read.
        detail.findViewById(R.id.rv_logs).draw(canvas);
        List<String> timeline = texts(detail.findViewById(R.id.rv_logs));
        assertTrue(timeline.toString(), timeline.contains("骑手已购买，开始配送") && timeline.contains("未完成"));

        mapView.performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.ll_info).getVisibility());
        detail.findViewById(com.dorronor.gaode_map.R.id.iv_go).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the choice list is the entry that leads to a system chooser, whose wrapped
        // intent carries the geo: URI.
        choose.getListView().performItemClick(null, 1, 1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent geo = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Worked example: the start 31.8206,117.2272 is the pair of numbers passed to at() above,
        // and the query 31.83,117.24 has the latitude that ends the route polyline.
        assertEquals("geo:31.8206,117.2272?q=31.83,117.24", geo.getData().toString());
    }
}
