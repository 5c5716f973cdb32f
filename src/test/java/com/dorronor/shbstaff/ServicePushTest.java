/*
 * Robolectric tests of the order service, keep-alive service, push registration and push messages,
 * driven by sending broadcasts to JPushBroadcast and by simulated GPS fixes. Services the app asks
 * to start are found among the started-service intents and run by startService, which builds one
 * controller and reuses it on a later start, as the system does. Push tests check the toast, the
 * media player's data source, the speech engine and the dialog, then tap the dialog and check the
 * backend order or the started screen. The until helper advances the looper clock while polling,
 * because list animations need simulated time, whereas waitFor is used where only queued work must
 * run.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.LockScreenActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.RunOrderDetailActivity;
import com.dorronor.shbstaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.fragment.WaitReceive;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.service.KeepAliveService;
import com.dorronor.shbstaff.service.RegisterService;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.JPushBroadcast;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** J29-J33: the order service, keep-alive, push registration, push messages and opening an order. */
public class ServicePushTest extends AppTestBase {

    /**
     * Extra keys that the push SDK puts in its broadcast: title, alert text, and the JSON payload
     * carrying type, order_id and from.
     */
    private static final String TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    private static final String ALERT = "cn.jpush.android.ALERT";
    private static final String EXTRA = "cn.jpush.android.EXTRA";

    /**
     * Checks that the order service runs in the foreground, reports fixes, brings a new order to
     * the grab list, reports once per fix after a restart, and stops reporting when the rider goes
     * off duty.
     */
    @Test
    public void orderServiceReportsPositionAndNewOrderReachesGrabList() throws Exception {
        login("13800000001", "123456");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch(MainActivity.class);
        RecyclerView grab = grabList(main);
        until(() -> grab.getAdapter().getItemCount() == 3);
        setPosition(31.87, 117.28);
        RequestOrderService.isFirst = true; // as at process start: this first fix is skipped
        ServiceController<RequestOrderService> service = startService(RequestOrderService.class, null);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The second fix is reported, so the rider's latitude in the backend becomes 31.8801; the
        // fix after the new order makes the grab list reload to four rows.
        setPosition(31.8801, 117.2901);
        JsonObject rider = backend.state().getAsJsonArray("riders").get(0).getAsJsonObject();
        until(() -> rider.get("lat").getAsDouble() == 31.8801);
        backend.addOrder(JsonParser.parseString("{\"order_id\":\"1050\",\"from\":\"paotui\",\"type\":\"mai\","
                + "\"order_status\":\"0\",\"o_addr\":\"新开的面包店\",\"expect_time\":1800}").getAsJsonObject());
        setPosition(31.8802, 117.2902);
        until(() -> grab.getAdapter().getItemCount() == 4);

        // a return to the main screen starts the service again: a fix still gives one report
        comeBack(main);
        startService(RequestOrderService.class, service);
        // Exactly one more report after a single fix shows that the second start did not add a
        // second reporter.
        int reports = backend.calls("staff/entry/position");
        setPosition(31.8803, 117.2903);
        Thread.sleep(500);
        assertEquals(reports + 1, backend.calls("staff/entry/position"));
        // off duty: the service stops and reports no more
        EventBus.getDefault().post(false, "request_new_order");
        assertEquals(RequestOrderService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        setPosition(31.8804, 117.2904);
        Thread.sleep(500);
        assertEquals(reports + 1, backend.calls("staff/entry/position"));
    }

    /**
     * Checks that the keep-alive service opens one lock screen when the screen turns off, finishes
     * it when the screen turns on, and opens none once destroyed.
     */
    @Test
    public void keepAliveOpensOnePixelScreenWhileScreenIsOff() throws Exception {
        login("13800000001", "123456");
        launch(MainActivity.class);
        ServiceController<KeepAliveService> keepAlive = startService(KeepAliveService.class, null);
        launch(MainActivity.class); // the main screen made again in the same process starts it again
        startService(KeepAliveService.class, keepAlive);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        LockScreenActivity lock = next(LockScreenActivity.class);
        // next has taken the lock screen intent, so zero here means no second lock screen was
        // started by the doubled start.
        assertEquals(0, lockScreens());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(lock.isFinishing());
        keepAlive.destroy();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(0, lockScreens());
    }

    /**
     * Checks that a registration id from the push SDK is held in Api.registrationID, stored under
     * register_id by RegisterService, restored on the next application start and sent with the
     * login.
     */
    @Test
    public void pushRegistrationIsKeptAndSentAtLogin() {
        NewLoginActivity screen = launch(NewLoginActivity.class);
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "reg-77a1");
        assertEquals("reg-77a1", Api.registrationID);
        startService(RegisterService.class, null);
        assertEquals("reg-77a1", Hawk.get("register_id"));
        Api.registrationID = "";
        app().onCreate(); // the next start restores it
        assertEquals("reg-77a1", Api.registrationID);

        ((EditText) screen.findViewById(R.id.cet_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.cet_passwd)).setText("123456");
        ((CheckBox) screen.findViewById(R.id.cb_check)).setChecked(true);
        screen.findViewById(R.id.btn_login).performClick();
        JsonObject rider = backend.state().getAsJsonArray("riders").get(0).getAsJsonObject();
        waitFor(() -> rider.has("register_id"));
        assertEquals("reg-77a1", rider.get("register_id").getAsString());
    }

