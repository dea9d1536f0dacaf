/*
 * Drives the shop's promotion screens end to end under Robolectric: each test builds activities
 * from intents, fills forms through their real views and picker dialogs, submits them, then checks
 * both the screen text and the records in the backend's "huodong" collection. A click that starts
 * a screen does not run it; the test takes the next started intent from the application shadow and
 * builds that activity itself, and hands results back by hand with receiveResult. Create screens
 * get type "0", while detail screens get type "1" plus an ID read from the stored record's
 * huodong_id. A session is signed in before each test, and asynchronous work is awaited with
 * waitFor or by idling the main looper.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou.HuanGouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.HuoDongActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.PeiSongFeiJianMian.PeiSongFeiJianMainActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShangPinActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouListActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouLiShiActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.LingJuan.LingJuanCreateActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManFan.ManFanActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManJian.ManActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManJian.ManListActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ManZeng.ManZengActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShouDan.ShouActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GxCode promotions: the hub and each promotion type, created, listed, viewed and closed against the stand-in. */
public class PromotionJobsTest extends AppTestBase {

    /**
     * Runs before every test, so each test starts from the same signed-in shop account and never
     * has to log in itself.
     */
    @Before
    public void takeoutShop() {
        signIn("66-0800000001");
    }

