/*
 * Drives the app's activities under Robolectric against the test backend. Each test logs in a
 * rider, opens a screen from the main screen, clicks views, and then checks both what the screen
 * shows and what the backend state holds for that rider afterwards. Clicks go through click or
 * popup, each followed by idle; results that arrive later are awaited with waitFor, and
 * waitForBarsToLeave runs before the next action once a step has shown a bar. The tests pair
 * mobile 13800000001 with rider 2001 and 13800000002 with rider 2002.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.BaseDataActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.SetBankActivity;
import com.dorronor.shbstaff.activity.SetIdentityActivity;
import com.dorronor.shbstaff.activity.SettingActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.activity.UpdateIntroActivity;
import com.dorronor.shbstaff.activity.UpdateMobileActivity;
import com.dorronor.shbstaff.activity.UpdateNameActivity;
import com.dorronor.shbstaff.activity.UpdatePasswordActivity;
import com.dorronor.shbstaff.activity.UserManagerActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.widget.DownloadTTSDialog;
import com.dorronor.shbstaff.widget.ExitTipDialog;
import com.dorronor.shbstaff.widget.StaffDeliverInfoDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** J21-J28: settings, profile and account screens, from the main screen's drawer and header. */
public class AccountTest extends AppTestBase {

    @Test
    public void settingsToggleWorkVibrationVolumeSpeechUpdateAndLogOut() throws Exception {
        MainActivity main = main("13800000001");
        Global.vibrator = true; // kept on
        // Drawer position 3 opens settings. The switches fill in after the screen's request, so
        // the test waits for remind to show checked before reading vibration.
        drawer(main, 3);
        SettingActivity set = next(SettingActivity.class);
        CompoundButton remind = set.findViewById(R.id.remind), vibrator = set.findViewById(R.id.vibrator);
        waitFor(remind::isChecked);
        assertTrue(vibrator.isChecked());
        // Takes a service start that is already queued, so the later start check sees only the one
        // caused by going back to work.
        app().getNextStartedService();
        // Going off duty must set the rider's status to 0 on the backend and stop
        // RequestOrderService.
        click(set, R.id.remind);
        waitFor(() -> texts(set).contains("休息中"));
        assertEquals("0", rider("2001").get("status").getAsString());
        String service = RequestOrderService.class.getName();
        assertEquals(service, app().getNextStoppedService().getComponent().getClassName());
        waitForBarsToLeave();
        // While off duty, tapping vibration leaves it unchecked and shows a notice about vibrating
        // with reminders off.
        click(set, R.id.vibrator);
        assertFalse(vibrator.isChecked());
        assertTrue(texts(set).contains("都不提醒了，为什么还要振动呢"));
        waitForBarsToLeave();
        // Back on duty: the status returns to 1 and the same service is started again.
        click(set, R.id.remind);
        waitFor(() -> texts(set).contains("开始工作"));
        assertEquals("1", rider("2001").get("status").getAsString());
        assertEquals(service, app().getNextStartedService().getComponent().getClassName());
        // Going off duty while the server cannot be reached: the switch goes back, with a notice.
        waitForBarsToLeave();
        backend.stop();
        click(set, R.id.remind);
        waitFor(() -> texts(set).contains("网络出了点小问题"));
        assertTrue(remind.isChecked());
        assertEquals("工作", text(set, R.id.work_status));
        // The flag kept in Hawk stays true when the request fails, matching the switch.
        assertEquals(true, Hawk.get("remind"));
        // The server is brought back because the remaining steps need it.
        restartBackend();

        SeekBar volume = set.findViewById(R.id.setting_seekbar);
        // Setting the bar to its maximum must show 100% and put the music stream at that same
        // number, so the bar's maximum has to match the stream's maximum.
        volume.setProgress(volume.getMax());
        assertEquals("100%", text(set, R.id.volume_num));
        assertEquals(volume.getMax(), ((AudioManager) set.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        click(set, R.id.speech);
        // Tapping speech creates a TextToSpeech; the test fires its init callback itself, and that
        // makes the screen start the voice-data check.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Intent check = app().getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        // Even with CHECK_VOICE_DATA_PASS the screen opens the engine download dialog, and the
        // speech switch stays off.
        shadowOf(set).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownloadTTSDialog);
        assertFalse(((CompoundButton) set.findViewById(R.id.speech)).isChecked());

        // The update check reports the app as current through a toast, not a dialog.
        click(set, R.id.check_update);
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // a resting rider sees vibration off, though it is kept on
        rider("2001").addProperty("status", "0");
        // Vibration is stored as on again, so the unchecked switch on the resting screen can only
        // come from the rider's status.
        Global.vibrator = true;
        drawer(main, 3);
        SettingActivity resting = next(SettingActivity.class);
        waitFor(() -> "休息".equals(text(resting, R.id.work_status)));
        assertFalse(((CompoundButton) resting.findViewById(R.id.vibrator)).isChecked());

        // The token is kept before logging out so the old session can be tried afterwards.
        String token = Api.TOKEN;
        click(set, R.id.exit_login);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitTipDialog);
        // tip_positive is the log-out choice: the settings screen finishes, the login screen opens
        // and the token is removed from Hawk.
        exit.findViewById(R.id.tip_positive).performClick();
        waitFor(set::isFinishing);
        next(NewLoginActivity.class);
        assertEquals(null, Hawk.get("token"));
        // The old token is put back only to check that the server now answers it with error 101,
        // then cleared so later tests do not send it.
        Api.TOKEN = token;
        assertEquals("101", HttpUtils.requestData("staff/account/index", "").execute().body().error);
        Api.TOKEN = "";
    }

