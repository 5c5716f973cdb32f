/*
 * Walks the main screen's 待完成 list through 确认送达 for three orders and checks the results in the
 * backend's JSON state. A test logs in, sets a GPS fix with at(), finds an order's row with row(),
 * which picks the tab, waits for the adapter to hold the order and lays the list out, and clicks
 * the row's button by its text with click(). Each confirmation then goes through the latest
 * dialog, and status() reads order_status from the backend, "3" before and "4" after delivery. The
 * helpers at, order, row and click are static and package-visible, and row takes an AppTestBase
 * for its waiting.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.fragment.OrderListType;
import com.dorronor.shbstaff.model.Items;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J9: 确认送达 from the 待完成 list, with one location fix, the far-away round and the pickup code. */
public class DeliveryTest extends AppTestBase {

    /** A rider at the drop point confirms: the order is delivered and leaves the list. */
    @Test
    public void confirmDeliveredAtTheDropPoint() throws Exception {
        // Logging in first puts the token into Hawk and Api, so the main screen's list requests
        // carry a session as soon as it opens.
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        // The fix is set before the tap because the confirmation is the step that needs a
        // position.
        at(31.83, 117.24); // drop point of 1013
        click(row(this, main, 3, "1013"), "确认送达");
        // The first text in the dialog's view tree is its question, which here is the plain one
        // with no distance warning.
        assertEquals("确定已经送达了吗？", texts(dialog()).get(0));
        dialog().findViewById(R.id.tv_reject_confirm).performClick();
        // The toast comes with the reply, so the test waits for it rather than asserting right
        // after the tap.
        waitFor(() -> "完成配送".equals(ShadowToast.getTextOfLatestToast()));
        // The status is read from the backend state, so the server, and not only the screen, has
        // the order as delivered.
        assertEquals("4", status("1013"));
        // The row leaves the list after the toast, once the list reloads, so this needs its own
        // wait.
        waitFor(() -> !ids(main, 3).contains("1013"));
    }

    /** No fix: nothing is sent. Far from the drop point: asked again. A send-type errand needs its code. */
    @Test
    public void locationFarAwayRoundAndPickupCode() throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        // No fix has been set in this test yet, so confirming gets 定位失败 and nothing is sent.
        click(row(this, main, 3, "1011"), "确认送达");
        dialog().findViewById(R.id.tv_reject_confirm).performClick();
        waitFor(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));

        at(31.8206, 117.2272); // ~3 km from the drop point of 1011
        click(row(this, main, 3, "1011"), "确认送达");
        dialog().findViewById(R.id.tv_reject_confirm).performClick();
        // A second dialog with the distance question replaces the first; the status still being
        // "3" shows the first confirmation sent nothing.
        waitFor(() -> texts(dialog()).contains("当前距用户较远，确定已经送达了吗？"));
        assertEquals("3", status("1011"));
        // Only this second confirmation sends the delivery.
        dialog().findViewById(R.id.tv_reject_confirm).performClick();
        waitFor(() -> "4".equals(status("1011")));

        at(31.81, 117.22); // drop point of 1012 (send-type errand, code 1357)
        click(row(this, main, 3, "1012"), "确认送达");
        dialog().findViewById(R.id.tv_reject_confirm).performClick();
        // The pickup-code dialog is told apart from the confirm dialog by its et_code field.
        waitFor(() -> dialog().findViewById(R.id.et_code) != null);
        // It is kept in a local because dialog() always returns whichever dialog was shown last.
        Dialog code = dialog();
        code.findViewById(R.id.tv_confirm).performClick();
        // The empty-code check runs at once on the tap, so the toast is asserted without waiting
        // and the dialog stays open.
        assertEquals("请填写取件码", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isShowing());
        ((EditText) code.findViewById(R.id.et_code)).setText("1357");
        code.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> "4".equals(status("1012")));
    }

    private static Dialog dialog() {
        // Robolectric records every dialog shown, and this returns the newest, so it follows each
        // new dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog) {
        // Collects the dialog's visible texts through its decor view, as texts(Activity) does for
        // a screen.
        return texts(dialog.getWindow().getDecorView());
    }

    /** Sets the device position (GPS). */
    static void at(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix is stamped with the current time.
        location.setTime(System.currentTimeMillis());
        // Only the GPS provider gets a last known position, and it lasts until the next call.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    static JsonObject order(String id) {
        // Scans the backend's orders array for a matching order_id string.
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) return e.getAsJsonObject();
        }
        // An unknown id fails the test right away instead of returning null.
        throw new AssertionError(id);
    }

    private static String status(String id) {
        // order_status comes back as a string, such as "3" or "4".
        return order(id).get("order_status").getAsString();
    }

    private static RecyclerView list(MainActivity main, int status) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments, or without an OrderListType under list_type, are
            // skipped.
            Object type = f.getArguments() == null ? null : f.getArguments().getSerializable("list_type");
            if (type instanceof OrderListType && ((OrderListType) type).getStatus() == status) {
                // requireView means the fragment must already have a view, which it does once its
                // tab has been shown.
                return f.requireView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no list " + status);
    }

    private static List<String> ids(MainActivity main, int status) {
        List<String> ids = new ArrayList<>();
        // The ids come out in adapter order, so an index here is also the adapter position row()
        // needs.
        for (Items i : ((OrderAdapter) list(main, status).getAdapter()).getData()) ids.add(i.order_id);
        return ids;
    }

    /** Opens the main screen's tab of a list status (1..3) and returns the order's row, laid out. */
    static View row(AppTestBase t, MainActivity main, int status, String orderId) {
        // The status picks the tab label by index: 1 gives 待抢单, 2 gives 待取送 and 3 gives 待完成; any
        // other value throws ArrayIndexOutOfBoundsException.
        click(main.findViewById(R.id.mi_indicator), new String[]{"待抢单", "待取送", "待完成"}[status - 1]);
        // The list fills from a network reply, so the test waits until the order is in the
        // adapter.
        t.waitFor(() -> ids(main, status).contains(orderId));
        RecyclerView rv = list(main, status);
        int pos = ids(main, status).indexOf(orderId);
        // Scrolling, then measuring and laying out at a fixed 1080 by 1920, makes the RecyclerView
        // bind the rows around pos; without a layout pass, findViewHolderForAdapterPosition would
        // return null.
        rv.scrollToPosition(pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Clicks the innermost clickable view under root that shows text. */
    static void click(View root, String text) {
        View hit = null;
        // getTouchables puts a parent before its children, so keeping the last match leaves the
        // deepest clickable view that shows the text.
        for (View v : root.getTouchables()) {
            if (texts(v).contains(text)) hit = v;
        }
        // The failure message lists every visible text under root, so a missing label shows what
        // was there instead.
        if (hit == null) throw new AssertionError(text + " not in " + texts(root));
        hit.performClick();
    }
}
