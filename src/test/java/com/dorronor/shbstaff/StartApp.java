package com.dorronor.shbstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorronor.shbstaff.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of `mvn test`): starts the app from its launcher activity
 * against the backend stand-in, lets the splash timer run, and prints every screen it reaches.
 */
public class StartApp extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        System.out.println("backend stand-in: " + backend.baseUrl());
        Activity screen = launch(SplashActivity.class);
        print(screen);
        Thread.sleep(3500);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screen = launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("  shows: " + texts(screen));
    }
}