    @Test
    public void profileShowsAccountSavesSexShowsLevelAndOpensEachRow() throws Exception {
        // Expects the name, mobile, level title, sex and verified status all rendered once the
        // profile has loaded.
        UserManagerActivity um = profile(main("13800000001"));
        assertTrue(texts(um).containsAll(List.of("张三", "13800000001", "(金牌骑手)", "男", "已认证")));
        // The sex popup's woman entry must save sex 2 on the backend and show the new label.
        click(um, R.id.set_sex);
        popup(R.id.woman);
        waitFor(() -> texts(um).contains("女"));
        assertEquals("2", rider("2001").get("sex").getAsString());
        // The level row opens StaffDeliverInfoDialog, whose window text must include the level
        // title.
        click(um, R.id.tv_level);
        assertTrue(ShadowDialog.getLatestDialog() instanceof StaffDeliverInfoDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("金牌骑手"));
        // rows[i] must open screens[i], so the two arrays have to stay in the same order.
        int[] rows = {R.id.user_title_layout, R.id.set_identity, R.id.set_bank, R.id.update_pwd, R.id.update_intro};
        Class<?>[] screens = {BaseDataActivity.class, SetIdentityActivity.class, SetBankActivity.class,
                UpdatePasswordActivity.class, UpdateIntroActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(um, rows[i]);
            assertEquals(screens[i].getName(), app().getNextStartedActivity().getComponent().getClassName());
        }

        // Opened while the server cannot be reached: the rows that need the profile do nothing.
        backend.stop();
        // Launched directly instead of from the main screen, so the profile request fails with the
        // network notice.
        UserManagerActivity offline = launch(UserManagerActivity.class);
        waitFor(() -> texts(offline).contains("网络出了点小问题"));
        // Empties the queue of started activities, so the final check sees only what the taps
        // below start.
        while (nextIntent() != null) {
            // the main screen's permission prompt, started before these taps
        }
        for (int row : new int[]{R.id.user_title_layout, R.id.set_identity, R.id.update_pwd}) {
            click(offline, row);
        }
        // Null here means none of the three taps started a screen.
        assertNull(app().getNextStartedActivity());
    }