    /**
     * Checks that a paiOrder push shows a banner toast, plays paiorder.mp3, opens a dialog, speaks
     * the alert, and grabs order 1004 from the dialog's positive button.
     */
    @Test
    public void dispatchPushShowsBannerPlaysSpeaksAndGrabs() throws Exception {
        login("13800000001", "123456");
        Global.speech = true;
        playable();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", TITLE, "派单提醒", ALERT, "平台给您派了一单",
                EXTRA, "{\"type\":\"paiOrder\",\"order_id\":\"1004\",\"from\":\"waimai\"}");
        assertEquals("[派单提醒, 平台给您派了一单]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertEquals(asset("paiorder.mp3"), shadowOf(BaseApplication.InitMediaPlayer()).getDataSource());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("派单提醒", "抢单", "查看")));
        // Speech starts only after a delay, so a real sleep of 1.2 seconds comes before reading
        // the spoken text.
        Thread.sleep(1200);
        assertEquals("平台给您派了一单", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        dialog.findViewById(R.id.tip_positive).performClick();
        waitFor(() -> "抢单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2001", order("1004").get("staff_id").getAsString());
        assertFalse(dialog.isShowing());
        assertEquals("paiOrder", shadowOf(app()).getNextStartedActivity().getStringExtra("type"));
    }

    /**
     * Checks the sound and dialog for newOrder, newMsg and paiOrder pushes, and that a paiOrder's
     * negative button opens the list instead of refusing.
     */
    @Test
    public void pushTypesChooseSoundAndDialog() throws Exception {
        login("13800000001", "123456");
        playable();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", ALERT, "附近有新订单",
                EXTRA, "{\"type\":\"newOrder\",\"order_id\":\"1002\",\"from\":\"paotui\"}");
        assertEquals(asset("neworder.mp3"), shadowOf(BaseApplication.InitMediaPlayer()).getDataSource());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("附近有新订单", "取消", "查看")));
        dialog.findViewById(R.id.tip_positive).performClick();
        assertEquals("newOrder", shadowOf(app()).getNextStartedActivity().getStringExtra("type"));
        idle();

        // A chat message only sounds, and the speech engine of the message before is released;
        // a dispatch's 查看 opens the grab list instead of refusing.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", ALERT, "顾客发来消息", EXTRA, "{\"type\":\"newMsg\"}");
        assertTrue(shadowOf(engine).isShutdown());
        assertEquals(asset("newmsg.mp3"), shadowOf(BaseApplication.InitMediaPlayer()).getDataSource());
        // The same dialog as before is still the latest, so a chat message opens no new one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", ALERT, "平台派单",
                EXTRA, "{\"type\":\"paiOrder\",\"order_id\":\"1005\",\"from\":\"paotui\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_negative).performClick();
        assertEquals("newOrder", shadowOf(app()).getNextStartedActivity().getStringExtra("type"));
        // Order 1005 still has _paidan_to, so the negative button did not refuse the offer.
        assertTrue(order("1005").has("_paidan_to"));
    }

    /**
     * Checks that a cuiOrder push's view button opens the take-out detail through the main screen,
     * and that the detail intent opens an errand detail for paotui.
     */
    @Test
    public void urgePushViewOpensOrderDetail() throws Exception {
        login("13800000001", "123456");
        // what the main screen asks for on its start is granted, so it opens the detail last
        shadowOf(app().getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        playable();
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", ALERT, "顾客在催单",
                EXTRA, "{\"type\":\"cuiOrder\",\"order_id\":\"1011\",\"from\":\"waimai\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("用户正在催单", "顾客在催单")));
        dialog.findViewById(R.id.tip_positive).performClick();
        assertFalse(dialog.isShowing());
        // The main screen starts first and then opens the detail.
        next(MainActivity.class);
        TakeOutFoodOrderDetailActivity takeOut = next(TakeOutFoodOrderDetailActivity.class);
        waitFor(() -> texts(takeOut).contains("1011"));

        launch(MainActivity.class, MainActivity.getToOrderDetailIntent(app(), "1012", "paotui"));
        RunOrderDetailActivity errand = next(RunOrderDetailActivity.class);
        waitFor(() -> texts(errand).contains("1012"));
    }

    private static RecyclerView grabList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.requireArguments().getSerializable("list_type") instanceof WaitReceive) {
                return f.requireView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no grab list");
    }

    /** Runs the main looper, its clock moving on (list animations), until the condition holds. */
    private void until(BooleanSupplier condition) throws InterruptedException {
        // Polls for ten seconds of real time; each failed check moves the looper clock 100 ms and
        // sleeps 10 ms before checking again.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** How many lock screens the app has started since last asked. */
    private static int lockScreens() {
        // Drains every started activity intent and counts only lock screens; other intents are
        // dropped as well.
        int n = 0;
        for (Intent i = nextIntent(); i != null; i = nextIntent()) {
            if (i.getComponent() != null && LockScreenActivity.class.getName().equals(i.getComponent().getClassName())) {
                n++;
            }
        }
        return n;
    }

    /** Runs the service of this type the app started, as the system would: made once, then started. */
    private <T extends Service> ServiceController<T> startService(Class<T> type, ServiceController<T> running) {
        // The one-element array lets the lambda store the intent; the last matching intent polled
        // is kept, and other services' intents are consumed.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            for (Intent intent = shadowOf(app()).getNextStartedService(); intent != null;
                    intent = shadowOf(app()).getNextStartedService()) {
                if (type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        // A new controller is created once; a running one only takes the new intent, so onCreate
        // is not run twice.
        ServiceController<T> service = running != null ? running.withIntent(started[0])
                : Robolectric.buildService(type, started[0]).create();
        // Delivers the start with flags 0 and start id 1, then idles so the service's queued work
        // runs.
        service.startCommand(0, 1);
        idle();
        return service;
    }

    /** The device's next fix: a new GPS position, then the location client's next minute. */
    private void setPosition(double lat, double lng) {
        // Delivers the fix to location listeners and then moves the looper clock a full minute so
        // the location client's next periodic step runs.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    /** Sends a broadcast as the push SDK does, to the manifest's receiver. */
    private void push(String action, String... extras) {
        // An explicit component sends the broadcast straight to JPushBroadcast; extras come in key
        // and value pairs.
        Intent intent = new Intent(action).setComponent(new ComponentName(app(), JPushBroadcast.class));
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app().sendBroadcast(intent);
        idle();
    }

    /** Lets the player accept the asset clips, named by their place in the package. */
    private static void playable() {
        // Each file descriptor becomes "asset@" plus its offset, so a clip the player loads and
        // the DataSource built by asset compare equal; a default MediaInfo lets any source be
        // prepared.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static DataSource asset(String name) throws Exception {
        // openFd gives the clip's offset and length inside the package, which the transform above
        // turns into the same key the player used.
        AssetFileDescriptor fd = app().getAssets().openFd(name);
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }

    /**
     * Searches the backend's orders array by order_id and fails with the id when it is missing.
     */
    private static JsonObject order(String id) {
        for (JsonElement e : backend.state().getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("order_id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }
}
