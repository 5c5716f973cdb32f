/*
 * Drives the main screen through Robolectric against the backend state kept by the base class. The
 * first test changes the offered app version and blocks notifications before logging in, then
 * checks the account fields and order counts, the permission and update dialogs, the back key and
 * each of the five drawer entries. The second test checks that the assigned and transferred
 * banners appear and open the matching order lists. Each test logs in before it launches a screen.
 * Values that come from the backend are polled with waitFor because they arrive after the screen
 * is up.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.OrderListActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J6 the main screen, J11 the assigned and transferred lists from its banners. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsAccountTabsMenuUpdateAndGoesHome() throws Exception {
        // A newer version with a two-digit part (10.0 against 6.0) is offered; notifications are off.
        backend.state().getAsJsonObject("appver").addProperty("apk_staff_version", "10.0");
        Application app = RuntimeEnvironment.getApplication();
        // Setting the mode to MODE_IGNORED for the app's own uid and package makes notifications
        // read as off, which leads to the permission request and the hint dialog checked below.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(11 /* OP_POST_NOTIFICATION */,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        login("13800000002", "123456");
        MainActivity main = launch(MainActivity.class);
        // The first activity the screen starts is the runtime permission request, so it is taken
        // off the queue before the back key and drawer checks read later intents.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextIntent().getAction());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("请开启通知权限")));
        TextView name = main.findViewById(R.id.user_name);
        // Joining the texts with commas checks that each label sits right before its count, not
        // just that the numbers appear somewhere on screen.
        waitFor(() -> "李四".contentEquals(name.getText()) && String.join(",", texts(main)).contains("待抢单,3,待取送,1,待完成,1"));
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.user_phone)).getText().toString());
        assertEquals("普通骑手", ((TextView) main.findViewById(R.id.tv_type)).getText().toString());
        assertTrue(texts(main).contains("您还没有进行身份认证，点击去认证"));
        // For this account both banners stay hidden, unlike the account used in the next test.
        assertEquals(View.GONE, main.findViewById(R.id.tv_assigned).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_transfer).getVisibility());
        // The update offer is the latest dialog, shown after the notification hint, and it carries
        // the change note from the backend's version record.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing() && texts(update.getWindow().getDecorView()).contains("修复已知问题"));
        update.dismiss();

        // Back on the main screen sends the app to the home screen and leaves the activity running
        // rather than finishing it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(nextIntent().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        // Setting the offered version back to 6.0 before the settings check makes the manual
        // update check report that the app is current.
        backend.state().getAsJsonObject("appver").addProperty("apk_staff_version", "6.0");
        ((DrawerLayout) main.findViewById(R.id.main_drawerlayout)).openDrawer(GravityCompat.START);
        RecyclerView menu = main.findViewById(R.id.manager_list);
        // Indices 0 to 4 below follow the drawer rows in adapter order, so the test waits until
        // all five are laid out before tapping any of them.
        waitFor(() -> menu.getChildCount() == 5);
        menu.getChildAt(0).performClick();
        assertEquals("https://shop.example/staff", next(WhatSpeechActivity.class).getIntent().getStringExtra("url"));
        menu.getChildAt(1).performClick();
        next(MessageActivity.class);
        menu.getChildAt(2).performClick();
        next(TongJiActivity.class);
        menu.getChildAt(3).performClick();
        next(SettingActivity.class).findViewById(R.id.check_update).performClick();
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        menu.getChildAt(4).performClick();
        // The last entry opens the same web screen as the first one, but with a page under the
        // backend's base URL instead of a fixed address.
        assertEquals(backend.baseUrl() + "page/rank", next(WhatSpeechActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void bannersOpenAssignedAndTransferredLists() throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        nextIntent();
        TextView assigned = main.findViewById(R.id.tv_assigned);
        TextView transfer = main.findViewById(R.id.tv_transfer);
        // Both banners become visible only after the counts load, so the text checks wait until
        // then.
        waitFor(() -> assigned.getVisibility() == View.VISIBLE && transfer.getVisibility() == View.VISIBLE);
        assertEquals("您有2个指派订单，点击查看", assigned.getText().toString());
        assertEquals("您有1个转派订单，点击查看", transfer.getText().toString());

        assigned.performClick();
        OrderListActivity offers = next(OrderListActivity.class);
        waitFor(() -> texts(offers).containsAll(List.of("指派订单", "#4", "#5", "拒接")));
        // The grab button shows a seconds countdown whose value depends on the clock, so it is
        // matched by pattern, and the full text list is the failure message.
        assertTrue(texts(offers).toString(), texts(offers).stream().anyMatch(t -> t.matches("抢单\\(\\d+s\\)")));
        transfer.performClick();
        OrderListActivity transfers = next(OrderListActivity.class);
        waitFor(() -> texts(transfers).containsAll(List.of("转派订单", "#6", "转单骑手：李四 13800000002（点击拨打）")));
        // The transferred list holds only transferred orders, so order #4 from the assigned list
        // must not appear in it.
        assertFalse(texts(transfers).contains("#4"));
    }

}
