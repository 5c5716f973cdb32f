package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.adapter.BaseRvAdapter;
import com.dorronor.shbstaff.model.Items;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** J12: history lists from the drawer, the date row and the filter screen. */
public class HistoryTest extends AppTestBase {

    @Test
    public void historyTabsDateAndFilters() throws Exception {
        login("13800000001", "123456");
        launch(MainActivity.class).findViewById(R.id.tv_history_order).performClick();
        // Kept as a controller: the host pauses the list while the filter screen is up.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryOrderActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<HistoryOrderActivity> hc = Robolectric.buildActivity(HistoryOrderActivity.class, started).setup();
        HistoryOrderActivity h = hc.get();
        String[] done = {"1015", "1014", "1016"};
        waitFor(() -> rows(h, 0).equals(expect(d -> true, done)));
        tab(h, "异常订单");
        waitFor(() -> rows(h, 1).equals(Arrays.asList("#18", "#17")));

        // The filter screen's result goes to the tab shown.
        filter(hc, f -> ((EditText) f.findViewById(R.id.et_search_order_num)).setText("17"));
        waitFor(() -> rows(h, 1).equals(Arrays.asList("#17")));
        tab(h, "历史订单");
        LocalDate old = day("1016");
        filter(hc, f -> {
            ((EditText) f.findViewById(R.id.et_search_order_num)).setText("15");
            pick(f, R.id.tv_start_time, LocalDate.now());
            click(f.findViewById(R.id.tv_reset));
            pick(f, R.id.tv_start_time, old);
            pick(f, R.id.tv_end_time, old);
        });
        waitFor(() -> rows(h, 0).equals(Arrays.asList("#16")));
        filter(hc, f -> {
            click(f.findViewById(R.id.tv_week));
            click(f.findViewById(R.id.tv_month));
        });
        Predicate<LocalDate> month = d -> YearMonth.from(d).equals(YearMonth.now());
        waitFor(() -> rows(h, 0).equals(expect(month, done)));

        // A picked date (order 1014's, a day back) filters the lists, on top of the month filter.
        LocalDate day = day("1014");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(h.findViewById(R.id.ll_select_date));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (!YearMonth.from(day).equals(YearMonth.now())) click(cell(picker, "<"));
        click(cell(picker, String.valueOf(day.getDayOfMonth())));
        waitFor(() -> rows(h, 0).equals(expect(month.and(day::equals), done)));
        assertEquals(day.getMonthValue() + "-" + day.getDayOfMonth(), ((TextView) h.findViewById(R.id.tv_date)).getText().toString());
        hc.pause().stop().destroy();
    }

    /** Opens the filter screen, fills it, confirms, and hands the result back as the host does. */
    private void filter(ActivityController<HistoryOrderActivity> hc, Consumer<HistoryOrderFileterActivity> fill) {
        // A user opens the filter a moment after the list settles (a reload asked for while it
        // settles is dropped).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(hc.get().findViewById(R.id.iv_select));
        hc.pause();
        HistoryOrderFileterActivity f = next(HistoryOrderFileterActivity.class);
        fill.accept(f);
        click(f.findViewById(R.id.tv_confirm));
        shadowOf(hc.get()).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        hc.resume();
    }

    private void pick(HistoryOrderFileterActivity f, int id, LocalDate d) {
        click(f.findViewById(id));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A tap; the binders ignore a second tap until the first is handled. */
    private void click(View v) {
        v.performClick();
        idle();
    }

    private void tab(HistoryOrderActivity h, String title) {
        click(cell(h.findViewById(R.id.mi_indicator), title));
    }

    /** The first text view under root showing text. */
    private static TextView cell(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = cell(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows ("#day_num") of the tab's list. */
    @SuppressWarnings("unchecked")
    private List<String> rows(HistoryOrderActivity h, int tab) {
        View page = h.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_viewpager + ":" + tab).getView();
        List<String> rows = new ArrayList<>();
        for (Items i : ((BaseRvAdapter<Items>) ((RecyclerView) page.findViewById(R.id.rvList)).getAdapter()).getData()) rows.add("#" + i.day_num);
        return rows;
    }

    private static JsonObject order(String id) {
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }

    private static LocalDate day(String id) {
        return Instant.ofEpochSecond(order(id).get("dateline").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The rows of the given orders (newest first) whose order day passes keep. */
    private static List<String> expect(Predicate<LocalDate> keep, String... ids) {
        List<String> rows = new ArrayList<>();
        for (String id : ids) if (keep.test(day(id))) rows.add("#" + id.substring(2));
        return rows;
    }
}
