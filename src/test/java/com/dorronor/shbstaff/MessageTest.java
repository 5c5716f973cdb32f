/*
 * Tests the system message list, the chat list, a chat opened from an order row, and the comment
 * reply screen. The setup reads and appends to the backend's JSON arrays (messages, chats, orders,
 * phrases, comments), and the same arrays are read again to confirm what the app wrote back.
 * Screens are reached through the drawer, an order row's chat icon or the order detail screen.
 * Rows are located by walking view trees and adapter data, and a slow upward drag triggers loading
 * the next page. The main looper clock is advanced by settle and idle so that refreshes and
 * layouts finish, and everything fetched is polled with waitFor.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.ChatActivity;
import com.dorronor.shbstaff.activity.LookImageActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.MessageActivity;
import com.dorronor.shbstaff.activity.OrderDetailActivity;
import com.dorronor.shbstaff.activity.ReplyActivity;
import com.dorronor.shbstaff.adapter.OrderAdapter;
import com.dorronor.shbstaff.model.Items;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** J17-J20: system messages, chat list, chat with a customer, reply to a comment. */
public class MessageTest extends AppTestBase {

    /** Logs in and opens the drawer entry 消息管理 of the main screen. */
    private MessageActivity openMessages() throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        RecyclerView drawer = main.findViewById(R.id.manager_list);
        // Drawer position 1 is the message entry, the same index the main screen test taps to
        // reach MessageActivity.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        return next(MessageActivity.class);
    }

    /** Runs the main looper's clock on (refresh animations). */
    private static void settle() {
        // Two seconds on the main looper clock let pull-to-refresh and tab animations run to their
        // end, so the list state read afterwards is final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns every object in the named backend array whose field, read as a string, equals value,
     * in array order. The result is an empty list when nothing matches.
     */
    private static List<JsonObject> held(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : backend.state().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) found.add(e.getAsJsonObject());
        }
        return found;
    }

    /**
     * Counts only the child views currently laid out, not the whole adapter, so the result depends
     * on which rows are scrolled into view.
     */
    private static int unreadShown(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.msg_unread).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    /**
     * Reads the backend rather than the screen: it counts messages for staff 2001 whose is_read is
     * "0".
     */
    private static long unreadHeld() {
        return held("messages", "staff_id", "2001").stream().filter(m -> m.get("is_read").getAsString().equals("0")).count();
    }

    /** A finger drags the view up slowly (no fling) and lifts. */
    private static void dragUp(View v) {
        // All events share the down time t. The finger moves 100 pixels over 4000 ms (25 px per
        // second), slow enough not to fling, and it starts 10 px above the bottom edge so the drag
        // runs within the view.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    @Test
    public void systemMessagesPageAndMarkRead() throws Exception {
        ListView list = openMessages().findViewById(R.id.message_list);
        // The first page holds ten rows, and two of them show the unread marker.
        waitFor(() -> list.getCount() == 10 && unreadShown(list) == 2);
        assertTrue(texts(list).contains("平台公告"));

        // Scrolling to the end loads page 2.
        list.setSelection(9);
        idle();
        dragUp(list);
        // Page two adds two rows to the first ten, giving 12.
        waitFor(() -> list.getCount() == 12);
        list.setSelection(11);
        idle();
        assertTrue(texts(list).contains("欢迎加入"));
        // Nine older messages: scrolling to the end again loads page 3.
        for (int i = 0; i < 9; i++) {
            // With ten rows per page, page three starts at the 21st message. 12 held plus these 9
            // makes 21, so the next load adds one row and the count becomes 13.
            backend.state().getAsJsonArray("messages").add(JsonParser.parseString(String.format(
                    "{staff_id:'2001',msg_id:'o%d',title:'旧消息',content:'',dateline:'%d',is_read:'1'}", i, i)));
        }
        dragUp(list);
        waitFor(() -> list.getCount() == 13);

        // A tapped unread message is marked read; the list reloads with the new state.
        list.setSelection(0);
        idle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // After the tap the backend holds three unread messages, and the list reloads from its
        // first page of ten with one marker left.
        waitFor(() -> unreadHeld() == 3 && list.getCount() == 10 && unreadShown(list) == 1);

        // The title bar's right action marks every message read, so both the held count and the
        // shown markers drop to zero.
        list.getRootView().findViewById(R.id.tv_right_title).performClick();
        waitFor(() -> unreadHeld() == 0 && list.getCount() == 10 && unreadShown(list) == 0);
    }

    @Test
    public void chatListRefreshesPagesAndOpensChat() throws Exception {
        MessageActivity screen = openMessages();
        screen.findViewById(R.id.tv_chat_title).performClick();
        settle();
        RecyclerView rv = screen.findViewById(R.id.rvChatMessage);
        SmartRefreshLayout refresh = screen.findViewById(R.id.srlRefresh);
        // Two conversations are held at first, and one of them shows the question text checked
        // next.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(rv).contains("到哪里了？"));

        // Nine more conversations: pull to refresh shows ten, more pages the eleventh.
        long now = System.currentTimeMillis() / 1000;
        // The datelines start 1000 seconds before now and go back one second per conversation, so
        // the nine added times are all distinct.
        String[] more = {"1008", "1009", "1010", "1012", "1013", "1014", "1015", "1016", "1017"};
        for (int i = 0; i < more.length; i++) {
            backend.state().getAsJsonArray("chats").add(JsonParser.parseString(String.format(
                    "{order_id:'%s',from:'member',type:'text',content:'消息',photo:'',dateline:'%d'}", more[i], now - 1000 - i)));
        }
        // Two held plus nine added is eleven: a refresh shows the first page of ten, and loading
        // more brings in the eleventh.
        pull(refresh, false, rv, 10);
        pull(refresh, true, rv, 11);

        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to the top and idled before tapping row 0.
        rv.scrollToPosition(0);
        idle();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChatActivity chat = next(ChatActivity.class);
        waitFor(() -> texts(chat).contains("到哪里了？"));
    }

    @Test
    public void chatFromOrderRowSendsTextPhotoAndQuickTexts() throws Exception {
        login("13800000001", "123456");
        MainActivity main = launch(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        settle();
        // The one-slot array lets the lambda store the list it found for use after waitFor,
        // because a lambda can only capture effectively final locals.
        RecyclerView[] rows = new RecyclerView[1];
        waitFor(() -> (rows[0] = orderList(main.getWindow().getDecorView(), "1007")) != null);
        int pos = orderPosition(rows[0], "1007");
        // Scrolling to the order's position and idling lays its row out, so its view holder exists
        // for the chat icon tap.
        rows[0].scrollToPosition(pos);
        idle();
        rows[0].findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.iv_chat).performClick();
        ChatActivity chat = next(ChatActivity.class);
        RecyclerView msgs = chat.findViewById(R.id.rv_msg);
        String contact = held("orders", "order_id", "1007").get(0).get("contact").getAsString();
        // The chat opens with three held messages, and the order's contact name, read from the
        // backend, appears on the screen.
        waitFor(() -> msgs.getAdapter().getItemCount() == 3 && texts(chat).contains(contact));

        // The customer's photo opens the viewer.
        View last = msgs.findViewHolderForAdapterPosition(2).itemView;
        last.findViewById(R.id.iv_left_photo).performClick();
        idle();
        // The photo viewer is a dialog fragment found by its tag; its back button closes it before
        // the text is sent.
        DialogFragment look = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("LookPhotoDialog");
        assertTrue(look.getDialog().isShowing());
        look.requireView().findViewById(R.id.back_iv).performClick();
        idle();

        ((EditText) chat.findViewById(R.id.et_content)).setText("我到门口了");
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> msgs.getAdapter().getItemCount() == 4 && texts(msgs).contains("我到门口了"));
        // Exactly one chat record with the sent text reaches the backend, so the send was not
        // posted twice.
        assertEquals(1, held("chats", "content", "我到门口了").size());

        // A photo from the gallery goes up as the file part photo.
        File png = new File(chat.getCacheDir(), "gallery.png");
        // An 8 by 8 RGB PNG is written to the cache directory, and its file URI is returned as the
        // gallery result for the GET_CONTENT request.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        chat.findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> msgs.getAdapter().getItemCount() == 5);
        // Exactly one image chat sent from the staff side is held after the upload, and the new
        // fifth row shows it in the right-hand photo view.
        assertEquals(1, held("chats", "type", "img").stream().filter(c -> c.get("from").getAsString().equals("staff")).count());
        RecyclerView.ViewHolder photoRow = msgs.findViewHolderForAdapterPosition(4);
        assertEquals(View.VISIBLE, photoRow.itemView.findViewById(R.id.iv_right_photo).getVisibility());

        // Quick texts: an empty one is refused, a new one is listed, a tap sends it.
        chat.findViewById(R.id.tv_quick).performClick();
        RecyclerView quick = chat.findViewById(R.id.rv_quick);
        // The quick text panel opens with three stored phrases.
        waitFor(() -> quick.isShown() && quick.getAdapter().getItemCount() == 3);
        chat.findViewById(R.id.tv_add_quick).performClick();
        idle();
        View dialog = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("AddQuickTextDialog")).requireView();
        // Tapping add with an empty field only raises a toast and stores nothing.
        dialog.findViewById(R.id.tv_add).performClick();
        waitFor(() -> "请输入常用语".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.et_content)).setText("五分钟后到");
        dialog.findViewById(R.id.tv_add).performClick();
        // A valid add lists a fourth phrase at position 3, which is the row tapped after the
        // dialog is cancelled.
        waitFor(() -> quick.getAdapter().getItemCount() == 4);
        assertEquals(1, held("phrases", "content", "五分钟后到").size());
        dialog.findViewById(R.id.tv_cancel).performClick();
        quick.scrollToPosition(3);
        idle();
        quick.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping a phrase sends it as a chat message, making the sixth row, and one matching
        // record is held.
        waitFor(() -> msgs.getAdapter().getItemCount() == 6 && texts(msgs).contains("五分钟后到"));
        assertEquals(1, held("chats", "content", "五分钟后到").size());
    }

    /** The order list (of the main screen's tabs) that holds the order. */
    private static RecyclerView orderList(View view, String orderId) {
        // Depth-first search for the first RecyclerView whose adapter is an OrderAdapter holding
        // the order. The main screen can hold several order lists, so matching the adapter type
        // alone would not be enough. It returns null when no list holds the order.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof OrderAdapter
                && orderPosition((RecyclerView) view, orderId) >= 0) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = orderList(((android.view.ViewGroup) view).getChildAt(i), orderId);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Linear search by order_id that returns -1 when the order is absent. equals is called on
     * orderId, so rows with a null order_id are skipped.
     */
    private static int orderPosition(RecyclerView rv, String orderId) {
        List<Items> data = ((OrderAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (orderId.equals(data.get(i).order_id)) return i;
        }
        return -1;
    }

    @Test
    public void replyToCommentFromOrderDetail() throws Exception {
        login("13800000001", "123456");
        OrderDetailActivity detail = launch(OrderDetailActivity.class,
                OrderDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "1014"));
        View entry = detail.findViewById(R.id.tv_comment);
        // The comment entry is shown only after the order's data loads, so the test waits for it
        // before tapping.
        waitFor(entry::isShown);
        entry.performClick();
        ReplyActivity reply = next(ReplyActivity.class);
        waitFor(() -> texts(reply).contains("陈女士"));
        assertTrue(texts(reply).contains("送得很快，服务好"));
        // The rating is compared with a delta of 0, so it must be exactly five stars.
        assertEquals(5f, ((RatingBar) reply.findViewById(R.id.evaluation_star)).getRating(), 0f);
        GridView photos = reply.findViewById(R.id.comment_pics);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second photo opens the image viewer at page 1, the zero-based index of the
        // tapped picture.
        photos.performItemClick(photos.getChildAt(1), 1, 1);
        assertEquals(1, next(LookImageActivity.class).getIntent().getIntExtra("page", -1));

        reply.findViewById(R.id.confirm_reply).performClick();
        idle();
        // An empty reply is refused with a message on the screen, and the screen stays open.
        assertTrue(texts(reply).contains("回复内容不能为空"));
        ((EditText) reply.findViewById(R.id.reply_content)).setText("谢谢您的好评");
        reply.findViewById(R.id.confirm_reply).performClick();
        // A successful reply finishes the screen, and the backend's comment 1 then holds the reply
        // text.
        waitFor(reply::isFinishing);
        assertEquals("谢谢您的好评", held("comments", "comment_id", "1").get(0).get("reply").getAsString());
    }

    @Test
    public void noCommentNoReplyEntryAndNoMessagesPlaceholder() throws Exception {
        login("13800000001", "123456");
        OrderDetailActivity detail = launch(OrderDetailActivity.class,
                OrderDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "1015"));
        waitFor(() -> texts(detail).contains("#" + held("orders", "order_id", "1015").get(0).get("day_num").getAsString()));
        // Order 1015 is fully shown, with its day number, yet its comment entry stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_comment).getVisibility());

        // A second login switches to account 2003, for which the message screen shows its empty
        // placeholder.
        login("13800000003", "123456");
        MessageActivity screen = launch(MessageActivity.class);
        waitFor(() -> screen.findViewById(R.id.no_message).isShown());
        assertTrue(texts(screen).contains("暂无消息"));
        // A message arrives: a pull lists it in place of the placeholder, and the list takes taps again.
        backend.state().getAsJsonArray("messages").add(JsonParser.parseString(
                "{staff_id:'2003',msg_id:'n1',title:'新消息',content:'',dateline:'1',is_read:'0'}"));
        ListView list = screen.findViewById(R.id.message_list);
        ((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).autoRefresh();
        // The three conditions are polled together because the refresh completes asynchronously:
        // the one new row, the hidden placeholder and the re-enabled list.
        waitFor(() -> list.getCount() == 1 && !screen.findViewById(R.id.no_message).isShown() && list.isEnabled());
    }
}
