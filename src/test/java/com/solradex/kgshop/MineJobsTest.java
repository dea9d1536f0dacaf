/*
 * Drives the takeout account's notification and Mine tabs, branch-shop linking, logout from all
 * four kinds, the push alias, an expired session and the crash report upload. Each action is
 * checked both on screen and in the backend's records. Helpers reach the main ViewPager's pages by
 * index (2 is notifications and 3 is mine) and find the last started activity of a class. Another
 * helper reads the signed-in shop's account record fresh on each call. Several tests rely on
 * seeded values: shop id 101, messages 701 and 702, and a single existing branch.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.DaoJia.DJMainActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLtabbarActivity;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Mine.FirstLanguageActivity;
import com.solradex.kgshop.GxCode.Mine.GuanLianActivity;
import com.solradex.kgshop.GxCode.Mine.GuanLianListActivity;
import com.solradex.kgshop.GxCode.Mine.ShopInfoActivity;
import com.solradex.kgshop.GxCode.Notification.NotificationDetailActivity;
import com.solradex.kgshop.GxCode.Shop.BankCardActivity;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.crash.CrashJobBusiness;
import com.solradex.kgshop.service.BusinessServiceEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications and the Mine tab: messages, notice pop-up, shop switches, shop info, branch shops, logout, push alias, crash upload. */
public class MineJobsTest extends AppTestBase {