    @Test
    public void baseDataUploadsFaceFromGalleryAndCameraAndChangesNameAndMobile() throws Exception {
        UserManagerActivity um = profile(main("13800000002"));
        click(um, R.id.user_title_layout);
        BaseDataActivity base = next(BaseDataActivity.class);

        // The avatar popup reuses the sex popup's ids: woman picks from the gallery and man opens
        // the camera.
        click(base, R.id.set_head);
        popup(R.id.woman);
        Intent pick = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file is the small PNG from image(), delivered as a gallery result.
        shadowOf(base).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        // 上传成功 follows the app's own 正在上传 bar, which Material holds only weakly behind it, so
        // the test reads the result the success branch keeps instead.
        waitFor(() -> shadowOf(base).getResultCode() == Activity.RESULT_OK);
        // The backend stores the uploaded face under a name beginning with face_, and it is kept
        // to tell the next upload apart.
        String galleryFace = rider("2002").get("face").getAsString();
        assertTrue(galleryFace.startsWith("face_"));

        waitForBarsToLeave();
        click(base, R.id.set_head);
        popup(R.id.man);
        Intent camera = app().getNextStartedActivity();
        // Robolectric runs no camera app, so the test writes the photo itself to the file named by
        // the URI's last segment.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo into the file behind the FileProvider URI (cache/photos).
        java.nio.file.Files.copy(image().toPath(), new File(new File(base.getCacheDir(), "photos"), out.getLastPathSegment()).toPath());
        // No result intent, because with EXTRA_OUTPUT the screen reads the photo from that file.
        shadowOf(base).receiveResult(camera, Activity.RESULT_OK, null);
        // A face different from the gallery one shows that the camera photo was uploaded.
        waitFor(() -> !rider("2002").get("face").getAsString().equals(galleryFace));
        waitForBarsToLeave();

        click(base, R.id.set_name);
        UpdateNameActivity name = next(UpdateNameActivity.class);
        type(name, R.id.set_name_et, "张小三");
        click(name, R.id.title_right);
        waitFor(name::isFinishing);
        // Passes the name screen's result back so the base-data screen updates its name field.
        back(base, name);
        assertEquals("张小三", text(base, R.id.name));
        assertEquals("张小三", rider("2002").get("name").getAsString());

        waitForBarsToLeave();
        click(base, R.id.set_phone);
        UpdateMobileActivity mobile = next(UpdateMobileActivity.class);
        type(mobile, R.id.update_user_phone, "13900000009");
        click(mobile, R.id.verification);
        // smsCode stays null until the verification request has reached the backend.
        waitFor(() -> backend.smsCode("13900000009") != null);
        // The first code has a 1 appended, so it is wrong and must be refused before the real code
        // succeeds.
        type(mobile, R.id.update_user_code, backend.smsCode("13900000009") + "1");
        waitForBarsToLeave();
        click(mobile, R.id.register_btn);
        waitFor(() -> texts(mobile).contains("短信验证码错误"));
        type(mobile, R.id.update_user_code, backend.smsCode("13900000009"));
        waitForBarsToLeave();
        click(mobile, R.id.register_btn);
        waitFor(mobile::isFinishing);
        back(base, mobile);
        assertEquals("13900000009", text(base, R.id.phone));
        assertEquals("13900000009", rider("2002").get("mobile").getAsString());
    }

    @Test
    public void introIsSavedButNotEmpty() throws Exception {
        UserManagerActivity um = profile(main("13800000001"));
        click(um, R.id.update_intro);
        UpdateIntroActivity intro = next(UpdateIntroActivity.class);
        TextView text = intro.findViewById(R.id.intro);
        assertEquals("专送三年", text.getText().toString());
        // Whitespace-only text counts as empty: the screen refuses it and stays open.
        text.setText("  ");
        click(intro, R.id.confirm_update);
        assertTrue(texts(intro).contains("个人简介不能为空"));
        assertFalse(intro.isFinishing());
        waitForBarsToLeave();
        text.setText("准时送达");
        click(intro, R.id.confirm_update);
        waitFor(intro::isFinishing);
        assertEquals("准时送达", rider("2001").get("intro").getAsString());
        // The profile screen shows the success notice only after it receives the intro screen's
        // result.
        back(um, intro);
        assertTrue(texts(um).contains("修改成功"));
    }