    /**
     * Builds the screen with an explicit intent and runs it through setup, so its create, start
     * and resume callbacks have all finished before the caller touches views.
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        // Extras are read as key/value pairs: "type", "1", "ID", "502" gives two extras. An odd
        // count makes extras[i + 1] throw ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Formats the day a given number of days from now as yyyy-MM-dd, the text the date rows show.
     * For example, day(7) on 2 Jan gives that year's 9 Jan, and the month rolls over when the days
     * run past its end.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // Locale.ROOT keeps the digits and separators fixed whatever the default locale is, so the
        // expected strings match what the screens show.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /** Opens a date picker by its row and submits the day, turning the picker's wheels as a person would. */
    private void pickDate(Activity screen, int row, int fromToday) {
        assertTrue(screen.findViewById(row).performClick());
        // The date is worked out the same way as in day(), so a picked date and its expected text
        // agree as long as the test does not run across midnight.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        // Expects the dialog's number pickers in tree order as year, month, day; a picker with
        // another layout would get the wrong values.
        List<NumberPicker> wheels = views(dialogRoot(), NumberPicker.class);
        wheels.get(0).setValue(c.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so 1 is added for a wheel that shows months 1 to 12. March
        // is MONTH 2 and becomes 3.
        wheels.get(1).setValue(c.get(Calendar.MONTH) + 1);
        wheels.get(2).setValue(c.get(Calendar.DAY_OF_MONTH));
        submitDialog();
    }

    /** Opens an options picker by its view and submits the option at the index. */
    private void pickOption(View opener, int index) {
        assertTrue(opener.performClick());
        // setValue takes the wheel value, not a label; the detail screens later show index 6 as
        // "7" and index 2 as "3".
        views(dialogRoot(), NumberPicker.class).get(0).setValue(index);
        submitDialog();
    }

    /** Ticks the first weekday and picks the time section 14:00-17:00. */
    private void pickWeekAndTimes(Activity screen) {
        RecyclerView weeks = screen.findViewById(R.id.rv_week);
        // Clicks the first bound row of the week list, so the RecyclerView must already have been
        // laid out, which setup ensures.
        assertTrue(weeks.getChildAt(0).findViewById(R.id.ll_click).performClick());
        assertTrue(screen.findViewById(R.id.tv_sjd).performClick());
        List<NumberPicker> wheels = views(dialogRoot(), NumberPicker.class);
        // The two values go to the first two wheels of the time-section dialog; the tests expect
        // this to appear as 14:00~17:00 in lists and as 14:00-17:00 on detail screens.
        wheels.get(0).setValue(56);
        wheels.get(1).setValue(68);
        submitDialog();
    }

    /** Opens the product picker from the screen, ticks the product and hands the choice back. */
    private void pickProduct(Activity screen, String product) {
        assertTrue(screen.findViewById(R.id.tv_addyh).performClick());
        // Clicking tv_addyh only records the start request; the picker screen is built from that
        // same intent so it can be matched in receiveResult.
        Intent pick = nextStarted();
        ShangPinActivity products = Robolectric.buildActivity(ShangPinActivity.class, pick).setup().get();
        // Waits for the product list to load before searching it, because row() fails at once if
        // no row matches.
        waitShown(products, "Basil chicken rice");
        assertTrue(row(products.findViewById(R.id.rv_food), product).findViewById(R.id.ll_click).performClick());
        assertTrue(products.findViewById(R.id.text_qd).performClick());
        // Gives the picker's result code and data back to the calling screen as an answer to the
        // request it started, which fires its onActivityResult.
        shadowOf(screen).receiveResult(pick, shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        // Runs the main-thread work the result queued, so the picked product is on screen before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View dialogRoot() {
        // Takes the last dialog shown in the whole test, so each helper must open its own dialog
        // just before calling this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the last dialog has already been dismissed, instead of working on a
        // stale window.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private void submitDialog() {
        List<Button> buttons = views(dialogRoot(), Button.class);
        // Presses the last button found in tree order, which these dialogs use as confirm; a
        // layout with a button placed after it would press the wrong one.
        assertTrue(buttons.get(buttons.size() - 1).performClick());
    }

    /**
     * Collects every view of the type by a depth-first walk in preorder, the root included. Only
     * children of ViewGroups are visited, and an empty list comes back when nothing matches.
     */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }



    private Intent nextStarted() {
        // Pops the oldest intent started since the last call and not yet taken, or null if there
        // is none; each call consumes one, so calls must follow the same order as the clicks.
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    /**
     * Looks up the promotion records whose "key" field is the given kind, such as "first" or
     * "manjian".
     */
    private Map<String, Object> promotion(String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> h : backend.collection("huodong")) if (key.equals(h.get("key"))) found.add(h);
        // Returns the last match so that, after a second create, the newer record wins. It returns
        // null when there is none, which the refusal test checks.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** Waits until the screen shows all the texts. */
    private void waitShown(Activity screen, String... texts) {
        try {
            // The joined texts name the condition in waitFor's failure message, for example "Lunch
            // deal, Running".
            waitFor(String.join(", ", texts), () -> {
                for (String t : texts) if (!shown(screen).contains(t)) return false;
                return true;
            });
        } catch (AssertionError e) {
            // Adds the screen's current text to the failure, so a timeout shows what was shown in
            // place of the expected text.
            throw new AssertionError(e.getMessage() + " in:\n" + shown(screen));
        }
    }

    /** The list's row that shows the text, scrolled into view. */
    private View row(RecyclerView list, String text) {
        // The adapter count covers rows that are not bound yet; each position is scrolled to and
        // the looper idled so that row gets laid out before the visible children are searched.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            // Returns the first visible child whose text has the match, which can be a row other
            // than the one just scrolled to.
            for (int i = 0; i < list.getChildCount(); i++) if (shown(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The message lists the whole list's text, so a missing row can be told apart from a wrong
        // label.
        throw new AssertionError("no row with " + text + " in " + shown(list));
    }

    @Test
    public void hubListsEachPromotionWithItsState() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rl_shop);
        click(main, R.id.ll_huodong);
        Intent opened = nextStarted();
        // The click only records the start, so the class name in the intent proves which screen
        // would open.
        assertEquals(HuoDongActivity.class.getName(), opened.getComponent().getClassName());
        HuoDongActivity hub = Robolectric.buildActivity(HuoDongActivity.class, opened).setup().get();
        waitShown(hub, "First-order discount");
        RecyclerView list = hub.findViewById(R.id.rv_huodong);
        View first = row(list, "First-order discount"), addOn = row(list, "Bargain add-on");
        // Before any first-order discount exists its row shows tv_shezhi and hides tv_xiangqing;
        // the next test checks that this turns around once one is created and back again after
        // closing.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_shezhi).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_xiangqing).getVisibility());
        assertEquals(View.VISIBLE, addOn.findViewById(R.id.tv_xiangqing).getVisibility());
        assertTrue(addOn.findViewById(R.id.rl_click).performClick());
        Intent view = nextStarted();
        // An existing promotion opens its screen in view mode, type "1", with its stored ID, here
        // "502".
        assertEquals("1", view.getStringExtra("type"));
        assertEquals("502", view.getStringExtra("ID"));
        assertTrue(row(list, "First-order discount").findViewById(R.id.rl_click).performClick());
        assertEquals(ShouActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstOrderDiscountCreateViewClose() {
        ShouActivity create = open(ShouActivity.class, "type", "0");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 7);
        type(create, R.id.et_money, "20");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        // The amount typed as "20" is stored with two decimals, as "20.00", under
        // config.first_amount.
        Map<String, Object> stored = promotion("first");
        assertEquals("20.00", ((Map<?, ?>) stored.get("config")).get("first_amount"));

        HuoDongActivity hub = open(HuoDongActivity.class);
        waitFor("hub", () -> shown(hub).contains("First-order discount"));
        assertEquals(View.VISIBLE, row(hub.findViewById(R.id.rv_huodong), "First-order discount").findViewById(R.id.tv_xiangqing).getVisibility());

        ShouActivity view = open(ShouActivity.class, "type", "1", "ID", (String) stored.get("huodong_id"));
        // The detail form fills in asynchronously, so the test waits for the amount before it
        // reads the date rows.
        waitFor("detail", () -> text(view, R.id.et_money).equals("20.00"));
        assertEquals(day(0), text(view, R.id.tv_start));
        assertEquals(day(7), text(view, R.id.tv_end));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("first-order discount closed");
        // Closing marks the record with closed "1" rather than removing it, so promotion() still
        // finds it.
        assertEquals("1", promotion("first").get("closed"));
        HuoDongActivity after = open(HuoDongActivity.class);
        waitShown(after, "First-order discount");
        assertEquals(View.VISIBLE, row(after.findViewById(R.id.rv_huodong), "First-order discount").findViewById(R.id.tv_shezhi).getVisibility());
    }

    @Test
    public void fullReductionListCreateEditClose() {
        ManListActivity list = open(ManListActivity.class);
        // tvNoActivity is visible only while the list has no entries, which shows the seeded data
        // has no full reduction.
        waitFor("empty list", () -> list.tvNoActivity.getVisibility() == View.VISIBLE);
        assertTrue(list.tvAddZhekou.performClick());
        ManActivity create = Robolectric.buildActivity(ManActivity.class, nextStarted()).setup().get();
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 10);
        assertTrue(create.findViewById(R.id.tv_addhd).performClick());
        // tv_addhd adds a level row; the looper is idled so its et_all and et_jian fields exist
        // before type() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        type(create, R.id.et_all, "100");
        type(create, R.id.et_jian, "15");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        // The list row joins the amounts with two decimals and shows the dates as start~end; the
        // literal prefix and suffix come from the screen's own text.
        waitShown(list, "满100.00减15.00", "Running", day(0) + "~" + day(10));

        assertTrue(row(list.rvZhekouList, "Running").findViewById(R.id.tv_add_zhekou).performClick());
        ManActivity edit = Robolectric.buildActivity(ManActivity.class, nextStarted()).setup().get();
        // The edit form shows the stored reduction as "15.0", one decimal, unlike the list's
        // "15.00".
        waitFor("detail", () -> text(edit, R.id.et_jian).equals("15.0"));
        type(edit, R.id.et_jian, "20");
        assertTrue(edit.findViewById(R.id.tv_create).performClick());
        waitFor("saved", edit::isFinishing);
        waitShown(list, "满100.00减20.00");

        String id = (String) promotion("manjian").get("huodong_id");
        // Opens the record by huodong_id in view mode; text_cx there closes the promotion, and the
        // earlier list then shows it as Closed.
        ManActivity close = open(ManActivity.class, "type", "1", "ID", id);
        assertTrue(close.findViewById(R.id.text_cx).performClick());
        waitForToast("full reduction closed");
        waitShown(list, "Closed");
        assertEquals("1", promotion("manjian").get("closed"));
    }

    @Test
    public void spendAndGetCouponCreateViewClose() {
        ManFanActivity create = open(ManFanActivity.class, "type", "0");
        // The start date is one day ahead, and the detail screen later shows it again through
        // day(1).
        pickDate(create, R.id.rl_start, 1);
        pickDate(create, R.id.rl_end, 30);
        // Lets queued UI work finish after the dialogs, so the amount fields accept input.
        shadowOf(Looper.getMainLooper()).idle();
        type(create, R.id.text_ddje, "300");
        type(create, R.id.text_jmz, "30");
        type(create, R.id.text_sytj, "150");
        // Index 6 is read back as "7" on the detail screen below.
        pickOption(create.findViewById(R.id.text_yxq), 6);
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        Map<String, Object> stored = promotion("manfan");

        ManFanActivity view = open(ManFanActivity.class, "type", "1", "ID", (String) stored.get("huodong_id"));
        waitFor("detail", () -> text(view, R.id.text_yxq).equals("7"));
        assertEquals("300", text(view, R.id.text_ddje));
        assertEquals("30", text(view, R.id.text_jmz));
        assertEquals(day(1), text(view, R.id.tv_start));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("spend-and-get-coupon closed");
        assertEquals("1", promotion("manfan").get("closed"));
    }

    @Test
    public void claimableCouponCreateViewClose() {
        LingJuanCreateActivity create = open(LingJuanCreateActivity.class, "type", "0");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 14);
        // Ticking ll_xinke is stored as group "1" on the record.
        assertTrue(create.findViewById(R.id.ll_xinke).performClick());
        type(create, R.id.edit_ffsl, "200");
        type(create, R.id.edit_mrxl, "1");
        shadowOf(Looper.getMainLooper()).idle();
        type(create, R.id.text_jmz, "10");
        type(create, R.id.text_sytj, "99");
        // Index 2 is read back as "3" on the detail screen.
        pickOption(create.findViewById(R.id.text_yxq), 2);
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        Map<String, Object> stored = promotion("coupon");
        assertEquals("1", stored.get("group"));
        assertEquals("200", stored.get("num"));

        LingJuanCreateActivity view = open(LingJuanCreateActivity.class, "type", "1", "ID", (String) stored.get("huodong_id"));
        waitFor("detail", () -> text(view, R.id.edit_ffsl).equals("200"));
        assertEquals("99", text(view, R.id.text_sytj));
        assertEquals("3", text(view, R.id.text_yxq));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("claimable coupon closed");
        assertEquals("1", promotion("coupon").get("closed"));
    }

    @Test
    public void deliveryFeeReductionCreateViewClose() {
        PeiSongFeiJianMainActivity create = open(PeiSongFeiJianMainActivity.class, "type", "0");
        // The name is stored as the record's title and shown again in et_name on the detail
        // screen.
        type(create, R.id.et_name, "Near and cheap");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 5);
        type(create, R.id.et_juli, "3");
        type(create, R.id.et_jianmianpeisongfei, "10");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        Map<String, Object> stored = promotion("pei");
        assertEquals("Near and cheap", stored.get("title"));

        PeiSongFeiJianMainActivity view = open(PeiSongFeiJianMainActivity.class, "type", "1", "ID", (String) stored.get("huodong_id"));
        waitFor("detail", () -> text(view, R.id.et_name).equals("Near and cheap"));
        assertEquals("3", text(view, R.id.et_juli));
        assertEquals("10", text(view, R.id.et_jianmianpeisongfei));
        assertEquals(day(5), text(view, R.id.tv_end));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("delivery-fee reduction closed");
        assertEquals("1", promotion("pei").get("closed"));
    }

