/*
 * Drives the entry screens (privacy, login, register and password reset) and checks three
 * outcomes: toasts and on-screen bar texts, the session in Hawk and the Api statics, and the
 * backend's JSON state of tokens, riders and SMS and image codes. Screens are opened with launch,
 * and the screens the app starts are followed with next, which also asserts their type. Every
 * click idles the main looper, so work that a tap posts runs before the next step.
 * waitForBarsToLeave comes before a step whose bar text is checked, so the new bar is not held
 * behind one still showing.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ProtocolActivity;
import com.dorronor.shbstaff.activity.RegisterActivity;
import com.dorronor.shbstaff.activity.UpdatePasswordActivity;
import com.dorronor.shbstaff.activity.WhatSpeechActivity;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.google.gson.JsonElement;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J2-J5 and the login screen's checks and links (J3, J28), against the backend stand-in. */
public class EntryTest extends AppTestBase {

    @Test
    public void privacyScreenLoadsLinksAgreeOpensLoginCancelCloses() {
        // Clearing the URL first means the later assertions prove this screen fetched it.
        Api.protocol = null;
        ProtocolActivity screen = launch(ProtocolActivity.class);
        WebView page = screen.findViewById(R.id.p_content);
        // The page loads only after the reply with the protocol URLs arrives.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(backend.baseUrl() + "page/privacy_protocol", shadowOf(page).getLastLoadedUrl());
        assertEquals(backend.baseUrl() + "page/protocol", Api.protocol);
        assertEquals(backend.baseUrl() + "page/privacy_policy", Api.privacy_policy);
        click(screen, R.id.b_confirm);
        next(NewLoginActivity.class);
        // Agreeing opens login but leaves this screen running; only cancel finishes it.
        assertFalse(screen.isFinishing());
        click(screen, R.id.b_cancel);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void seededRiderLogsIn() {
        NewLoginActivity screen = launch(NewLoginActivity.class);
        logIn(screen, "13800000001", "123456");
        // A successful login finishes the login screen and starts the main screen.
        waitFor(screen::isFinishing);
        next(MainActivity.class);
        assertEquals("张三", ((Data) Hawk.get("user")).name);
        String token = Hawk.get("token");
        // The backend issues tokens that begin with the rider id and maps each token back to that
        // id, as the last assertion checks.
        assertTrue(token.startsWith("2001-"));
        assertEquals(token, Api.TOKEN);
        assertEquals("paotui", Hawk.get("from"));
        assertEquals("paotui", Api.FROM);
        assertEquals("2001", backend.state().getAsJsonObject("tokens").get(token).getAsString());
    }

    @Test
    public void loginShowsServerMessageOrNetworkProblem() {
        NewLoginActivity screen = launch(NewLoginActivity.class);
        logIn(screen, "13800000001", "654321");
        waitFor(() -> texts(screen).contains("手机号或密码错误"));
        // The next failure also shows as a bar, so the first one has to be gone before it can
        // show.
        waitForBarsToLeave();
        backend.stop();
        // Phone, password and the ticked agreement are still in place from the first attempt, so
        // only the login button is tapped again.
        click(screen, R.id.btn_login);
        waitFor(() -> texts(screen).contains("网络出了点小问题"));
        assertFalse(screen.isFinishing());
        assertEquals(null, Hawk.get("token"));
    }

    @Test
    public void loginScreenChecksFieldsAgreementAndEye() {
        NewLoginActivity screen = launch(NewLoginActivity.class);
        type(screen, R.id.cet_phone, "13800000001");
        click(screen, R.id.btn_login);
        // With the password empty, the empty-field check fires before the agreement check.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        EditText password = view(screen, R.id.cet_passwd);
        password.setText("123456");
        click(screen, R.id.btn_login);
        assertEquals(screen.getString(R.string.请勾选协议), ShadowToast.getTextOfLatestToast());
        // Neither refusal started a screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        View eye = screen.findViewById(R.id.iv_express);
        click(eye);
        assertTrue(eye.isSelected());
        // Only the variation bits are compared, since the input type also carries class bits.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
        click(eye);
        assertFalse(eye.isSelected());
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void loginLinksOpenProtocolPages() {
        Api.protocol = null;
        NewLoginActivity screen = launch(NewLoginActivity.class);
        // The links work only once the protocol URLs have arrived.
        waitFor(() -> Api.protocol != null);
        click(screen, R.id.p_protocol);
        WhatSpeechActivity web = next(WhatSpeechActivity.class);
        assertEquals(backend.baseUrl() + "page/protocol", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // The login screen is still running under the web screen, so its second link can be tapped
        // directly.
        click(screen, R.id.p_yinsi);
        web = next(WhatSpeechActivity.class);
        assertEquals(backend.baseUrl() + "page/privacy_policy", shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void newRiderRegistersThenLogsIn() {
        String mobile = "13900000009";
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login, R.id.tv_enter);
        RegisterActivity first = next(RegisterActivity.class);
        type(first, R.id.register_user_phone, mobile);
        TextView sms = view(first, R.id.verification);
        click(sms);
        // A label such as "59s" means the countdown has started, and the button stays disabled
        // while it runs.
        waitFor(() -> sms.getText().toString().matches("5\\ds"));
        assertFalse(sms.isEnabled());
        // The backend keeps the code it sent, so the test can read it.
        assertNotNull(backend.smsCode(mobile));
        click(first, com.yttongcheng.waimaistaff.R.id.title_back);

        // Back on the screen later, the server wants the image code before a second SMS.
        waitForBarsToLeave();
        click(login, R.id.tv_enter);
        RegisterActivity screen = next(RegisterActivity.class);
        type(screen, R.id.register_user_phone, mobile);
        TextView button = view(screen, R.id.verification);
        click(button);
        // A second SMS request on the same number opens the image-code popup instead of starting a
        // countdown.
        waitFor(() -> popup() != null && popup().isShowing());
        View box = popup().getContentView();
        // The test waits both for the backend to have made a code and for its image to be in the
        // popup.
        waitFor(() -> backend.imageCode() != null && ((ImageView) box.findViewById(R.id.imagecode)).getDrawable() != null);
        ((EditText) box.findViewById(R.id.ImagecodeEd)).setText(backend.imageCode());
        waitForBarsToLeave();
        click(box, R.id.trueButton);
        // The countdown starting shows the SMS request went through, and the popup closes with it.
        waitFor(() -> button.getText().toString().endsWith("s"));
        assertFalse(popup().isShowing());

        click(screen, R.id.tv_chooseCity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionsPickerView && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The picker is walked by child position: the content's first child holds the part tapped
        // to confirm at index 0 and the column container at index 1.
        ViewGroup columns = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(1);
        ((NumberPicker) columns.getChildAt(1)).setValue(1);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(0));
        assertEquals("安徽省-芜湖市", this.<TextView>view(screen, R.id.tv_chooseCity).getText().toString());

        type(screen, R.id.register_user_name, "赵六");
        type(screen, R.id.login_user_code, backend.smsCode(mobile));
        type(screen, R.id.login_user_pwd, "abc123");
        type(screen, R.id.login_user_again_pwd, "abc123");
        click(screen, R.id.register_btn);
        // A successful registration finishes the screen and shows 注册成功.
        waitFor(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonElement rider = rider(mobile);
        assertEquals("0553", rider.getAsJsonObject().get("city_id").getAsString());

        // The first login screen is still open under the register screens, so the new rider logs
        // in there.
        logIn(login, mobile, "abc123");
        waitFor(login::isFinishing);
        next(MainActivity.class);
        assertEquals("赵六", ((Data) Hawk.get("user")).name);
    }

    @Test
    public void registerFormRefusesMismatchAndMissingCity() {
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login, R.id.tv_enter);
        RegisterActivity screen = next(RegisterActivity.class);
        type(screen, R.id.register_user_name, "赵六");
        type(screen, R.id.register_user_phone, "13900000009");
        type(screen, R.id.login_user_code, "1234");
        type(screen, R.id.login_user_pwd, "abc123");
        type(screen, R.id.login_user_again_pwd, "abc124");
        click(screen, R.id.register_btn);
        // Both checks run on the tap without a request: the mismatch first, then the missing city.
        assertTrue(texts(screen).contains("两次密码输入不一致"));
        waitForBarsToLeave();
        // Only the second password is retyped; the other fields keep what was typed before.
        type(screen, R.id.login_user_again_pwd, "abc123");
        click(screen, R.id.register_btn);
        assertTrue(texts(screen).contains("请选择城市"));
        assertFalse(screen.isFinishing());
        // Neither refused attempt created a rider in the backend.
        assertEquals(null, rider("13900000009"));
    }

    @Test
    public void forgottenPasswordIsReset() {
        String mobile = "13800000002";
        NewLoginActivity login = launch(NewLoginActivity.class);
        click(login, R.id.tv_forget_pwd);
        UpdatePasswordActivity screen = next(UpdatePasswordActivity.class);
        type(screen, R.id.update_user_phone, mobile);
        TextView sms = view(screen, R.id.verification);
        click(sms);
        // Both the countdown and the code in the backend are needed before the code can be typed.
        waitFor(() -> sms.getText().toString().endsWith("s") && backend.smsCode(mobile) != null);
        type(screen, R.id.update_user_code, backend.smsCode(mobile));
        type(screen, R.id.update_user_pwd, "654321");
        type(screen, R.id.update_user_again_pwd, "654321");
        click(screen, R.id.update_btn);
        // Resetting finishes this screen and starts a fresh login screen.
        waitFor(screen::isFinishing);

        NewLoginActivity again = next(NewLoginActivity.class);
        waitForBarsToLeave();
        logIn(again, mobile, "123456");
        // The old password is now refused.
        waitFor(() -> texts(again).contains("手机号或密码错误"));
        // The agreement is already ticked from logIn, so only the password is retyped and login
        // tapped, since calling logIn again would tap the checkbox a second time.
        type(again, R.id.cet_passwd, "654321");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
        next(MainActivity.class);
        assertEquals("李四", ((Data) Hawk.get("user")).name);
    }

    /** Types the phone and password, ticks the agreement and taps login. */
    private void logIn(Activity screen, String phone, String password) {
        type(screen, R.id.cet_phone, phone);
        type(screen, R.id.cet_passwd, password);
        // Tapping cb_check flips it, so this helper expects the box unticked and is used once per
        // screen.
        click(screen, R.id.cb_check);
        click(screen, R.id.btn_login);
    }

    /** Taps a view and runs what the tap posted (the binders' click guard re-arms on the looper). */
    private void click(View view) {
        view.performClick();
        idle();
    }

    private void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private void click(View root, int id) {
        click(root.findViewById(id));
    }

    /**
     * setText puts the whole text in at once, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private <V extends View> V view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static PopupWindow popup() {
        // Robolectric records popups for the whole application, and this returns the newest,
        // re-read on each call.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonElement rider(String mobile) {
        for (JsonElement r : backend.state().getAsJsonArray("riders")) {
            if (mobile.equals(r.getAsJsonObject().get("mobile").getAsString())) {
                return r;
            }
        }
        // Returns null when no rider has the number, so a test can assert that none was created.
        return null;
    }
}