    @Test
    public void bankAccountListsBanksRefusesMissingFieldsSavesAndShowsItNextTime() throws Exception {
        UserManagerActivity um = profile(main("13800000002"));
        TextView status = um.findViewById(R.id.bank_status);
        assertEquals("未认证", status.getText().toString());
        click(um, R.id.set_bank);
        SetBankActivity bank = next(SetBankActivity.class);
        TextView title = bank.findViewById(R.id.bank);
        // The bank title is filled only after the screen's data loads, so the popup is opened
        // after that.
        waitFor(() -> title.length() > 0);
        click(bank, R.id.choose_bank);
        // The bank list opens as a popup window; item 1 is chosen and its title read back instead
        // of being fixed in the test.
        ListView list = popupRoot().findViewById(R.id.bank_list);
        list.performItemClick(null, 1, 1);
        String chosen = title.getText().toString();
        // Saving with the holder and number still empty is refused.
        click(bank, R.id.ok_btn);
        assertTrue(texts(bank).contains("资料填写不正确"));
        waitForBarsToLeave();
        type(bank, R.id.holder, "李四");
        type(bank, R.id.number, "6222020000000002");
        click(bank, R.id.ok_btn);
        waitFor(bank::isFinishing);
        JsonObject info = rider("2002").getAsJsonObject("account_info");
        assertEquals(chosen, info.get("account_title").getAsString());
        assertEquals("6222020000000002", info.get("account_number").getAsString());
        back(um, bank);
        // The status changes only after the result has been handed back, so the test waits for it.
        waitFor(() -> "已认证".contentEquals(status.getText()));
        click(um, R.id.set_bank);
        SetBankActivity again = next(SetBankActivity.class);
        assertTrue(texts(again).containsAll(List.of(chosen, "李四", "6222020000000002")));
    }

    @Test
    public void identityUploadsThenPendsAndVerifiedAccountIsLocked() throws Exception {
        MainActivity main = main("13800000002");
        click(main, R.id.is_verify);
        SetIdentityActivity id = next(SetIdentityActivity.class);
        type(id, R.id.true_name, "李四");
        type(id, R.id.user_card, "340104199101011234");
        // Without a card photo the form is refused even though the name and ID are filled in.
        click(id, R.id.ok_btn);
        assertTrue(texts(id).contains("请填写正确的信息"));
        click(id, R.id.add_card);
        popup(R.id.woman);
        shadowOf(id).receiveResult(app().getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        click(id, R.id.ok_btn);
        waitFor(id::isFinishing);
        JsonObject verify = rider("2002").getAsJsonObject("verify");
        // The backend records the submission with verify 0 and the ID number, and the main screen
        // then shows the pending-review message.
        assertEquals("0", verify.get("verify").getAsString());
        assertEquals("340104199101011234", verify.get("id_number").getAsString());
        back(main, id);
        waitFor(() -> texts(main).contains("身份认证审核中，请耐心等待哦"));
        click(main, R.id.is_verify);
        assertTrue(texts(next(SetIdentityActivity.class)).contains("身份认证审核中，请耐心等待哦"));

        // Rider 2001 is already verified: the identity screen shows the stored name and ID and
        // disables both editing and submitting.
        UserManagerActivity um = profile(main("13800000001"));
        click(um, R.id.set_identity);
        SetIdentityActivity locked = next(SetIdentityActivity.class);
        assertTrue(texts(locked).containsAll(List.of("张三", "340104199001011234", "认证成功")));
        assertFalse(locked.findViewById(R.id.true_name).isEnabled());
        assertFalse(locked.findViewById(R.id.ok_btn).isEnabled());
    }

    @Test
    public void statisticsShowOneTabAtATimeWithTheStandInFigures() throws Exception {
        MainActivity main = main("13800000001");
        // The expected figures are fetched from the backend first, so the assertions follow
        // whatever it returns.
        Data money = HttpUtils.requestData("staff/tongji/money", "").execute().body().data;
        Data count = HttpUtils.requestData("staff/tongji/order", "").execute().body().data;
        drawer(main, 2);
        TongJiActivity tj = next(TongJiActivity.class);
        // The income tab shows the rmb string followed by total_save; the order tab hides it and
        // shows total_orders, and switching back reverses that.
        click(tj, R.id.income_count);
        String total = tj.getString(R.string.rmb) + money.total_save, orders = count.total_orders;
        waitFor(() -> texts(tj).contains(total));
        click(tj, R.id.order_count);
        waitFor(() -> texts(tj).contains(orders));
        assertFalse(texts(tj).contains(total));
        click(tj, R.id.income_count);
        assertTrue(texts(tj).contains(total));
        assertFalse(texts(tj).contains(orders));
    }

    @Test
    public void webPagesFromDrawerAndSettings() throws Exception {
        MainActivity main = main("13800000001");
        // Drawer positions 0 and 4 and three settings rows each open WhatSpeechActivity; each
        // check reads the URL its WebView loaded last.
        drawer(main, 0);
        assertEquals("https://shop.example/staff", loaded(next(WhatSpeechActivity.class)));
        drawer(main, 4);
        assertEquals(backend.baseUrl() + "page/rank", loaded(next(WhatSpeechActivity.class)));
        drawer(main, 3);
        SettingActivity set = next(SettingActivity.class);
        // privacy_policy is filled from the backend by the settings screen, so the test waits for
        // it before tapping the rows that open backend pages.
        waitFor(() -> Api.privacy_policy != null && Api.privacy_policy.startsWith(backend.baseUrl()));
        click(set, R.id.what_speech);
        assertEquals("http://help.example/wap/news/help-596.html", loaded(next(WhatSpeechActivity.class)));
        click(set, R.id.r_protocol);
        assertEquals(backend.baseUrl() + "page/protocol", loaded(next(WhatSpeechActivity.class)));
        click(set, R.id.r_yinsi);
        assertEquals(backend.baseUrl() + "page/privacy_policy", loaded(next(WhatSpeechActivity.class)));
    }

    // ---- helpers ----

    /** Logs in and opens the main screen with its account header loaded. */
    private MainActivity main(String mobile) throws Exception {
        // Logs in with password 123456 first, so the main screen starts with a session.
        login(mobile, "123456");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> ((TextView) main.findViewById(R.id.user_name)).length() > 0);
        return main;
    }