    @Test
    public void timeLimitedDiscountListDetailEditClose() {
        ZheKouListActivity list = open(ZheKouListActivity.class);
        waitShown(list, "Lunch deal", "Running", "11:00~14:00");
        assertTrue(row(list.rvZhekouList, "Lunch deal").findViewById(R.id.tv_add_zhekou).performClick());
        ZheKouActivity detail = Robolectric.buildActivity(ZheKouActivity.class, nextStarted()).setup().get();
        waitShown(detail, "Lunch deal", "Basil chicken rice", "11:00-14:00");
        assertTrue(detail.findViewById(R.id.tv_change).performClick());
        ZheKouCreateActivity edit = Robolectric.buildActivity(ZheKouCreateActivity.class, nextStarted()).setup().get();
        waitFor("form", () -> text(edit, R.id.et_name).equals("Lunch deal"));
        type(edit, R.id.et_name, "Lunch deal plus");
        assertTrue(edit.findViewById(R.id.tv_create).performClick());
        waitFor("saved", edit::isFinishing);
        // The list built at the start is still alive and reloads, so the edited name shows without
        // reopening it.
        waitShown(list, "Lunch deal plus");
        // The detail screen stays open while the edit screen runs, so its close button still works
        // after the edit finishes.
        assertTrue(detail.findViewById(R.id.tv_close).performClick());
        waitForToast("time-limited discount closed");
        waitShown(list, "Closed");
        assertEquals("1", promotion("discount").get("closed"));
    }