    /**
     * Signs in the takeout account and builds MainActivity; most tests here start from it.
     */
    private MainActivity openMain() {
        signIn("66-0800000001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Reads the fragment at index i through the adapter; as used below, index 2 is the
     * notification page and 3 the mine page.
     */
    private View page(Activity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The Mine tab once it shows the shop. */
    private View mine(Activity main) {
        // Waits for the shop name so that later taps find switches already filled in from the
        // backend.
        View mine = page(main, 3);
        waitFor("mine", () -> shown(mine).contains("Golden Basil Kitchen"));
        return mine;
    }

    /** A tap a second after the last, as click() does, on a view of a fragment. */
    private void tap(View v) {
        // Moves the looper clock on by 1.1 s and also waits a real second, so the tap is a second
        // apart from the previous one on either clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
    }

    /**
     * A switch counts as on only when its image was inflated from icon_setting_checked; any other
     * drawable reads as off.
     */
    private static boolean checked(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.mipmap.icon_setting_checked;
    }

    /** The last started activity of that class, passing over others (settings pages and the like). */
    private Intent started(Class<? extends Activity> cls) {
        // Drains every pending started Intent and keeps the last one for cls. The other Intents
        // are discarded, so later calls only see launches made after this one.
        Intent found = null;
        for (Intent i; (i = shadowOf(BaseApplication.getInstance()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found = i;
        }
        assertNotNull(cls.getSimpleName() + " started", found);
        return found;
    }

    /**
     * The login Intent must carry FLAG_ACTIVITY_CLEAR_TASK.
     */
    private void assertLogin() {
        Intent login = started(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Read on every call so that waits see the backend's updates.
     */
    private Map<String, Object> shop() {
        return backend.account("66-0800000001");
    }

    /**
     * Throws NoSuchElementException when no message has that id.
     */
    private Map<String, Object> message(String id) {
        return backend.collection("messages").stream().filter(m -> id.equals(m.get("id"))).findFirst().get();
    }

    /**
     * Matches a direct child of the list whose text contains the string, unlike the exact-text
     * searches elsewhere.
     */
    private View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Tapping message 702 passes its id as the mid extra. The detail screen then shows the body
     * and title and sets the message status to "1".
     */
    @Test
    public void messageListOpensTheMessageAndMarksItRead() {
        MainActivity main = openMain();
        ViewGroup list = page(main, 2).findViewById(R.id.rv_notification);
        waitFor("messages", () -> shown(list).contains("New payout schedule"));
        row(list, "New payout schedule").findViewById(R.id.ln_item).performClick();
        Intent detail = started(NotificationDetailActivity.class);
        assertEquals("702", detail.getStringExtra("mid"));
        NotificationDetailActivity a = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get();
        waitFor("detail", () -> shown(a).contains("Payouts are now made every Monday and Thursday."));
        assertEquals("New payout schedule", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1", message("702").get("status"));
    }

    /**
     * On opening, the main screen pops up the system notice for message 701 while the badge mv_num
     * reads 2. The dialog's check button opens the detail, after which message 701's status
     * becomes "1".
     */
    @Test
    public void systemNoticePopsUpAndOpensTheNotice() {
        MainActivity main = openMain();
        waitFor("notice", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only if it has a tv_tile view and shows the notice title, so any
            // other dialog is passed over.
            return d != null && d.findViewById(R.id.tv_tile) != null && shown(d.getWindow().getDecorView()).contains("Songkran holiday hours");
        });
        assertEquals("2", ((TextView) main.findViewById(R.id.mv_num)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_check).performClick();
        Intent detail = started(NotificationDetailActivity.class);
        assertEquals("701", detail.getStringExtra("mid"));
        Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup();
        waitFor("read", () -> "1".equals(message("701").get("status")));
    }

    /**
     * The first open sets the alias to the shop id 101 and stores a value under sequence. A second
     * open with that sequence in place leaves the deleted alias unset. Backdating sequence by 25
     * hours makes the next open set the alias again.
     */
    @Test
    public void pushAliasIsSetOnceADay() {
        JPushInterface.deleteAlias(null, 0);
        openMain();
        assertEquals("101", JPushInterface.getAlias());
        assertFalse(pref("sequence").isEmpty());
        JPushInterface.deleteAlias(null, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(JPushInterface.getAlias());
        // Going back 25 hours lies beyond one day, whatever the current hour.
        BaseApplication.getInstance().putSharedPreferencesForCustom("sequence", "" + (System.currentTimeMillis() - 25 * 3600 * 1000L));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("101", JPushInterface.getAlias());
    }

    /**
     * The seeded shop is open with pickup on, and its zero-minimum row is visible but off. Auto
     * print is also off. The app-wide isOpen flag holds the string "true".
     */
    @Test
    public void mineShowsTheShopAndItsSwitches() {
        MainActivity main = openMain();
        View mine = mine(main);
        assertEquals(main.getString(R.string.yingyezhong), ((TextView) mine.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(checked(mine.findViewById(R.id.iv_ziti)));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_qisong).getVisibility());
        assertFalse(checked(mine.findViewById(R.id.iv_qisong)));
        assertFalse(checked(mine.findViewById(R.id.iv_zidong)));
        assertEquals("true", BaseApplication.getInstance().isOpen);
    }

    /** Records the actions sent to the shop status service. */
    public static class ServiceActions {
        /**
         * Each BusinessServiceEventBean posted on EventBus.getDefault() while this is registered
         * adds its action here, in posting order.
         */
        final List<String> actions = new ArrayList<>();

        /**
         * EventBus calls only public subscriber methods.
         */
        @Subscribe
        public void onEvent(BusinessServiceEventBean event) {
            actions.add(event.getAction());
        }
    }

    /**
     * While the shop is open, a screen-off broadcast takes a wake lock. Closing the shop must set
     * yy_status "0", relabel the status and post exactly one "close" action. After that, a
     * screen-off takes no wake lock.
     */
    @Test
    public void closingTheShopStopsWakingTheScreen() {
        MainActivity main = openMain();
        View mine = mine(main);
        // Wake locks are cleared before each broadcast, so getLatestWakeLock reflects only that
        // broadcast.
        ShadowPowerManager.clearWakeLocks();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the broadcast's receiver, which is delivered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        PowerManager.WakeLock lit = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lit != null && lit.isHeld());

        ServiceActions service = new ServiceActions();
        EventBus.getDefault().register(service);
        tap(mine.findViewById(R.id.rl_status));
        waitFor("closed", () -> "0".equals(shop().get("yy_status")));
        waitFor("label", () -> main.getString(R.string.daiyingye).equals(((TextView) mine.findViewById(R.id.tv_status)).getText().toString()));
        assertEquals("false", BaseApplication.getInstance().isOpen);
        // Unregistered before the assert, so later events do not change the list being checked.
        EventBus.getDefault().unregister(service);
        assertEquals(Collections.singletonList("close"), service.actions);
        ShadowPowerManager.clearWakeLocks();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    /**
     * Turning on zero minimum saves zero_ziti "1". Turning pickup off then saves is_ziti "0" and
     * hides the zero-minimum row.
     */
    @Test
    public void pickupSwitchesAreSaved() {
        View mine = mine(openMain());
        tap(mine.findViewById(R.id.iv_qisong));
        waitFor("zero minimum", () -> "1".equals(shop().get("zero_ziti")));
        waitFor("shown", () -> checked(mine.findViewById(R.id.iv_qisong)));
        tap(mine.findViewById(R.id.iv_ziti));
        waitFor("no pickup", () -> "0".equals(shop().get("is_ziti")));
        waitFor("row hidden", () -> mine.findViewById(R.id.rl_qisong).getVisibility() == View.GONE);
    }

    /**
     * Besides saving auto_print "1", the switch sets the app-wide isZidong flag.
     */
    @Test
    public void autoPrintSwitchIsSaved() {
        View mine = mine(openMain());
        tap(mine.findViewById(R.id.iv_zidong));
        waitFor("auto print", () -> "1".equals(shop().get("auto_print")));
        waitFor("shown", () -> checked(mine.findViewById(R.id.iv_zidong)));
        assertTrue(BaseApplication.getInstance().isZidong);
    }

    /**
     * Online payment is saved as soon as it is tapped. The declaration is saved only when the
     * screen is left by back, and its quoted text must come back unchanged in the delcare field.
     */
    @Test
    public void shopInfoSavesOnlinePaymentAndDeclaration() {
        signIn("66-0800000001");
        ShopInfoActivity info = Robolectric.buildActivity(ShopInfoActivity.class).setup().get();
        waitFor("info", () -> shown(info).contains("Thai food") && shown(info).contains("12 Sukhumvit Soi 11, Bangkok"));
        assertTrue(checked(info.findViewById(R.id.iv_online)));
        click(info, R.id.iv_online);
        waitFor("online pay off", () -> "0".equals(shop().get("online_pay")));
        waitFor("shown", () -> !checked(info.findViewById(R.id.iv_online)));
        ((EditText) info.findViewById(R.id.et_declare)).setText("Open late on \"Fridays\"");
        info.findViewById(R.id.iv_back).performClick();
        assertTrue(info.isFinishing());
        waitFor("declaration", () -> "Open late on \"Fridays\"".equals(shop().get("delcare")));
    }

    /**
     * Unlinks the single seeded branch, then links another by choosing Thailand as the area,
     * requesting an SMS code and entering the code the backend recorded. The new branch is stored
     * as shop 103 and is listed once the list activity is paused and resumed.
     */
    @Test
    public void branchShopsAreUnlinkedAndLinkedBySms() {
        signIn("66-0800000001");
        ActivityController<GuanLianListActivity> ctl = Robolectric.buildActivity(GuanLianListActivity.class).setup();
        ViewGroup list = ctl.get().findViewById(R.id.rv_shop);
        waitFor("branches", () -> shown(list).contains("Lotus Home Spa") && shown(list).contains("66-0800000002"));
        row(list, "Lotus Home Spa").findViewById(R.id.iv_delete).performClick();
        waitFor("unlinked", () -> backend.collection("branches").isEmpty());
        waitFor("row gone", () -> !shown(list).contains("Lotus Home Spa"));

        ctl.get().findViewById(R.id.ll_add).performClick();
        GuanLianActivity link = Robolectric.buildActivity(GuanLianActivity.class, started(GuanLianActivity.class)).setup().get();
        link.findViewById(R.id.ll_area).performClick();
        link.findViewById(R.id.ll_tailand).performClick();
        ((EditText) link.findViewById(R.id.et_mobile)).setText("0800000003");
        click(link, R.id.tv_yzm);
        waitFor("sms", () -> backend.lastSmsCode("66-0800000003") != null);
        ((EditText) link.findViewById(R.id.et_name)).setText("Corner Mini Mart");
        ((EditText) link.findViewById(R.id.et_yzm)).setText(backend.lastSmsCode("66-0800000003"));
        click(link, R.id.tv_login);
        waitFor("linked", link::isFinishing);
        assertEquals("103", backend.collection("branches").get(0).get("branch_shop_id"));
        ctl.pause().resume();
        waitFor("listed", () -> shown(list).contains("Corner Mini Mart"));
    }

    /**
     * A made-up code is refused with the backend's message. The code field is cleared, the screen
     * stays open, and branches still holds its one seeded entry.
     */
    @Test
    public void linkingWithAWrongCodeShowsTheServerMessage() {
        signIn("66-0800000001");
        GuanLianActivity link = Robolectric.buildActivity(GuanLianActivity.class).setup().get();
        ((EditText) link.findViewById(R.id.et_mobile)).setText("0800000003");
        ((EditText) link.findViewById(R.id.et_name)).setText("Corner Mini Mart");
        ((EditText) link.findViewById(R.id.et_yzm)).setText("123456");
        click(link, R.id.tv_login);
        waitForToast("wrong verification code");
        assertEquals("", ((EditText) link.findViewById(R.id.et_yzm)).getText().toString());
        assertFalse(link.isFinishing());
        assertEquals(1, backend.collection("branches").size());
    }

    /**
     * Each tap is checked by the launch or toast it causes, and tap() keeps the taps a second
     * apart.
     */
    @Test
    public void mineOpensBankLanguageAndVersionCheck() {
        MainActivity main = openMain();
        View mine = mine(main);
        tap(mine.findViewById(R.id.rl_bank));
        started(BankCardActivity.class);
        tap(mine.findViewById(R.id.ll_pick_langguage));
        started(FirstLanguageActivity.class);
        tap(mine.findViewById(R.id.rl_version));
        waitForToast(main.getString(R.string.right_version));
    }

    /**
     * Logging out empties token, removes the push alias and sets isOpen to "false" before going to
     * login.
     */
    @Test
    public void logoutFromMineClearsTheSessionAndAlias() {
        View mine = mine(openMain());
        assertEquals("101", JPushInterface.getAlias());
        mine.findViewById(R.id.tv_logout).performClick();
        assertEquals("", pref("token"));
        assertNull(JPushInterface.getAlias());
        assertEquals("false", BaseApplication.getInstance().isOpen);
        assertLogin();
    }

    /**
     * Home service, supply chain and group buy each log out from their own mine screen. Group buy
     * clears tuanGouToken instead of token. The idle calls let the tab switch settle before the
     * logout view is looked up.
     */
    @Test
    public void logoutFromTheOtherKindsMineGoesToLogin() {
        signIn("66-0800000002");
        Activity dj = Robolectric.buildActivity(DJMainActivity.class).setup().get();
        dj.findViewById(R.id.rl_mine).performClick();
        dj.findViewById(R.id.tv_logout).performClick();
        assertEquals("", pref("token"));
        assertLogin();

        signIn("66-0800000003");
        Activity gyl = Robolectric.buildActivity(GYLtabbarActivity.class).setup().get();
        ((ViewGroup) gyl.findViewById(R.id.bbl)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        gyl.findViewById(R.id.tv_tuichu).performClick();
        assertEquals("", pref("token"));
        assertLogin();

        signIn("66-0800000004");
        Activity tg = Robolectric.buildActivity(TuanGouMainActivity.class).setup().get();
        tg.findViewById(R.id.rl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tg.findViewById(R.id.ln_login_out).performClick();
        assertEquals("", pref("tuanGouToken"));
        assertLogin();
    }

    /**
     * The stored token is replaced by one the backend rejects. Opening the main screen must then
     * clear it and go to login.
     */
    @Test
    public void expiredSessionLogsOut() {
        signIn("66-0800000001");
        BaseApplication.getInstance().putSharedPreferencesForCustom("token", "expired-token");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("token cleared", () -> pref("token").isEmpty());
        assertLogin();
    }

    /**
     * Calls the private handleException on the installed default handler, so that handler must be
     * a CrashHandler. The report file lands in the external cache dir with storage marked mounted.
     * The upload job must send it tagged with shop id 101 and then delete the file.
     */
    @Test
    public void crashReportIsUploadedAndDeleted() throws Exception {
        signIn("66-0800000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Method write = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        write.setAccessible(true);
        write.invoke(Thread.getDefaultUncaughtExceptionHandler(), new IllegalStateException("boom in the kitchen"));
        File dir = app().getExternalCacheDir();
        File[] logs = dir.listFiles((d, n) -> n.endsWith("_crash_report.log"));
        assertEquals(1, logs.length);
        CrashJobBusiness.getInstance().upLoadAppExceptionLog();
        waitFor("uploaded", () -> backend.errorLogs().stream().anyMatch(l -> l.contains("IllegalStateException: boom in the kitchen") && l.contains("\"shop_id\":\"101\"")));
        waitFor("deleted", () -> !logs[0].exists());
    }
}