    private UserManagerActivity profile(MainActivity main) {
        click(main, R.id.user_layout);
        UserManagerActivity um = next(UserManagerActivity.class);
        // The wheel hides once the profile request finishes, so callers tap rows only after the
        // data is in.
        waitFor(() -> um.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return um;
    }

    private void drawer(MainActivity main, int pos) {
        RecyclerView list = main.findViewById(R.id.manager_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so pos
        // must be a row the drawer list has already bound.
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    /**
     * Sets the text directly, with no key events, so only text watchers see the change.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(Activity activity, int id) {
        // performClick runs the listeners at once, and idle then lets the work they posted run.
        activity.findViewById(id).performClick();
        idle();
    }

    /** The view tree of the window on top (a popup). */
    private static View popupRoot() {
        // Relies on WindowManagerGlobal listing root names in the order they were added, so the
        // last name is the window opened most recently.
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        return g.getRootView(names[names.length - 1]);
    }

    private void popup(int id) {
        popupRoot().findViewById(id).performClick();
        idle();
    }

    /**
     * Hands the finished child's result to the screen that started it, as the system would, once
     * the child's bars have left (the screen may show one of its own).
     */
    private void back(Activity parent, Activity child) {
        waitForBarsToLeave();
        // The child's own intent is passed as the request, so Robolectric matches it to the
        // parent's pending startActivityForResult and its request code.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static org.robolectric.shadows.ShadowApplication app() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    private static String loaded(WhatSpeechActivity page) {
        // The URL from the WebView shadow's most recent loadUrl call.
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static File image() throws Exception {
        // An 8×8 PNG in a temp file, small but decodable, used for every gallery, camera and card
        // image in these tests.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject rider(String id) {
        // Returns the object held in the backend's state, which the settings test edits in place
        // to change the rider's status, or null if no rider has that id.
        for (JsonElement e : backend.state().getAsJsonArray("riders")) {
            if (e.getAsJsonObject().get("staff_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