    @Test
    public void timeLimitedDiscountCreateWithPickedProducts() {
        ZheKouListActivity list = open(ZheKouListActivity.class);
        waitShown(list, "Lunch deal");
        assertTrue(list.tvAddZhekou.performClick());
        ZheKouCreateActivity create = Robolectric.buildActivity(ZheKouCreateActivity.class, nextStarted()).setup().get();
        type(create, R.id.et_name, "Tea time");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 3);
        // Sets the weekday and time section, without which the create is not expected to succeed;
        // the list then shows 14:00~17:00.
        pickWeekAndTimes(create);
        pickProduct(create, "Basil chicken rice");
        type(create, R.id.et_yhjg, "7");
        // iv_mjsp turns on the per-order quota field, so et_goodsNum gets a value, stored as quota
        // "3".
        assertTrue(create.findViewById(R.id.iv_mjsp).performClick());
        type(create, R.id.et_goodsNum, "3");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        waitShown(list, "Tea time", "14:00~17:00");
        Map<String, Object> stored = promotion("discount");
        assertEquals("Tea time", stored.get("title"));
        // The price typed as "7" is kept as text on the first picked product, with no decimals
        // added.
        assertEquals("7", ((Map<?, ?>) ((List<?>) stored.get("products")).get(0)).get("discount_value"));
        assertEquals("3", stored.get("quota"));
    }

    @Test
    public void discountHistoryShowsAndClosesPromotions() {
        ZheKouLiShiActivity history = open(ZheKouLiShiActivity.class);
        // The history screen shows the seeded discount as open; closing needs a confirm in a
        // dialog, after which the screen finishes itself.
        waitShown(history, "Lunch deal", "未关闭");
        assertTrue(history.findViewById(R.id.tv_close).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick());
        waitForToast("time-limited discount closed");
        assertTrue(history.isFinishing());
        assertEquals("1", promotion("discount").get("closed"));
    }

    @Test
    public void freeGiftCreateViewClose() {
        ManZengActivity create = open(ManZengActivity.class, "type", "0");
        type(create, R.id.et_name, "Free drink");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 6);
        // Ticks the second weekday (child 1), which does not pick a time section.
        assertTrue(((RecyclerView) create.findViewById(R.id.rv_week)).getChildAt(1).findViewById(R.id.ll_click).performClick());
        assertTrue(create.findViewById(R.id.tv_addyh).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        type(create, R.id.et_all, "200");
        type(create, R.id.et_beizhu, "Iced tea");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        // The first submit, made before any time section is picked, must be refused with this
        // toast, and the form stays open for the retry below.
        waitForToast("请输入时间段");
        pickWeekAndTimes(create);
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        Map<String, Object> stored = promotion("manadd");
        assertEquals("Free drink", stored.get("title"));

        ManZengActivity view = open(ManZengActivity.class, "type", "1", "ID", (String) stored.get("huodong_id"));
        waitFor("detail", () -> text(view, R.id.et_beizhu).equals("Iced tea"));
        assertEquals("200", text(view, R.id.et_all));
        assertEquals("14:00-17:00", text(view, R.id.tv_sjd));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("free gift closed");
        assertEquals("1", promotion("manadd").get("closed"));
    }

    @Test
    public void bargainAddOnViewCloseCreate() {
        // Starts from the seeded add-on with ID 502, shown in view mode with its stored name,
        // amount and product.
        HuanGouCreateActivity view = open(HuanGouCreateActivity.class, "type", "1", "ID", "502");
        waitShown(view, "Pineapple fried rice");
        assertEquals("Drink add-on", text(view, R.id.et_name));
        assertEquals("100", text(view, R.id.et_jedd));
        assertTrue(view.findViewById(R.id.text_cx).performClick());
        waitForToast("bargain add-on closed");
        assertEquals("1", promotion("huangou").get("closed"));

        HuanGouCreateActivity create = open(HuanGouCreateActivity.class, "type", "0");
        type(create, R.id.et_name, "Dessert add-on");
        pickDate(create, R.id.rl_start, 0);
        pickDate(create, R.id.rl_end, 9);
        type(create, R.id.et_jedd, "150");
        pickWeekAndTimes(create);
        // Each pickProduct call adds one product row, so the second call below makes two rows in
        // rv_sp.
        pickProduct(create, "Pineapple fried rice");
        type(create, R.id.et_kc, "201");
        pickProduct(create, "Basil chicken rice");
        RecyclerView rows = create.findViewById(R.id.rv_sp);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Sets each row's price straight on its EditText, since type() looks fields up by id on
        // the screen and both rows use the same id.
        for (int i = 0; i < 2; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.et_yhjg)).setText("25");
        assertTrue(create.findViewById(R.id.tv_create).performClick());
        waitFor("created", create::isFinishing);
        Map<String, Object> stored = promotion("huangou");
        assertEquals("Dessert add-on", stored.get("title"));
        assertEquals("150", stored.get("order_amount"));
        // The first stored product is the first one picked; its product_id must be "202".
        assertEquals("202", ((Map<?, ?>) ((List<?>) stored.get("products")).get(0)).get("product_id"));
    }

    @Test
    public void refusedPromotionsShowTheServersMessage() {
        ShouActivity first = open(ShouActivity.class, "type", "0");
        pickDate(first, R.id.rl_start, 3);
        // An end date two days before the start is refused; the same form is then given a later
        // end date and submitted again.
        pickDate(first, R.id.rl_end, 1);
        type(first, R.id.et_money, "20");
        assertTrue(first.findViewById(R.id.tv_create).performClick());
        waitForToast("the end date is before the start date");
        pickDate(first, R.id.rl_end, 8);
        assertTrue(first.findViewById(R.id.tv_create).performClick());
        waitFor("created", first::isFinishing);

        ShouActivity second = open(ShouActivity.class, "type", "0");
        pickDate(second, R.id.rl_start, 0);
        pickDate(second, R.id.rl_end, 2);
        type(second, R.id.et_money, "30");
        assertTrue(second.findViewById(R.id.tv_create).performClick());
        // A second first-order discount is refused while the first is still open, and the screen
        // does not finish.
        waitForToast("a first-order discount is already set up; close it first");
        assertTrue(!second.isFinishing());
        // Counts every "first" record instead of using promotion(), so a second record stored
        // despite the refusal would make this fail.
        assertEquals(1, backend.collection("huodong").stream().filter(h -> "first".equals(h.get("key"))).count());

        ManActivity reduction = open(ManActivity.class, "type", "0");
        pickDate(reduction, R.id.rl_start, 0);
        pickDate(reduction, R.id.rl_end, 2);
        assertTrue(reduction.findViewById(R.id.tv_addhd).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        type(reduction, R.id.et_all, "50");
        // A level whose reduction equals its order amount is refused, so no full-reduction record
        // exists afterwards.
        type(reduction, R.id.et_jian, "50");
        assertTrue(reduction.findViewById(R.id.tv_create).performClick());
        waitForToast("each level needs an order amount above its reduction");
        assertEquals(null, promotion("manjian"));
    }
}
