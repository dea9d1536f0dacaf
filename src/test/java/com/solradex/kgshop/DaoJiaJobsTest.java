/*
 * Drives the home-service merchant app's screens under Robolectric and checks both what they show
 * and the rows the backend holds afterwards. Every test starts signed in to one account via the
 * @Before method, then opens activities with Robolectric. It follows navigation by reading the
 * next started intent and opening that activity from it. Picker results are handed back with
 * receiveResult. Small helpers find list rows, dialogs, popups and fragments by walking view and
 * fragment trees, and read or write private activity fields by reflection where a screen's upload
 * or state can't be reached through views.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.DaoJia.DJMainActivity;
import com.solradex.kgshop.DaoJia.DJOrder.DJChangOrderActivity;
import com.solradex.kgshop.DaoJia.DJOrder.DJOrderListFragment;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiActivity;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JsXinZengActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.DjHuoDongActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.ManJian.DjManActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.ShouDan.DjShouActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou.DjFuWuActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou.DjZheKouActivity;
import com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou.DjZheKouCreateActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.AddFuWuActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.AddJiShiActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuActivity;
import com.solradex.kgshop.DaoJia.Mine.DjShopInfoActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanGouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan.LingJuanCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManFan.ManFanActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng.ManZengActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShangPinActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-service merchant's jobs (JOBS.md section 6), through its screens against the stand-in. */
public class DaoJiaJobsTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts from a signed-in session for the same account
     * that the later backend.account lookups read.
     */
    @Before
    public void signInHomeService() {
        signIn("66-0800000002");
    }

    /**
     * Builds the activity and drives it through setup(), so its views exist and its first loads
     * have been started before the test touches it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Extras come as key, value pairs: open(X.class, "order_id", "60002") puts order_id=60002 on
     * the intent. An odd number of strings makes extras[i + 1] run past the end and throw.
     */
    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    /**
     * Takes the intent the app most recently asked to start and fails unless it targets the
     * expected class. The returned intent is what the callers pass to open() and receiveResult().
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Matches on String.valueOf of the stored value, so a numeric id and the string "60001"
     * compare equal. Returns null when no row matches, so a chained get() then throws.
     */
    private Map<String, Object> row(String coll, String key, String id) {
        for (Map<String, Object> m : backend.collection(coll)) {
            if (id.equals(String.valueOf(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    /**
     * Newest row of the collection, taken as the one a create flow just added. It expects the
     * collection to hold at least one row.
     */
    private Map<String, Object> last(String coll) {
        List<Map<String, Object>> all = backend.collection(coll);
        return all.get(all.size() - 1);
    }

    /** The list item (a child of the list) that shows the text. */
    private View item(RecyclerView list, String text) {
        // Only children the RecyclerView has laid out are checked, so a row scrolled out of view
        // is not found. hubRow scrolls for that reason. Matching is by containment, and the first
        // attached row holding the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Waits under the label of the text until some attached row of the list shows it.
     */
    private void waitForItem(RecyclerView list, String text) {
        waitFor(text, () -> item(list, text) != null);
    }

    /**
     * Fails if the view has no click listener, since performClick then returns false.
     */
    private void tap(View itemView, int id) {
        assertTrue(itemView.findViewById(id).performClick());
    }



    /**
     * Depth-first, pre-order walk that checks the root itself first, so get(0) is the first match
     * in tree order. Dialogs are searched this way because their pickers and buttons have no ids
     * the test uses.
     */
    private static <T extends View> List<T> views(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Sets the first wheel of the open picker (unless value is null) and taps its submit button. */
    private void pick(Integer value) {
        // Uses the most recently shown dialog, so it must be called right after the tap that opens
        // the picker.
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // With null the wheel keeps the value it opened with, which accepts the picker's default.
        if (value != null) {
            views(root, NumberPicker.class, new ArrayList<>()).get(0).setValue(value);
        }
        // Index 1 is the second Button in tree order inside the dialog. The pickers used here have
        // it as the submit button.
        views(root, Button.class, new ArrayList<>()).get(1).performClick();
    }

    /**
     * Finds the order list fragment whose "index" argument equals the status code, such as "2",
     * and returns its rv_order list. Fragments without a created view are skipped, so only a tab
     * that has been inflated qualifies.
     */
    private RecyclerView orders(FragmentActivity main, String status) {
        List<Fragment> all = new ArrayList<>();
        // The order lists are nested inside other fragments, so the search has to walk child
        // fragment managers as well as the activity's own.
        collect(main.getSupportFragmentManager(), all);
        for (Fragment f : all) {
            if (f instanceof DJOrderListFragment && status.equals(f.getArguments().getString("index")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_order);
            }
        }
        // No inflated list for that status, such as a code that no tab uses.
        throw new AssertionError("no order list " + status);
    }

    /**
     * Adds each fragment before its children, recursing through every level of
     * getChildFragmentManager.
     */
    private static void collect(FragmentManager fm, List<Fragment> into) {
        for (Fragment f : fm.getFragments()) {
            into.add(f);
            collect(f.getChildFragmentManager(), into);
        }
    }

    private FragmentActivity main() {
        return open(DJMainActivity.class);
    }

    /**
     * Idling the main looper first lets a dialog posted by the tap actually show, so
     * getLatestDialog returns it rather than an older one.
     */
    private void confirmDialog() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick());
    }

    /**
     * Writes eight fixed bytes to a new temp file with a .png suffix. Upload code that only needs
     * an existing file with that name can then read it.
     */
    private File picture() throws Exception {
        File f = File.createTempFile("pick", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        return f;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * is not found and ends in an AssertionError.
     */
    private static Object get(Object target, String field) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Writes a private field directly, for screens whose upload reads a file chosen through a
     * picker the test can't drive.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    // ---- orders ----

    @Test
    public void ordersAreListedByStatus() {
        // Each status tab loads separately, so each list is awaited before the first assertion
        // reads it.
        FragmentActivity main = main();
        waitForItem(orders(main, "1"), "60002");
        waitForItem(orders(main, "2"), "60001");
        waitForItem(orders(main, "8"), "60003");
        assertTrue(shown(item(orders(main, "1"), "60002")).contains("Aroma oil massage  X1"));
        assertTrue(shown(item(orders(main, "8"), "60003")).contains("Pim"));
        // Status "3" has no seeded orders, so its list is expected to show no rows.
        assertEquals(0, orders(main, "3").getChildCount());
    }

    @Test
    public void acceptingAnOrderMovesItToInService() {
        // Confirming on a status-2 order should move it to status 3 in the backend and in the "3"
        // tab.
        FragmentActivity main = main();
        RecyclerView waiting = orders(main, "2");
        waitForItem(waiting, "60001");
        tap(item(waiting, "60001"), R.id.tv_querendingdan);
        confirmDialog();
        waitForItem(orders(main, "3"), "60001");
        assertEquals("3", row("dj_orders", "order_id", "60001").get("status"));
        // Checked on the adapter rather than attached children, so a row still on screen after a
        // removal would not pass.
        assertEquals(0, waiting.getAdapter().getItemCount());
    }

    @Test
    public void cancellingAnOrderRefundsIt() {
        // The refund button goes through the same confirm dialog and should leave the order in
        // status 9.
        FragmentActivity main = main();
        RecyclerView waiting = orders(main, "2");
        waitForItem(waiting, "60001");
        tap(item(waiting, "60001"), R.id.tv_quxiaobingtongyituikuan);
        confirmDialog();
        waitForItem(orders(main, "9"), "60001");
        assertEquals("9", row("dj_orders", "order_id", "60001").get("status"));
    }

    @Test
    public void acceptingAnOrderRefundedMeanwhileShowsItsState() {
        // Two main activities load the same waiting order. After one refunds it, the other still
        // shows the old row.
        FragmentActivity stale = main();
        waitForItem(orders(stale, "2"), "60001");
        FragmentActivity other = main();
        waitForItem(orders(other, "2"), "60001");
        tap(item(orders(other, "2"), "60001"), R.id.tv_quxiaobingtongyituikuan);
        confirmDialog();
        // The refund must land in the backend before the stale screen acts, or the accept would
        // hit a status-2 order.
        waitFor("refunded", () -> "9".equals(row("dj_orders", "order_id", "60001").get("status")));
        tap(item(orders(stale, "2"), "60001"), R.id.tv_querendingdan);
        confirmDialog();
        // The server's answer names the order's new state instead of accepting it.
        waitForToast("this order is now: Refunded");
    }

    @Test
    public void changingAnOrdersTimeTechnicianAndAmount() {
        // Opens the edit screen for one order and waits until its current technician has loaded.
        DJChangOrderActivity change = open(DJChangOrderActivity.class, "order_id", "60002");
        waitFor("order", () -> shown(change).contains("Tom"));
        change.findViewById(R.id.iv_wufurenyuan).performClick();
        Intent pickTech = next(JiShiActivity.class);
        JiShiActivity techs = open(JiShiActivity.class, pickTech);
        RecyclerView list = techs.findViewById(R.id.rl_view);
        waitForItem(list, "Pim");
        tap(item(list, "Pim"), R.id.ll_item);
        // Hands the technician list's own result code and intent back to the edit screen, as the
        // system would on finishing.
        shadowOf(change).receiveResult(pickTech, shadowOf(techs).getResultCode(), shadowOf(techs).getResultIntent());
        change.findViewById(R.id.iv_jine).performClick();
        // The amount dialog is read straight after the tap that shows it.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_number)).setText("950");
        amount.findViewById(R.id.tv_queding).performClick();
        // Picking next year on the first wheel keeps the reservation in the future. The assertion
        // then only needs the saved time to start with that year and a dash, such as "2031-" when
        // the current year is 2030.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        change.findViewById(R.id.iv_yue_time).performClick();
        pick(nextYear);
        change.findViewById(R.id.tv_baocun).performClick();
        // All three edits are saved together, so the order row is polled until technician, amount
        // and time all match.
        waitFor("saved", () -> {
            Map<String, Object> o = row("dj_orders", "order_id", "60002");
            return "901".equals(o.get("technician_id")) && "950.00".equals(o.get("amount")) && String.valueOf(o.get("reserve_time")).startsWith(nextYear + "-");
        });
    }

    // ---- shop ----

    @Test
    public void dashboardShowsTodaysTakingsAndLoadsSupport() {
        // Switches to the shop tab and waits for two takings figures from the seeded data.
        FragmentActivity main = main();
        click(main, R.id.rl_shop);
        waitFor("today", () -> shown(main).contains("610.00") && shown(main).contains("860.00"));
        // Loading the shop tab is also expected to store support settings under the "wework"
        // preferences, with a corp_id entry.
        assertTrue(pref("wework").contains("corp_id"));
    }

    @Test
    public void editingAServiceAndAssigningItsTechnicians() {
        // The list shows at least two services. The edit button on one opens the edit screen
        // through an intent.
        FuWuActivity services = open(FuWuActivity.class);
        RecyclerView list = services.findViewById(R.id.rv_food);
        waitForItem(list, "Foot reflexology");
        assertNotNull(item(list, "Thai massage"));
        tap(item(list, "Foot reflexology"), R.id.tv_bianji);
        AddFuWuActivity edit = open(AddFuWuActivity.class, next(AddFuWuActivity.class));
        waitFor("service", () -> text(edit, R.id.et_fuwumingcheng).equals("Foot reflexology"));
        // The linked technicians field lists names each followed by a comma.
        assertEquals("Kanya,", text(edit, R.id.et_guanlianjishi));
        assertEquals("Massage", text(edit, R.id.et_fenlei));
        edit.findViewById(R.id.et_guanlianjishi).performClick();
        Intent choose = next(AddJiShiActivity.class);
        AddJiShiActivity picker = open(AddJiShiActivity.class, choose);
        RecyclerView technicians = picker.findViewById(R.id.rl_view);
        waitForItem(technicians, "Pim");
        tap(item(technicians, "Pim"), R.id.ll_item);
        picker.findViewById(R.id.text_xz).performClick();
        // Passes RESULT_OK explicitly with the picker's result intent, which replaces the linked
        // technician with the one ticked.
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Pim,", text(edit, R.id.et_guanlianjishi));
        type(edit, R.id.et_fuwumingcheng, "Foot spa");
        edit.findViewById(R.id.tv_baocun).performClick();
        waitFor("saved", () -> "Foot spa".equals(row("dj_serves", "serve_id", "803").get("title")));
        // Waiting for finish before reading technician_ids makes sure the whole save has
        // completed.
        waitFor("closed", edit::isFinishing);
        assertEquals(List.of("901"), row("dj_serves", "serve_id", "803").get("technician_ids"));
    }

    @Test
    public void addingAService() throws Exception {
        AddFuWuActivity add = open(AddFuWuActivity.class);
        add.findViewById(R.id.et_fenlei).performClick();
        // The category popup only works once the screen is registered on the default EventBus and
        // the popup row exists, so both are awaited before the tap.
        waitFor("categories", () -> org.greenrobot.eventbus.EventBus.getDefault().isRegistered(add) && popupItem("Cleaning") != null);
        popupItem("Cleaning").performClick();
        waitFor("category", () -> text(add, R.id.et_fenlei).equals("Cleaning"));
        type(add, R.id.et_fuwumingcheng, "Deep clean");
        type(add, R.id.et_fuwujianjie, "Whole flat");
        type(add, R.id.et_fuwushuoming, "Two cleaners, three hours");
        type(add, R.id.et_fuwujiage, "1200");
        type(add, R.id.et_fuwudanwei, "3 h");
        type(add, R.id.et_paixu, "4");
        // Kinds 1 to 3 cover the upload slots. The wait below expects one cover URL plus two
        // entries in each of the two photo lists.
        for (int kind = 1; kind <= 3; kind++) {
            add.upload(kind, picture());
        }
        RecyclerView week = add.findViewById(R.id.rv_week);
        waitFor("uploads", () -> get(add, "fengmianphotourl") != null && ((List<?>) get(add, "photoList")).size() == 2
                && ((List<?>) get(add, "photo_fengmian_List")).size() == 2);
        // Child 5 of the week list selects one weekday, and ll_add then adds a time period row for
        // it.
        week.getChildAt(5).findViewById(R.id.ll_click).performClick();
        add.findViewById(R.id.ll_add).performClick();
        // Idle so the new period row is laid out before getChildAt(0) reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView times = add.findViewById(R.id.rv_time);
        times.getChildAt(0).findViewById(R.id.tv_end).performClick();
        // The value 34 on the end picker is what the assertion below expects to be stored as
        // end_at=17:00.
        pick(34);
        add.findViewById(R.id.tv_baocun).performClick();
        waitFor("added", add::isFinishing);
        Map<String, Object> s = last("dj_serves");
        assertEquals("Deep clean", s.get("title"));
        // The chosen category is stored by id, and the price is sent with two decimals, so 1200
        // becomes "1200.00".
        assertEquals("12", s.get("category_id"));
        assertEquals("1200.00", s.get("price"));
        assertTrue(String.valueOf(s.get("serve_time")), String.valueOf(s.get("serve_time")).contains("end_at=17:00"));
    }

    /**
     * Looks in every window, not only dialogs, because the category list opens in a popup window.
     * A match needs both the exact text and the tv_pick id.
     */
    private View popupItem(String title) {
        for (View root : windows()) {
            for (TextView t : views(root, TextView.class, new ArrayList<>())) {
                if (title.contentEquals(t.getText()) && t.getId() == R.id.tv_pick) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Collects the root view of each window registered with WindowManagerGlobal, which includes
     * popup windows that ShadowDialog doesn't track.
     */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        android.view.WindowManagerGlobal wm = android.view.WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            out.add(wm.getRootView(name));
        }
        return out;
    }

    // ---- technicians ----

    @Test
    public void disablingAndEditingATechnician() {
        // Disabling one technician should show a toast, store closed "1" and swap that row's
        // button to the enable one.
        JiShiActivity techs = open(JiShiActivity.class);
        RecyclerView list = techs.findViewById(R.id.rl_view);
        waitForItem(list, "Kanya");
        tap(item(list, "Pim"), R.id.tv_tingyong);
        waitForToast("technician disabled");
        assertEquals("1", row("dj_technicians", "technician_id", "901").get("closed"));
        waitFor("enable shown", () -> item(list, "Pim").findViewById(R.id.tv_qiyong).getVisibility() == View.VISIBLE);
        tap(item(list, "Kanya"), R.id.tv_bianji);
        JsXinZengActivity edit = open(JsXinZengActivity.class, next(JsXinZengActivity.class));
        waitFor("technician", () -> text(edit, R.id.et_mingcheng).equals("Kanya"));
        type(edit, R.id.et_touxian, "Reflexology, 8 years");
        // The title list opens as a popup window, so it is read from the latest popup after
        // idling, not from a dialog.
        edit.findViewById(R.id.et_zhicheng).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView titles = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_data);
        item(titles, "师傅").findViewById(R.id.tv_pick).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("师傅", text(edit, R.id.et_zhicheng));
        edit.findViewById(R.id.tv_baocun).performClick();
        waitFor("saved", edit::isFinishing);
        // The edited technician keeps its stored avatar while the tags and title id change.
        Map<String, Object> t = row("dj_technicians", "technician_id", "902");
        assertEquals("Reflexology, 8 years", t.get("tags"));
        assertEquals("2", t.get("title_id"));
        assertEquals("https://img1.merchant-app.example/tech/902.png", t.get("avatar"));
    }

    @Test
    public void addingATechnicianNeedsAValidServicePeriod() throws Exception {
        // The photos are set by reflection and uploaded directly. The wait checks for one health
        // photo URL and two entries in photoList.
        JsXinZengActivity add = open(JsXinZengActivity.class);
        type(add, R.id.et_mingcheng, "Dao");
        type(add, R.id.et_pingjia, "Friendly");
        type(add, R.id.et_touxian, "Thai massage");
        type(add, R.id.et_paixu, "3");
        type(add, R.id.et_xiangqing, "Trained at Wat Pho");
        set(add, "photo", picture());
        add.upload();
        set(add, "photo_jiankang", picture());
        add.uploadjiankang();
        waitFor("uploads", () -> get(add, "hpotourl") != null && ((List<?>) get(add, "photoList")).size() == 2);
        ((RecyclerView) add.findViewById(R.id.rv_week)).getChildAt(0).findViewById(R.id.ll_click).performClick();
        add.findViewById(R.id.ll_add).performClick();
        add.findViewById(R.id.tv_baocun).performClick();
        waitForToast("each service period must start before it ends");
        // Idle so the refusal's effects run before the period row is read and edited.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((RecyclerView) add.findViewById(R.id.rv_time)).getChildAt(0).findViewById(R.id.tv_end).performClick();
        // 24 on the end picker is expected to give end_at=12:00, making the period 00:00-12:00 on
        // week 1.
        pick(24);
        add.findViewById(R.id.tv_baocun).performClick();
        waitFor("added", add::isFinishing);
        Map<String, Object> t = last("dj_technicians");
        assertEquals("Dao", t.get("name"));
        // A newly added technician is stored as not closed.
        assertEquals("0", t.get("closed"));
        assertTrue(String.valueOf(t.get("serve_time")).contains("week=1, time=[{start_at=00:00, end_at=12:00}]"));
    }

    // ---- promotions ----

    @Test
    public void promotionsHubShowsWhatRuns() {
        // The hub lists promotion kinds. A running one shows tv_xiangqing and one not set up shows
        // tv_shezhi.
        DjHuoDongActivity hub = open(DjHuoDongActivity.class);
        RecyclerView list = hub.findViewById(R.id.rv_huodong);
        waitForItem(list, "限时折扣");
        assertEquals(View.VISIBLE, item(list, "满减活动").findViewById(R.id.tv_xiangqing).getVisibility());
        assertEquals(View.VISIBLE, item(list, "首单立减").findViewById(R.id.tv_shezhi).getVisibility());
        tap(item(list, "满减活动"), R.id.rl_click);
        // A tap on a running row should open its detail screen with its ID and type "1".
        Intent detail = next(DjManActivity.class);
        assertEquals("1", detail.getStringExtra("ID"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void hubRefusedByTheServerOffersARetry() {
        // After backend.reset() the hub is expected to fall into its error state and show the
        // multistate_error text.
        backend.reset();
        DjHuoDongActivity hub = open(DjHuoDongActivity.class);
        waitFor("error state", () -> shown(hub).contains(hub.getString(R.string.multistate_error)));
    }

    /** The hub's row of the promotion, scrolled into view once the hub has loaded its seven kinds. */
    private View hubRow(RecyclerView hub, String title) {
        // The hub must report all 7 kinds before scrolling. Otherwise the scroll loop could end
        // before the row exists.
        waitFor("hub", () -> hub.getAdapter() != null && hub.getAdapter().getItemCount() == 7);
        // Scrolls one position at a time, idling each step so the row is laid out, and stops as
        // soon as the title is attached. At most 7 steps are taken.
        for (int p = 0; p < 7 && item(hub, title) == null; p++) {
            hub.scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The failure message includes the list's shown text, which helps when a title is missing.
        assertNotNull(title + " in " + shown(hub), item(hub, title));
        return item(hub, title);
    }

    /** Opens a new hub, checks that the promotion is not set up yet and opens its screen from its row. */
    private <T extends Activity> T fromHub(String title, Class<T> screen) {
        // A fresh hub is opened for each promotion, so its row shows the state left by the
        // previous create.
        View row = hubRow(open(DjHuoDongActivity.class).findViewById(R.id.rv_huodong), title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_shezhi).getVisibility());
        tap(row, R.id.rl_click);
        // Opens the screen the row tap asked for and hands it back typed.
        return open(screen, next(screen));
    }

    /** Picks today as the start and the end day, and the time section 14:00-17:00 where the screen has one. */
    private void pickPeriod(Activity screen) {
        // Both date pickers are accepted with their defaults.
        screen.findViewById(R.id.rl_start).performClick();
        pick(null);
        screen.findViewById(R.id.rl_end).performClick();
        pick(null);
        // Screens without a time section have no tv_sjd view, and findViewById then returns null.
        if (screen.findViewById(R.id.tv_sjd) != null) {
            ((RecyclerView) screen.findViewById(R.id.rv_week)).getChildAt(0).findViewById(R.id.ll_click).performClick();
            screen.findViewById(R.id.tv_sjd).performClick();
            // The second wheel is set to 68 by hand, then pick sets the first to 56 and submits.
            // Together these give the period given in the method comment.
            views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(1).setValue(68);
            pick(56);
        }
        // Lets everything the pickers posted run before the caller continues.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens the picker from the screen's add button, ticks the row that shows the text and hands the choice back. */
    private <T extends Activity> void pickRow(Activity screen, Class<T> picker, String text, int tick) {
        // The picker's own result code is passed back, so a picker that sets no OK result leaves
        // the screen unchanged.
        screen.findViewById(R.id.tv_addyh).performClick();
        Intent intent = next(picker);
        T chooser = open(picker, intent);
        // The list id and the confirm button text_qd are shared by the pickers used here.
        RecyclerView list = chooser.findViewById(R.id.rv_food);
        waitForItem(list, text);
        tap(item(list, text), tick);
        chooser.findViewById(R.id.text_qd).performClick();
        shadowOf(screen).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void couponAddOnAndGiftPromotionsAreSetUpFromTheHub() {
        // Four promotion kinds are set up in sequence, each from a fresh hub and each finishing on
        // save.
        ManFanActivity manfan = fromHub("满返券", ManFanActivity.class);
        pickPeriod(manfan);
        type(manfan, R.id.text_ddje, "300");
        type(manfan, R.id.text_jmz, "30");
        type(manfan, R.id.text_sytj, "150");
        manfan.findViewById(R.id.text_yxq).performClick();
        // The validity picker's first wheel is set to 6 before creating.
        pick(6);
        manfan.findViewById(R.id.tv_create).performClick();
        waitFor("spend-and-get-coupon saved", manfan::isFinishing);

        LingJuanCreateActivity coupon = fromHub("领券活动", LingJuanCreateActivity.class);
        pickPeriod(coupon);
        // ll_xinke is toggled before the quantity fields are filled. The idle lets its effects
        // settle before the next fields are typed.
        coupon.findViewById(R.id.ll_xinke).performClick();
        type(coupon, R.id.edit_ffsl, "200");
        type(coupon, R.id.edit_mrxl, "1");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(coupon, R.id.text_jmz, "10");
        type(coupon, R.id.text_sytj, "99");
        coupon.findViewById(R.id.text_yxq).performClick();
        pick(2);
        coupon.findViewById(R.id.tv_create).performClick();
        waitFor("claimable coupon saved", coupon::isFinishing);

        ManZengActivity gift = fromHub("满赠优惠", ManZengActivity.class);
        type(gift, R.id.et_name, "Free herbal tea");
        pickPeriod(gift);
        // The gift screen's add button is clicked directly rather than through pickRow, and its
        // effects are idled before the amount is typed.
        gift.findViewById(R.id.tv_addyh).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(gift, R.id.et_all, "600");
        type(gift, R.id.et_beizhu, "Herbal tea");
        gift.findViewById(R.id.tv_create).performClick();
        waitFor("free gift saved", gift::isFinishing);

        HuanGouCreateActivity addOn = fromHub("超值换购", HuanGouCreateActivity.class);
        type(addOn, R.id.et_name, "Compress add-on");
        pickPeriod(addOn);
        type(addOn, R.id.et_jedd, "500");
        // The add-on item is ticked through its ll_click view in the product picker.
        pickRow(addOn, ShangPinActivity.class, "Herbal compress", R.id.ll_click);
        type(addOn, R.id.et_yhjg, "60");
        addOn.findViewById(R.id.tv_create).performClick();
        waitFor("bargain add-on saved", addOn::isFinishing);

        // A single final hub is expected to show all four as running, each checked by scrolling to
        // its row.
        RecyclerView hub = open(DjHuoDongActivity.class).findViewById(R.id.rv_huodong);
        for (String title : List.of("满返券", "领券活动", "满赠优惠", "超值换购")) {
            assertEquals(title, View.VISIBLE, hubRow(hub, title).findViewById(R.id.tv_xiangqing).getVisibility());
        }
    }

    @Test
    public void firstOrderPromotionIsCreatedShownAndClosed() {
        // Type "0" opens the screen in create mode. The end date is set one year ahead so the
        // promotion is still running when the hub checks it.
        DjShouActivity create = open(DjShouActivity.class, "type", "0");
        create.findViewById(R.id.rl_start).performClick();
        pick(null);
        create.findViewById(R.id.rl_end).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1);
        type(create, R.id.et_money, "30");
        create.findViewById(R.id.tv_create).performClick();
        waitFor("created", create::isFinishing);
        DjHuoDongActivity hub = open(DjHuoDongActivity.class);
        RecyclerView list = hub.findViewById(R.id.rv_huodong);
        // The row must both exist and show tv_xiangqing, which marks the promotion as running.
        waitFor("running", () -> item(list, "首单立减") != null && item(list, "首单立减").findViewById(R.id.tv_xiangqing).getVisibility() == View.VISIBLE);
        tap(item(list, "首单立减"), R.id.rl_click);
        DjShouActivity detail = open(DjShouActivity.class, next(DjShouActivity.class));
        // startsWith allows the stored amount to come back with decimals, such as "30.00".
        waitFor("detail", () -> text(detail, R.id.et_money).startsWith("30"));
        detail.findViewById(R.id.text_cx).performClick();
        waitFor("closed", detail::isFinishing);
    }

    @Test
    public void fullReductionIsClosedThenCreated() {
        // Type "1" with ID "1" opens an existing full-reduction promotion. The wait checks its
        // rule amounts as shown, with one decimal.
        DjManActivity detail = open(DjManActivity.class, "type", "1", "ID", "1");
        waitFor("rules", () -> shown(detail).contains("1000.0") && shown(detail).contains("100.0"));
        detail.findViewById(R.id.text_cx).performClick();
        waitForToast("promotion closed");
        // Closing sets the stored status to "0".
        assertEquals("0", row("dj_huodongs", "huodong_id", "1").get("status"));
        DjManActivity create = open(DjManActivity.class, "type", "0");
        create.findViewById(R.id.rl_start).performClick();
        pick(null);
        create.findViewById(R.id.rl_end).performClick();
        pick(null);
        // Adds one rule row, and the idle lets it be laid out before child 0 is read.
        create.findViewById(R.id.tv_addhd).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View rule = ((RecyclerView) create.findViewById(R.id.rv_huodong)).getChildAt(0);
        ((EditText) rule.findViewById(R.id.et_all)).setText("50");
        ((EditText) rule.findViewById(R.id.et_jian)).setText("80");
        create.findViewById(R.id.tv_create).performClick();
        waitForToast("each rule needs an order amount above its reduction");
        ((EditText) rule.findViewById(R.id.et_all)).setText("800");
        // The same rule view is reused with 800 against 80, which passes. The config is stored
        // with doubles, such as 800.0.
        create.findViewById(R.id.tv_create).performClick();
        waitFor("created", create::isFinishing);
        Map<String, Object> h = last("dj_huodongs");
        assertEquals("manjian", h.get("key"));
        assertEquals("[{order_amount=800.0, coupon_amount=80.0}]", String.valueOf(h.get("config")));
    }

    /** A new time-limited discount with the name, the pickers' default dates, Thai massage and one weekday. */
    private DjZheKouCreateActivity newDiscount(String name) {
        // Type "0" is create mode. Both date pickers keep their defaults, and child 5 of the week
        // list selects one weekday.
        DjZheKouCreateActivity create = open(DjZheKouCreateActivity.class, "type", "0");
        type(create, R.id.et_name, name);
        create.findViewById(R.id.rl_start).performClick();
        pick(null);
        create.findViewById(R.id.rl_end).performClick();
        pick(null);
        pickRow(create, DjFuWuActivity.class, "Thai massage", R.id.iv_check);
        ((RecyclerView) create.findViewById(R.id.rv_week)).getChildAt(5).findViewById(R.id.ll_click).performClick();
        return create;
    }

    @Test
    public void timeLimitedDiscountIsCreatedEditedAndClosed() {
        DjZheKouCreateActivity create = newDiscount("Rainy season");
        create.findViewById(R.id.tv_sjd).performClick();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>()).get(1).setValue(68);
        pick(56);
        // The first product row's discount field, which holds the service ticked in newDiscount.
        EditText discount = ((RecyclerView) create.findViewById(R.id.rv_sp)).getChildAt(0).findViewById(R.id.et_yhjg);
        // 10 is refused with a toast naming the service, while 8 is accepted below.
        discount.setText("10");
        create.findViewById(R.id.tv_create).performClick();
        waitForToast("the discount of Thai massage is not valid");
        discount.setText("8");
        create.findViewById(R.id.tv_create).performClick();
        waitFor("created", create::isFinishing);
        Map<String, Object> h = last("dj_huodongs");
        assertEquals("discount", h.get("key"));
        // Opens the detail by the new row's huodong_id, with type "1" for an existing promotion.
        DjZheKouActivity detail = open(DjZheKouActivity.class, "type", "1", "ID", String.valueOf(h.get("huodong_id")));
        waitFor("detail", () -> shown(detail).contains("Rainy season") && shown(detail).contains("Thai massage"));
        detail.findViewById(R.id.tv_change).performClick();
        DjZheKouCreateActivity edit = open(DjZheKouCreateActivity.class, next(DjZheKouCreateActivity.class));
        // Waits for both the name and the single product row, so the edit screen has fully loaded
        // before the save.
        waitFor("loaded", () -> text(edit, R.id.et_name).equals("Rainy season") && ((RecyclerView) edit.findViewById(R.id.rv_sp)).getChildCount() == 1);
        // The time section picked at creation comes back unchanged in the edit screen.
        assertEquals("14:00-17:00", text(edit, R.id.tv_sjd));
        type(edit, R.id.et_name, "Rainy season sale");
        edit.findViewById(R.id.tv_create).performClick();
        waitFor("edited", edit::isFinishing);
        assertEquals("Rainy season sale", row("dj_huodongs", "huodong_id", String.valueOf(h.get("huodong_id"))).get("title"));
        // The edit keeps period_times as 14:00 to 17:00 while only the title changes.
        assertEquals("{stime=14:00, ltime=17:00}", String.valueOf(row("dj_huodongs", "huodong_id", String.valueOf(h.get("huodong_id"))).get("period_times")));
        // The detail activity is still open after the edit screen finishes, so closing goes
        // through it.
        detail.findViewById(R.id.tv_close).performClick();
        waitFor("closed", detail::isFinishing);
        assertEquals("0", row("dj_huodongs", "huodong_id", String.valueOf(h.get("huodong_id"))).get("status"));
    }

    @Test
    public void reductionDiscountIsSentAsTyped() {
        DjZheKouCreateActivity create = newDiscount("Weekday deal");
        // iv_jianjia switches the discount to the reduction kind, and the idle lets the rows
        // re-render before the field is set.
        create.findViewById(R.id.iv_jianjia).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) ((RecyclerView) create.findViewById(R.id.rv_sp)).getChildAt(0).findViewById(R.id.et_yhjg)).setText("100");
        create.findViewById(R.id.tv_create).performClick();
        waitFor("created", create::isFinishing);
        // The trailing comma in the match makes sure 100 was sent exactly as typed, so a value
        // rewritten as 100.00 or 10 does not pass.
        assertTrue(String.valueOf(last("dj_huodongs").get("products")).contains("discount_value=100,"));
    }

    @Test
    public void aServiceIsAddedThoughItsIdIsInAnotherRowsText() {
        // Types "802" into the first row's et_kc field, then adds a second service. The add must
        // still give two rows, however that text compares with the new service.
        DjZheKouCreateActivity create = newDiscount("Two services");
        RecyclerView rows = create.findViewById(R.id.rv_sp);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_kc)).setText("802");
        pickRow(create, DjFuWuActivity.class, "Aroma oil massage", R.id.iv_check);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    // ---- mine ----

    @Test
    public void mineClosesTheShopAndSetsHoursAndDistanceFee() {
        FragmentActivity main = main();
        // Switches to the mine tab and waits for the shop's name to load.
        click(main, R.id.rl_mine);
        waitFor("mine", () -> shown(main).contains("Lotus Home Spa"));
        click(main, R.id.rl_status);
        // The status toggle should store yy_status "0" and then show the daiyingye label.
        waitFor("closed", () -> "0".equals(backend.account("66-0800000002").get("yy_status")));
        waitFor("shown closed", () -> text(main, R.id.tv_status).equals(main.getString(R.string.daiyingye)));
        main.findViewById(R.id.rl_payed_after_hour_start).performClick();
        // The first wheel set to 5 is expected to be stored as payed_after_hour_start "5".
        pick(5);
        waitFor("hours", () -> "5".equals(backend.account("66-0800000002").get("payed_after_hour_start")));
        main.findViewById(R.id.tv_lufei).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        ((EditText) fee.findViewById(R.id.et_number)).setText("15");
        // The fee dialog's confirm is pressed through slowTap and not performClick straight away.
        slowTap(fee.findViewById(R.id.tv_queding));
        waitFor("fee", () -> "15".equals(backend.account("66-0800000002").get("distance_amount")));
        waitFor("fee shown", () -> text(main, R.id.tv_lufei).endsWith("15"));
    }

    /**
     * Moves the main looper's clock on by 1100 ms and lets about one second of real time pass
     * before clicking. Code that checks the time since an earlier event by either clock then sees
     * more than a second gone.
     */
    private void slowTap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt during the sleep fails the test instead of clicking early.
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
    }

    @Test
    public void shopInfoSavesContactAndOnlinePayment() {
        // Waits for the loaded address, so the later toggle and edit act on fetched data.
        DjShopInfoActivity info = open(DjShopInfoActivity.class);
        waitFor("info", () -> text(info, R.id.tv_addr).equals("88 Silom Rd, Bangkok"));
        // The online-payment toggle goes through slowTap and should store online_pay "1".
        slowTap(info.findViewById(R.id.iv_online));
        waitFor("online pay", () -> "1".equals(backend.account("66-0800000002").get("online_pay")));
        type(info, R.id.et_declare, "Spa and massage at home, 7 days a week.");
        // Leaving through the back button is what saves the typed intro, checked against the
        // backend afterwards.
        info.findViewById(R.id.iv_back).performClick();
        waitFor("saved", () -> "Spa and massage at home, 7 days a week.".equals(backend.account("66-0800000002").get("intro")));
    }
}
