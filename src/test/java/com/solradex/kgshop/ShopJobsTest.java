/*
 * Drives the shop-management screens of a signed-in takeout account under Robolectric and checks
 * what they show and what the fake backend stores after each action. Every screen a test opens
 * goes through open, which records its controller so closeScreens can tear it down, and
 * takeoutShop signs in before each test; some tests sign in again before opening anything. Taps
 * find their targets through withText's depth-first search of visible views, while drags, popups
 * and time pickers use helpers that reach into a screen field, the latest popup window or the
 * latest dialog. Stored results are read back through byKey and product.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.solradex.kgshop.GxCode.Shop.AddFoodActivity;
import com.solradex.kgshop.GxCode.Shop.CommentActivity;
import com.solradex.kgshop.GxCode.Shop.EditTypeActivity;
import com.solradex.kgshop.GxCode.Shop.FoodActivity;
import com.solradex.kgshop.GxCode.Shop.ManageTypeActivity;
import com.solradex.kgshop.GxCode.Shop.ManagerWorkOrderActivity;
import com.solradex.kgshop.GxCode.Shop.WebView30Activity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.king.zxing.CameraScan;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.BdInformationActivity;
import com.solradex.kgshop.GxCode.Shop.NKeFuNewsActivity;
import com.solradex.kgshop.GxCode.Shop.NLianxikefuDetailsActivity;
import com.solradex.kgshop.GxCode.Shop.PeisongHeZuoActivity;
import com.solradex.kgshop.GxCode.Shop.ShopSettingActivity;
import com.solradex.kgshop.GxCode.Shop.SingleNotificationActivity;
import com.solradex.kgshop.GxCode.Shop.TuiSongActivity;
import com.solradex.kgshop.GxCode.Shop.YYTimeHomeSettingActivity;
import com.solradex.kgshop.GxCode.Shop.YYTimePSSetingActivity;
import com.solradex.kgshop.GxCode.Shop.YYTimeSettingActivity;
import com.solradex.kgshop.GxCode.Order.OrderDetailQRActivity;
import com.solradex.kgshop.GxCode.Shop.VerificationDetailActivity;
import com.solradex.kgshop.GxCode.Shop.VerificationListActivity;
import com.solradex.kgshop.GxCode.Shop.VerificationResultActivity;
import com.solradex.kgshop.GxCode.Shop.FoodSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop jobs of the takeout account: products, categories, reviews, verification, hours, settings and support. */
@Config(qualifiers = "w400dp-h1400dp")
public class ShopJobsTest extends AppTestBase {
    /**
     * Controllers of the screens opened through open, in opening order; screens the app starts by
     * itself are only inspected through getNextStartedActivity and are not listed here unless a
     * test passes their intent to open.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void takeoutShop() {
        // Runs before every test, so each test starts as the takeout account; a test that needs
        // another account calls signIn again before opening its screens.
        signIn("66-0800000001");
    }

    /** Screens register on the app-wide EventBus: close them so the next test's events reach only its own. */
    @After
    public void closeScreens() {
        // Walks each controller through pause, stop and destroy, in the order the screens were
        // opened.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Adds the controller to opened before setup, so the screen is closed afterwards even if setup
     * throws; setup runs the screen through create, start and resume before the activity is
     * returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    private <T extends Activity> T open(Class<T> type) {
        // A plain intent that names only the screen class and carries no extras.
        return open(type, new Intent(app(), type));
    }

    /**
     * Joins the texts into the description for waitFor. The condition rereads shown(a) on every
     * check and holds only when each text is found as a substring, so waiting for "Drinks" is also
     * met by a longer text that contains it.
     */
    private void waitShown(Activity a, String... texts) {
        waitFor(String.join(", ", texts), () -> {
            String shown = shown(a);
            for (String t : texts) {
                if (!shown.contains(t)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** A tap on a button that takes taps at any pace. */
    private static void press(Activity a, int id) {
        // Fails the test when performClick returns false, which happens when the view has no click
        // listener. Nothing is idled here, so the click's effects are checked by a later waitFor.
        assertTrue(a.findViewById(id).performClick());
    }

    /** The visible view showing exactly this text. */
    private static View withText(View root, String text) {
        // A hidden view hides its whole subtree: the recursion stops here, so a visible child of a
        // gone parent is never returned.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole text, so "Drinks (3)" does not match "Drinks". Buttons
        // and EditTexts are TextViews as well, so they match too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: when two visible views show the same text, the one earlier
        // in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private void tap(Activity a, String text) {
        // Starts at the decor view, so any visible text in the screen's window can be tapped, not
        // only text inside one list.
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        assertTrue(v.performClick());
    }

    /** The product row of the list that shows the title. */
    private static View row(RecyclerView list, String title) {
        // Only rows the RecyclerView currently holds as children are searched, so a row outside
        // its laid-out range counts as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        // Throws instead of returning null, so callers can chain findViewById on the result.
        throw new AssertionError("no row " + title);
    }

    /** A drag of one row onto another, as the screen's ItemTouchHelper callback sees it. */
    private static void drag(Activity a, RecyclerView list, String from, String onto) throws Exception {
        // Runs 100 ms of main-looper work first, so the list has laid out its rows before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getDeclaredField only sees fields declared on the screen's own class, so the callback
        // field must live there and not in a superclass, or NoSuchFieldException propagates.
        Field f = a.getClass().getDeclaredField("callback");
        // onMove gets the dragged row's holder first and the target's second, as ItemTouchHelper
        // passes them during a drag; only onMove is called here, not the selection or clear
        // callbacks.
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(a)).onMove(list, list.getChildViewHolder(row(list, from)), list.getChildViewHolder(row(list, onto)));
    }

    /** The field of the screen, as the screen holds it. */
    private static void setField(Object o, String name, Object value) throws Exception {
        // The same own-class rule as in drag applies. It lets a test hand a screen a value, such
        // as a photo file, without going through a picker.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static View popup() {
        // Reads the most recent popup shown anywhere in the app, so once a second popup opens,
        // this returns the newer one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the popup list entry that shows the text, once it has arrived. */
    private void pick(String text) {
        // Waits because the entries of a popup list can appear after the popup opens. The wait
        // only reports true or false, so the view is searched again to click it.
        waitFor("popup " + text, () -> withText(popup(), text) != null);
        assertTrue(withText(popup(), text).performClick());
    }

    private Map<String, Object> byKey(String coll, String key, String value) {
        // Returns the first matching record. A record without the key gives null, which
        // value.equals treats as no match. A null value throws a NullPointerException.
        for (Map<String, Object> m : backend.collection(coll)) {
            if (value.equals(m.get(key))) {
                return m;
            }
        }
        // Null means no record matched, which the delete tests assert.
        return null;
    }

    private Map<String, Object> product(String id) {
        // The comparison uses String.equals, so a product id only matches if it is stored as a
        // string such as "201".
        return byKey("products", "product_id", id);
    }

    @Test
    public void browseProductsByCategory() {
        FoodActivity food = open(FoodActivity.class);
        // The first category's products show on open, while the drinks stay absent until their
        // category is chosen.
        waitShown(food, "Rice dishes", "Drinks", "Basil chicken rice", "Pineapple fried rice");
        assertFalse(shown(food).contains("Thai iced tea"));
        // Tapping the exact category label switches the list to that category's products.
        tap(food, "Drinks");
        waitShown(food, "Thai iced tea", "Lime soda");
        assertFalse(shown(food).contains("Basil chicken rice"));
    }

    @Test
    public void reorderProducts() throws Exception {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Pineapple fried rice");
        // ll_sort enters sort mode; the drag below goes straight to the callback's onMove.
        press(food, R.id.ll_sort);
        // Moves Pineapple fried rice (202) onto the row of Basil chicken rice (201), which puts
        // 202 first.
        drag(food, food.findViewById(R.id.rv_food), "Pineapple fried rice", "Basil chicken rice");
        press(food, R.id.tv_save);
        // Positions are stored counting from 1 at the top: after the drag, 202 gets orderby "1"
        // and 201 is pushed to "2".
        waitFor("order stored", () -> "1".equals(product("202").get("orderby")) && "2".equals(product("201").get("orderby")));
        // Saving also leaves sort mode, which hides the save button again.
        waitFor("sort mode left", () -> food.findViewById(R.id.tv_save).getVisibility() == View.GONE);
    }

    @Test
    public void batchSaleSoldOutAndStock() {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Basil chicken rice");
        // ll_piliang enters batch mode and tv_quanxuan selects all the listed products, which here
        // are 201 and 202.
        press(food, R.id.ll_piliang);
        press(food, R.id.tv_quanxuan);
        press(food, R.id.tv_xiajia);
        waitFor("off sale", () -> "0".equals(product("201").get("is_onsale")) && "0".equals(product("202").get("is_onsale")));
        // Product 203 keeps is_onsale "1", so select-all did not reach it.
        assertEquals("1", product("203").get("is_onsale"));
        press(food, R.id.tv_guqing);
        // Sold out is stored as sale_sku "0", the same field the stock dialog writes below.
        waitFor("sold out", () -> "0".equals(product("201").get("sale_sku")) && "0".equals(product("202").get("sale_sku")));
        // The row joins the kucun label and the stock value, so a stock of 0 shows as the label
        // followed directly by 0.
        waitShown(food, food.getString(R.string.kucun) + "0");
        press(food, R.id.tv_piliang);
        // The stock input is looked for in the screen's own window; the wait repeats until
        // et_kucun_count appears there after the press.
        View dialog = food.getWindow().getDecorView();
        waitFor("stock dialog", () -> dialog.findViewById(R.id.et_kucun_count) != null);
        ((EditText) dialog.findViewById(R.id.et_kucun_count)).setText("40");
        dialog.findViewById(R.id.tv_sure).performClick();
        // The one number typed is applied to each selected product, so 201 and 202 both end at 40.
        waitFor("stock", () -> "40".equals(product("201").get("sale_sku")) && "40".equals(product("202").get("sale_sku")));
        press(food, R.id.tv_shangjia);
        // The selection is still held from select-all, so tv_shangjia puts 201 back on sale
        // without selecting again.
        waitFor("on sale", () -> "1".equals(product("201").get("is_onsale")));
    }

    @Test
    public void batchWithoutChoiceIsRefused() {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Basil chicken rice");
        press(food, R.id.ll_piliang);
        // Batch mode was entered but nothing was selected, so the off-sale press must be refused
        // with a toast and product 201 must stay on sale.
        press(food, R.id.tv_xiajia);
        waitForToast(food.getString(R.string.qingxuanzeguanlishang));
        assertEquals("1", product("201").get("is_onsale"));
    }

    @Test
    public void searchProductsAndToggleSale() {
        FoodActivity food = open(FoodActivity.class);
        press(food, R.id.iv_goods_search);
        // Opens search with the same intent the product screen started, so any extras it put in
        // reach the search screen.
        FoodSearchActivity search = open(FoodSearchActivity.class, shadowOf(food).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("soda");
        press(search, R.id.tv_search);
        waitShown(search, "Lime soda");
        assertFalse(shown(search).contains("Thai iced tea"));
        // Taps the action control on the Lime soda row; the wait then expects product 204 to be
        // stored as on sale.
        row(search.findViewById(R.id.rv_food), "Lime soda").findViewById(R.id.tv_action).performClick();
        waitFor("on sale", () -> "1".equals(product("204").get("is_onsale")));
    }

    @Test
    public void addProductWithPhotoCategoryAndUnit() throws Exception {
        AddFoodActivity add = open(AddFoodActivity.class);
        // Any small file in the cache directory will do. It only needs to start with the PNG
        // signature, and it is given to the screen's photo field instead of going through a
        // picker.
        File photo = new File(app().getCacheDir(), "dish.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        setField(add, "photo", photo);
        ((EditText) add.findViewById(R.id.et_name)).setText("Mango sticky rice");
        ((EditText) add.findViewById(R.id.et_price)).setText("75");
        ((EditText) add.findViewById(R.id.et_dabao)).setText("5");
        ((EditText) add.findViewById(R.id.et_dangqian)).setText("20");
        ((EditText) add.findViewById(R.id.et_zuida)).setText("50");
        // The category popup allows more than one choice: both picks stay selected until tv_sure
        // confirms them.
        press(add, R.id.tv_fenlei);
        pick("Rice dishes");
        pick("Drinks");
        assertTrue(popup().findViewById(R.id.tv_sure).performClick());
        // The chosen titles show joined by a comma with no space.
        assertEquals("Rice dishes,Drinks", ((TextView) add.findViewById(R.id.tv_fenlei)).getText().toString());
        press(add, R.id.tv_danwei);
        pick("bowl");
        assertEquals("bowl", ((TextView) add.findViewById(R.id.tv_danwei)).getText().toString());
        press(add, R.id.tv_save);
        waitFor("saved", add::isFinishing);
        Map<String, Object> p = byKey("products", "title", "Mango sticky rice");
        // The stored cate_id joins the ids in the same way: Rice dishes is 11 and Drinks is 12,
        // the same ids the category tests use.
        assertEquals("11,12", p.get("cate_id"));
        assertEquals("bowl", p.get("unit"));
        // sale_sku takes the current stock field (20), not the maximum (50).
        assertEquals("20", p.get("sale_sku"));
        // The photo is stored as an uploaded URL, not as the local cache path.
        assertTrue(String.valueOf(p.get("photo")).startsWith("https://img1.merchant-app.example/upload/"));
    }

    @Test
    public void editProduct() {
        AddFoodActivity edit = open(AddFoodActivity.class, new Intent(app(), AddFoodActivity.class).putExtra("product_id", "201"));
        EditText price = edit.findViewById(R.id.et_price);
        // Waits for the loaded name before typing, so the loaded detail cannot overwrite the new
        // price after it is typed.
        waitFor("detail", () -> "Basil chicken rice".equals(((EditText) edit.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("Rice dishes", ((TextView) edit.findViewById(R.id.tv_fenlei)).getText().toString());
        price.setText("70");
        press(edit, R.id.tv_save);
        waitForToast(app().getString(R.string.caozuochenggong));
        assertEquals("70", product("201").get("price"));
        // Saving without choosing a new photo leaves the stored photo URL as it was.
        assertEquals("https://img1.merchant-app.example/product/201.png", product("201").get("photo"));

    }

    @Test
    public void listAndReorderCategories() throws Exception {
        ManageTypeActivity manage = open(ManageTypeActivity.class);
        waitShown(manage, "Rice dishes", "Drinks");
        press(manage, R.id.tv_sort);
        // Drags Drinks (12) onto Rice dishes (11). After saving, 12 is stored with orderby "1" and
        // 11 with "2", which the wait below checks.
        drag(manage, manage.findViewById(R.id.rv_type), "Drinks", "Rice dishes");
        press(manage, R.id.tv_save);
        waitFor("order stored", () -> "1".equals(byKey("cates", "cate_id", "12").get("orderby")) && "2".equals(byKey("cates", "cate_id", "11").get("orderby")));
        waitFor("sort mode left", () -> manage.findViewById(R.id.tv_save).getVisibility() == View.GONE);
    }

    @Test
    public void addEditAndDeleteCategory() {
        EditTypeActivity add = open(EditTypeActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Desserts");
        ((EditText) add.findViewById(R.id.et_sort)).setText("3");
        // tv_display_status switches the category to custom display times, which brings up the
        // list of time windows.
        press(add, R.id.tv_display_status);
        RecyclerView windows = add.findViewById(R.id.rv_time_list);
        // Runs 100 ms of main-looper work so the time list lays out its first row before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(windows.getChildAt(0).findViewById(R.id.ll_start).performClick());
        // pickTime works on the latest dialog, so each pick must come right after the click that
        // opened its own picker.
        pickTime(14, 0);
        assertTrue(windows.getChildAt(0).findViewById(R.id.ll_end).performClick());
        pickTime(17, 30);
        click(add, R.id.tv_save);
        waitFor("added", add::isFinishing);
        Map<String, Object> c = byKey("cates", "title", "Desserts");
        assertEquals("3", c.get("orderby"));
        // Custom display is stored as show_type "1". The expected time string fixes both the key
        // order of the stored map and the HH:mm format.
        assertEquals("1", c.get("show_type"));
        assertEquals("[{isCiRi=false, stime=14:00, ltime=17:30}]", String.valueOf(c.get("time")));

        // The backend gives the category its id, so the id is read from the stored record and
        // passed as a string extra.
        EditTypeActivity edit = open(EditTypeActivity.class, new Intent(app(), EditTypeActivity.class).putExtra("cate_id", (String) c.get("cate_id")));
        EditText name = edit.findViewById(R.id.et_name);
        // Waits for the loaded name before renaming, so the load cannot overwrite the new name.
        waitFor("detail", () -> "Desserts".equals(name.getText().toString()));
        waitShown(edit, edit.getString(R.string.custom_display), "14:00", "17:30");
        name.setText("Sweets");
        press(edit, R.id.tv_save);
        waitFor("edited", edit::isFinishing);
        assertEquals("Sweets", byKey("cates", "cate_id", (String) c.get("cate_id")).get("title"));

        // Delete runs from a third, freshly loaded screen that shows the renamed category.
        EditTypeActivity del = open(EditTypeActivity.class, new Intent(app(), EditTypeActivity.class).putExtra("cate_id", (String) c.get("cate_id")));
        press(del, R.id.tv_delete);
        waitFor("deleted", del::isFinishing);
        // The record is gone, so looking up its new title returns null.
        assertEquals(null, byKey("cates", "title", "Sweets"));
    }

    @Test
    public void categoryWithProductsIsNotDeleted() {
        EditTypeActivity del = open(EditTypeActivity.class, new Intent(app(), EditTypeActivity.class).putExtra("cate_id", "12"));
        // Category 12 still holds the drink products, so the delete must be refused with the
        // backend's message while the screen stays open and the record stays stored.
        press(del, R.id.tv_delete);
        waitForToast("move or delete the products of this category first");
        assertFalse(del.isFinishing());
        assertNotNull(byKey("cates", "cate_id", "12"));
    }

    @Test
    public void readAndReplyToReviews() {
        CommentActivity comments = open(CommentActivity.class);
        // Ratings show with one decimal place, and a stored merchant reply shows after its label
        // prefix.
        waitShown(comments, "Spicy and fresh, arrived hot.", "Soda was flat.", "4.0", "3.0", "商家回复: Sorry, we changed the supplier.");
        View row = row(comments.findViewById(R.id.rv_comment), "Spicy and fresh, arrived hot.");
        // button_replay opens the reply input inside the row itself, so the input and the send
        // control are looked up on the same row view.
        assertTrue(row.findViewById(R.id.button_replay).performClick());
        ((EditText) row.findViewById(R.id.et_reply_content)).setText("Thank you, see you again!");
        assertTrue(row.findViewById(R.id.tv_sj_reply).performClick());
        waitForToast("reply sent");
        assertEquals("Thank you, see you again!", byKey("comments", "comment_id", "8001").get("reply"));
    }

    /**
     * Each call takes one intent off the screen's queue of started activities. It fails when
     * nothing was started or when the intent targets another class, then opens the screen with
     * that exact intent and its extras.
     */
    private <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }


    @Test
    public void verifyScannedBookingVoucher() {
        // Replaces the takeout sign-in from setup with a booking-shop account before any screen
        // opens.
        signIn("66-0800000005");
        VerificationDetailActivity detail = open(VerificationDetailActivity.class,
                new Intent(app(), VerificationDetailActivity.class).putExtra("spend_number", "BK90001"));
        waitShown(detail, "Riverside Boat Tours", "Sunset river cruise", "X2", "Name: Anna Lee", "2026-12-20 17:30", "待核销");
        // tv_verification only asks for confirmation; the tv_hexiao button in that confirmation
        // performs the redemption.
        press(detail, R.id.tv_verification);
        View dialog = detail.getWindow().getDecorView();
        waitFor("confirm dialog", () -> dialog.findViewById(R.id.tv_hexiao) != null);
        dialog.findViewById(R.id.tv_hexiao).performClick();
        // The detail screen finishes once the request has answered, and the result screen is then
        // read from the intent it started.
        waitFor("result", detail::isFinishing);
        VerificationResultActivity result = openNext(detail, VerificationResultActivity.class);
        assertEquals(result.getString(R.string.activity_verification_result_success), text(result, R.id.tv_result));
        // Redemption moves booking order 90001 to order_status "8".
        assertEquals("8", byKey("book_orders", "order_id", "90001").get("order_status"));
        press(result, R.id.tv_order);
        VerificationDetailActivity again = openNext(result, VerificationDetailActivity.class);
        waitShown(again, "已核销");
        // Once the voucher is redeemed, the reopened details hide the verification bar.
        assertEquals(View.GONE, again.findViewById(R.id.ll_verification).getVisibility());
    }

    @Test
    public void unknownVoucherShowsTheRefusal() {
        signIn("66-0800000005");
        VerificationDetailActivity detail = open(VerificationDetailActivity.class,
                new Intent(app(), VerificationDetailActivity.class).putExtra("spend_number", "BK99999"));
        // An unknown code never shows details: the screen finishes and starts the result screen
        // carrying the backend's message.
        waitFor("result", detail::isFinishing);
        VerificationResultActivity result = openNext(detail, VerificationResultActivity.class);
        assertEquals(result.getString(R.string.activity_verification_result_fail), text(result, R.id.tv_result));
        assertEquals("this voucher code is not valid for your shop", text(result, R.id.tv_message));
        // There is no order to open, so the order link is hidden.
        assertEquals(View.GONE, result.findViewById(R.id.tv_order).getVisibility());
    }

    @Test
    public void verificationHistory() {
        signIn("66-0800000005");
        VerificationListActivity list = open(VerificationListActivity.class);
        // The history shows 90002 but not the cruise, which is not redeemed in this test.
        waitShown(list, "Floating market tour", "90002", "X1");
        assertFalse(shown(list).contains("Sunset river cruise"));
        row(list.findViewById(R.id.rv_order), "90002").findViewById(R.id.ll_item).performClick();
        VerificationDetailActivity detail = openNext(list, VerificationDetailActivity.class);
        waitShown(detail, "Floating market tour", "已核销", "Name: Tom Reed");
        // Redeemed entries show the row with the verification time.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_order_verification_time).getVisibility());
    }

    @Test
    public void redeemPickupVoucher() {
        // The extras give the order, its voucher code and qr_show "1"; the test then expects the
        // redeem button tv_hexiao on this screen.
        OrderDetailQRActivity qr = open(OrderDetailQRActivity.class, new Intent(app(), OrderDetailQRActivity.class)
                .putExtra("order_id", "50002").putExtra("qr_code", "QR50002").putExtra("qr_show", "1"));
        waitShown(qr, "Pineapple fried rice x1", "Ken T.");
        press(qr, R.id.tv_hexiao);
        // Redemption stores the voucher with status "1" and hides the button, and order 50002
        // moves to status "8", the same value used for redeemed bookings.
        waitFor("redeemed", () -> "1".equals(byKey("quans", "code", "QR50002").get("status")));
        waitFor("button hidden", () -> qr.findViewById(R.id.tv_hexiao).getVisibility() == View.GONE);
        assertEquals("8", backend.order("50002").get("status"));
        assertTrue(shown(qr).contains("Voucher used"));
    }

    /** Turns the open time picker to hh:mm and confirms. */
    private static void pickTime(int hour, int minute) {
        // Collects the latest dialog's views depth-first, parents before children, so the order of
        // the pickers and buttons follows the layout tree.
        List<View> found = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        List<NumberPicker> wheels = new ArrayList<>();
        List<Button> buttons = new ArrayList<>();
        for (View v : found) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button) {
                buttons.add((Button) v);
            }
        }
        // The first two NumberPickers are taken as hour and minute. setValue does not notify
        // value-change listeners, so the dialog has to read the wheels when it is confirmed.
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        // The last Button in tree order is taken as the confirm button.
        assertTrue(buttons.get(buttons.size() - 1).performClick());
    }

    private static void views(View v, List<View> into) {
        // Adds the view before its children, so every ancestor comes before its descendants in the
        // list.
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private Map<String, Object> hours() {
        // The business-hours record of shop 101, which belongs to the takeout account.
        return byKey("business_hours", "shop_id", "101");
    }

    @Test
    public void businessHoursOverviewAndBookingDays() {
        YYTimeHomeSettingActivity home = open(YYTimeHomeSettingActivity.class);
        EditText days = home.findViewById(R.id.et_day);
        waitFor("overview", () -> "2".equals(days.getText().toString()));
        // Loading the overview also sends a save. Waiting until OkGo's dispatcher has no running
        // calls stops that save from landing after the edit below and overwriting yuyue_day.
        waitFor("the load's own save answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals("已设置", text(home, R.id.tv_yy_time));
        assertEquals("未设置", text(home, R.id.tv_pei_time));
        // No save is pressed: the test expects the text change alone to reach the backend as
        // yuyue_day "5".
        days.setText("5");
        waitFor("booking days stored", () -> "5".equals(hours().get("yuyue_day")));
    }

    @Test
    public void setDeliveryTimeRanges() {
        YYTimeHomeSettingActivity home = open(YYTimeHomeSettingActivity.class);
        waitFor("overview", () -> "2".equals(((EditText) home.findViewById(R.id.et_day)).getText().toString()));
        press(home, R.id.ll_pei_time);
        YYTimePSSetingActivity ps = openNext(home, YYTimePSSetingActivity.class);
        // iv_zidong switches to custom delivery ranges, whose first row starts at 00:00-00:00.
        // Saving that row is refused because the end is not after the start.
        press(ps, R.id.iv_zidong);
        press(ps, R.id.tv_save);
        // Runs 100 ms of main-looper work so the range list lays out its first row before it is
        // clicked.
        waitForToast("the end time must be after the start time: 00:00-00:00");
        RecyclerView rows = ps.findViewById(R.id.rv_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(rows.getChildAt(0).findViewById(R.id.ll_start).performClick());
        pickTime(11, 0);
        assertTrue(rows.getChildAt(0).findViewById(R.id.ll_end).performClick());
        pickTime(14, 30);
        click(ps, R.id.tv_save);
        waitFor("saved", ps::isFinishing);
        // Custom ranges are stored with pstime_type "0" and one map per range.
        assertEquals("0", hours().get("pstime_type"));
        assertEquals("[{stime=11:00, ltime=14:30, isCiRi=false}]", String.valueOf(hours().get("ps_time")));
    }

    @Test
    public void setOpeningWeekdaysAndHours() {
        YYTimeSettingActivity week = open(YYTimeSettingActivity.class);
        waitShown(week, "10:00", "21:00");
        RecyclerView days = week.findViewById(R.id.rv_week);
        // Tapping the week6 row adds day 6, so the stored list reads 1 through 6.
        assertTrue(row(days, week.getString(R.string.week6)).findViewById(R.id.ll_click).performClick());
        press(week, R.id.tv_save);
        waitFor("saved", week::isFinishing);
        assertEquals("[1, 2, 3, 4, 5, 6]", String.valueOf(hours().get("yy_weeks")));
    }

    @Test
    public void shopSettingsHubAndPushSettings() {
        ShopSettingActivity hub = open(ShopSettingActivity.class);
        // Waits only for the push status, then reads the other statuses at once, on the basis that
        // they are filled by then.
        waitFor("statuses", () -> hub.getString(R.string.yikaiqi).equals(text(hub, R.id.tv_tuisong)));
        assertEquals(hub.getString(R.string.yiyanzheng), text(hub, R.id.tv_shenfen));
        assertEquals(hub.getString(R.string.yiyanzheng), text(hub, R.id.tv_zhizhao));
        assertEquals(hub.getString(R.string.weishezhi), text(hub, R.id.tv_canyin));
        press(hub, R.id.rl_tuisong);
        // The push settings screen must still be open after setup.
        assertFalse(openNext(hub, TuiSongActivity.class).isFinishing());
    }

    @Test
    public void businessInformation() {
        BdInformationActivity bd = open(BdInformationActivity.class);
        // Waits for the name before reading the other fields, which the test expects to be loaded
        // with it.
        waitFor("bd", () -> "Nok".equals(text(bd, R.id.et_name)));
        assertEquals("nok@merchant-app.example", text(bd, R.id.et_email));
        assertEquals("66-0811111111", text(bd, R.id.et_num));
        assertEquals("nok_bd", text(bd, R.id.et_wechat));
    }

    @Test
    public void deliveryPartnership() {
        PeisongHeZuoActivity hezuo = open(PeisongHeZuoActivity.class);
        waitShown(hezuo, "Sukhumvit riders", "09:00-22:00");
        // endsWith allows for the label that the screen puts before each value.
        assertTrue(text(hezuo, R.id.tv_zhanzhang).endsWith("66-0870000009"));
        assertTrue(text(hezuo, R.id.tv_qisong).endsWith("100"));
        // The second account has no delivery partner, so opening the same screen gives a toast
        // instead of details.
        signIn("66-0800000002");
        open(PeisongHeZuoActivity.class);
        waitForToast("your shop has not joined a delivery partner yet");
    }

    @Test
    public void lineNotificationBinding() {
        SingleNotificationActivity line = open(SingleNotificationActivity.class);
        // The bound shop shows the bound text. The test send below is then stored addressed to
        // shop 101's bound user id.
        waitFor("bound", () -> line.getString(R.string.yiyoubangdingline).equals(text(line, R.id.tv_line_text)));
        assertEquals(line.getString(R.string.guanzhuweixingongzhonghao), text(line, R.id.tv_weixin));
        press(line, R.id.tv_line_ceshi);
        waitForToast(line.getString(R.string.fasongchenggong));
        assertEquals("U-line-101", byKey("line_messages", "shop_id", "101").get("to"));
        press(line, R.id.ll_line);
        // The bind row starts an ACTION_VIEW intent whose link carries the shop id 101.
        Intent view = shadowOf(line).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://line.me/R/oaMessage/@merchant-app/?bind-101", view.getDataString());
    }

    @Test
    public void unboundShopIsAskedToFollowLine() {
        signIn("66-0800000002");
        SingleNotificationActivity line = open(SingleNotificationActivity.class);
        waitFor("not bound", () -> line.getString(R.string.guanzhuline).equals(text(line, R.id.tv_line_text)));
        // An unbound shop has nothing to send a test message to, so that row is hidden.
        assertEquals(View.GONE, line.findViewById(R.id.ll_line_ceshi).getVisibility());
    }

    @Test
    public void platformSupportPage() {
        NLianxikefuDetailsActivity desk = open(NLianxikefuDetailsActivity.class, new Intent(app(), NLianxikefuDetailsActivity.class)
                .putExtra("biz_type", "waimai").putExtra("order_id", ""));
        // biz_type "waimai" fills the kefubiaoti title with Takeout; the empty order_id opens the
        // page without an order.
        waitShown(desk, desk.getString(R.string.kefubiaoti, "Takeout"), "How do payouts work?", "How to pause orders");
        assertTrue(shown(desk).contains("Replies within 10 minutes"));
        assertEquals(View.VISIBLE, desk.findViewById(R.id.ll_phone).getVisibility());
        // Tapping a question row opens its article screen, which shows the full answer.
        row(desk.findViewById(R.id.rl_question), "How do payouts work?").findViewById(R.id.ll_news).performClick();
        NKeFuNewsActivity news = openNext(desk, NKeFuNewsActivity.class);
        waitShown(news, "Payouts are made every Monday and Thursday to your bank card.");
    }

    @Test
    public void scanPickupVoucherOnShopTab() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.rl_shop);
        ViewPager pager = main.findViewById(R.id.viewpager);
        Fragment shop = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        waitFor("shop tab", () -> shop.getView() != null && shown(shop.getView()).contains("1520.00"));
        // The scan result goes straight into the shop fragment's onActivityResult with request
        // code 1001; an unknown code gives the refusal toast.
        shop.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "QR99999"));
        waitForToast("this voucher code is not valid for your shop");
        shop.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, "QR50002"));
        // A one-element array lets the lambda keep the matching intent, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor("voucher order opened", () -> {
            // Drains the application's queue of started intents until one targets
            // OrderDetailQRActivity; any other intent taken off the queue in the meantime is
            // dropped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && OrderDetailQRActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        assertEquals("50002", next[0].getStringExtra("order_id"));
        assertEquals("QR50002", next[0].getStringExtra("qr_code"));
        assertEquals("1", next[0].getStringExtra("qr_show"));
    }

    @Test
    public void deleteProduct() {
        // Opens product 202 for editing and waits until its detail has loaded before deleting.
        AddFoodActivity del = open(AddFoodActivity.class, new Intent(app(), AddFoodActivity.class).putExtra("product_id", "202"));
        waitFor("detail", () -> "Pineapple fried rice".equals(text(del, R.id.et_name)));
        press(del, R.id.tv_delete);
        // tv_delete asks for confirmation first; btn_ok in the latest dialog confirms it.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick());
        waitFor("deleted", del::isFinishing);
        assertEquals(null, product("202"));
    }

    @Test
    public void riderWorkOrders() {
        ManagerWorkOrderActivity oa = open(ManagerWorkOrderActivity.class);
        // The list shows the pending order 50003 and the handled order 50004 together with its
        // handling note.
        waitShown(oa, "50003", "Rider arrived 20 minutes late", oa.getString(R.string.un_do_handle), "50004", "处理详情：Rider pays 35.00 to the shop");
        press(oa, R.id.tv_submit_order);
        // The submit button opens WebView30Activity with a url extra whose path ends with store_id
        // 101.
        Intent web = shadowOf(oa).getNextStartedActivity();
        assertEquals(WebView30Activity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/h5/dingtalk/gokuRider/shanghuapp.html?store_id=101"));
    }
}
