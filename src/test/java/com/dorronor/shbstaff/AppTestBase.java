package com.dorronor.shbstaff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.model.ActivityCollector;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Global;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.service.RequestOrderService;
import com.dorronor.shbstaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.JPushBroadcast;
import com.dorronor.shbstaff.utils.JPushMsgUtil;
import com.dorronor.shbstaff.utils.ProgressDialogUtil;
import com.dorronor.shbstaff.widget.BaseApplication;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.simple.eventbus.EventBus;

/**
 * Runs the app under Robolectric against the backend stand-in: a fresh stand-in (seeded state) on
 * one port for every test, the app's backend setting pointed at it, and the host's part of moving
 * from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // On a device Retrofit delivers callbacks on the main thread; it decides by the VM name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The app's process-wide state as a new process starts; each test runs in a "new process". */
    private static final String[] PROCESS_STATE = {Api.class.getName(), Global.class.getName(),
            MainActivity.class.getName(), RequestOrderService.class.getName(), BaseApplication.class.getName(),
            CustomeroadingIndicatorDialog.class.getName(), ProgressDialogUtil.class.getName(),
            JPushMsgUtil.class.getName(), JPushBroadcast.class.getName(), "com.google.android.material.snackbar.SnackbarManager"};
    private static final Map<Field, Object> INITIAL = new HashMap<>();

    static {
        try {
            for (String name : PROCESS_STATE) {
                Class<?> type = Class.forName(name);
                for (Field field : type.getDeclaredFields()) {
                    // The cookie jar stays: the HTTP clients built once hold it for the process.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getName().equals("cookieJar")) {
                        field.setAccessible(true);
                        INITIAL.put(field, field.get(null));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected static BackendServer backend;
    private static int port;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendServer.start(port);
        port = backend.port();
        Api.HOST = backend.baseUrl();
    }

    /** The server comes back after a stop, as a new process with its seed data and the sessions it had. */
    protected void restartBackend() {
        JsonObject tokens = backend.state().getAsJsonObject("tokens");
        backend = BackendServer.start(port);
        backend.state().add("tokens", tokens);
    }

    @After
    public void closeScreens() throws Exception {
        // Lets the replies still on their way land in this test, and runs what the last clicks
        // queued (ButterKnife re-enables clicks through the looper).
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
            idle();
        }
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // The process ends: its statics, subscribers and screens go with it.
        for (Map.Entry<Field, Object> initial : INITIAL.entrySet()) {
            initial.getKey().set(null, initial.getValue());
        }
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(EventBus.getDefault())).clear();
        ActivityCollector.finishAll();
    }

    /** Opens a screen as the system would, through create, start and resume. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The screen goes to the background and comes back to the foreground. */
    protected void comeBack(Activity screen) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /** The next screen the app started and no test has opened yet, or null. */
    protected static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app last started, which must be of the given type. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertTrue("no screen was started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return launch(type, intent);
    }

    /**
     * Runs the main looper, its clock moving on as time passes, until the condition holds
     * (network replies arrive on it).
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Pulls the list down (or up, for its next page) as a user does until it shows rows rows. The
     * layout ignores a pull while it is still busy with the last one, so the user pulls again.
     */
    protected void pull(SmartRefreshLayout layout, boolean nextPage, RecyclerView list, int rows) {
        waitFor(() -> {
            if (list.getAdapter().getItemCount() != rows && layout.getState() == RefreshState.None) {
                if (nextPage) {
                    layout.autoLoadMore();
                } else {
                    layout.autoRefresh();
                }
            }
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /**
     * Waits, as a user does, until every bar has left the screens. Material keeps a bar shown
     * while another is still on screen only through a weak reference, so a garbage collection at
     * that moment would lose it.
     */
    protected void waitForBarsToLeave() {
        waitFor(() -> {
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                if (hasBar(WindowManagerGlobal.getInstance().getRootView(name))) {
                    return false;
                }
            }
            return true;
        });
    }

    private static boolean hasBar(View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasBar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs a seeded rider in as the login screen does and keeps the session. */
    protected Data login(String mobile, String password) throws Exception {
        StaffResponse response = HttpUtils.requestData("staff/entry/login",
                "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\"}").execute().body();
        Data data = response.data;
        Hawk.put("user", data);
        Hawk.put("token", data.token);
        Hawk.put("from", data.from);
        Api.TOKEN = data.token;
        Api.FROM = data.from;
        return data;
    }

    /** Every text the view tree shows, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
