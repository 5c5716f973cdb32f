/*
 * Launches the splash screen three times, and the order matters because state carries over: the
 * first launch shows the privacy screen with some text, the second reaches login only because the
 * first run is already recorded, and the third reaches main only after login() has made a session.
 * Each launch waits 3.2 s of real time before the next started screen is taken.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.NewLoginActivity;
import com.dorronor.shbstaff.activity.ProtocolActivity;
import com.dorronor.shbstaff.activity.SplashActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** J1: the splash screen opens the privacy screen on a first run, then login, then main with a session. */
public class StartupTest extends AppTestBase {

    @Test
    public void splashRoutesByFirstRunAndSession() throws Exception {
        launch(SplashActivity.class);
        Thread.sleep(3200);
        ProtocolActivity protocol = next(ProtocolActivity.class);
        assertTrue(texts(protocol).toString(), texts(protocol).size() > 0);

        launch(SplashActivity.class);
        Thread.sleep(3200);
        next(NewLoginActivity.class);

        login("13800000001", "123456");
        launch(SplashActivity.class);
        Thread.sleep(3200);
        MainActivity main = next(MainActivity.class);
        TextView userName = main.findViewById(R.id.user_name);
        waitFor(() -> "张三".contentEquals(userName.getText()));
        assertEquals(false, Hawk.get("is_first_enter", true));
    }
}
