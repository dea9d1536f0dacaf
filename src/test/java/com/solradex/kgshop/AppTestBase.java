package com.solradex.kgshop;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.stub.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.luck.picture.lib.utils.DoubleUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the real app in Robolectric against the backend stand-in, reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Backend backend;

    /**
     * Starts from what a fresh app process has: the stand-in's seed data, and none of the state that
     * earlier tests' screens leave in process-wide singletons (the EventBus subscribers, the photo
     * picker's last-tap time, the application that utilcode starts screens from).
     */
    @Before
    public void startBackend() throws ReflectiveOperationException {
        // Start comes before reset, so the backend is up even for the first test of the class.
        backend = Backend.start();
        backend.reset();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the field makes EventBus.getDefault() build a fresh bus, which drops the
        // subscribers of earlier tests' screens.
        bus.set(null, null);
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Zero puts the last tap far in the past, so the first picker tap of this test is not
        // taken as a double tap.
        lastTap.setLong(null, 0);
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** A test class with other Robolectric settings runs in a sandbox with its own copy of the stand-in: each class frees the port. */
    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Requests still in flight belong to this test's screens: the next test must not get their answers. */
    @After
    public void cancelRequests() {
        // Cancelled calls report failure instead of delivering data to screens of the next test.
        OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /** A stored session of the stand-in's account, as the login screen leaves it (takeout kinds or group buy). */
    protected void signIn(String mobile) {
        String token = backend.session(mobile);
        Map<String, Object> account = backend.account(mobile);
        BaseApplication app = BaseApplication.getInstance();
        app.putSharedPreferencesForCustom("country", "https://www.merchant-app.example/api.php?API=");
        // Only stores with an account record get the takeout keys; any other mobile gets a
        // group-buy session.
        if (account == null) {
            app.putSharedPreferencesForCustom("tuanGouToken", token);
            app.putSharedPreferencesForCustom("loginTpye", "tuangou");
        } else {
            // The password is left out of the stored User JSON.
            account.remove("passwd");
            app.putSharedPreferencesForCustom("token", token);
            app.putSharedPreferencesForCustom("User", new Gson().toJson(account));
            app.putSharedPreferencesForCustom("loginTpye", "waimai");
        }
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected String pref(String key) {
        return BaseApplication.getInstance().getSharedPreferencesForCustom(key, "");
    }

    /** Idles the main looper until the condition holds, while the stand-in answers on its threads. */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 30 seconds. The condition is checked after each idle, so callbacks posted
        // by the backend's threads have run first.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test with the description of what was awaited.
        assertTrue("timed out waiting for " + what, false);
    }

    protected void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** A tap, a little after the last one: the screens drop taps that come within a second. */
    protected void click(Activity activity, int id) {
        // Moves the looper's clock and the real clock each past one second, so the tap guard lets
        // this tap through whichever clock it reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the view, or "" while it is not laid out yet (rows of a list come later). */
    protected static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The texts a person sees on the screen. */
    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    protected static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is INVISIBLE or GONE hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // One line per TextView, in tree order.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
