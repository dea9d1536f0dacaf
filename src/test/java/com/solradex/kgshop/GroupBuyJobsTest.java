/*
 * Drives the group-buy merchant screens under Robolectric and checks both what they show and what
 * lands in the backend's tg_orders and tg_coupons collections. Each test signs in the group-buy
 * account, builds an activity and then follows the app's own navigation. open() takes the next
 * started Intent from the application shadow and builds that activity from it, so each click that
 * launches a screen must be followed by the matching open() in the same order. Views are found by
 * their exact visible text through find() and row(). Goods lists come from the two fragments
 * goodsPages() collects, and dialog buttons are reached through the activity's decor view.
 * Asynchronous results are awaited with waitFor and waitForToast rather than asserted at once.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.TuanGou.Me.TuanGouMeFragment;
import com.solradex.kgshop.TuanGou.ShopManager.AddGoodActivity;
import com.solradex.kgshop.TuanGou.ShopManager.ContainContentActivity;
import com.solradex.kgshop.TuanGou.ShopManager.PreviewSetMealTgActivity;
import com.solradex.kgshop.TuanGou.ShopManager.ShopManagerReActivity;
import com.solradex.kgshop.TuanGou.ShopManager.TrialScopeAndRulesActivity;
import com.solradex.kgshop.TuanGou.ShopManager.TuanGouHeXiaoActivity;
import com.solradex.kgshop.TuanGou.ShopManager.fragment.FragmentCashCoupon;
import com.solradex.kgshop.TuanGou.ShopManager.fragment.FragmentSetMeal;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy jobs: orders and write-off, goods management, and the mine tab, against the stand-in. */
@Config(qualifiers = "h1600dp")
public class GroupBuyJobsTest extends AppTestBase {

    /**
     * Walks a voucher write-off from end to end. The code typed on the write-off tab opens
     * TuanGouHeXiaoActivity, and the confirm row stays disabled until items are picked. After two
     * picks and the dialog's confirmation, order T80003 holds the spend record, and the main
     * screen's tv_hexiao_num must read 2.
     */
    @Test
    public void redeemVoucherChoosingItemsThenItIsInWriteOffRecords() {
        signIn("66-0800000004");
        Activity main = Robolectric.buildActivity(TuanGouMainActivity.class).setup().get();
        click(main, R.id.rl_write_off);
        type(main, R.id.et_spend_no, "880003");
        click(main, R.id.tv_confirm);
        Activity hx = open(TuanGouHeXiaoActivity.class);
        waitFor("package", () -> shown(hx).contains("Tiger prawns"));
        assertTrue(shown(hx).contains("Seafood set for four"));
        // With nothing chosen the confirm row is disabled; choosing items is what enables it.
        assertTrue(!hx.findViewById(R.id.ln_yichudan).isEnabled());
        clickItem(hx, "Sliced beef");
        clickItem(hx, "Tiger prawns");
        assertTrue(hx.findViewById(R.id.ln_yichudan).isEnabled());
        click(hx, R.id.ln_yichudan);
        // The confirmation is a dialog over the activity, so the tap goes through the decor view
        // rather than the activity's content.
        tapInDialog(hx, R.id.tv_sure);
        waitForToast("voucher redeemed");
        assertTrue(hx.isFinishing());
        Map<String, Object> order = tgOrder("T80003");
        assertTrue(!String.valueOf(order.get("spend_id")).isEmpty());
        // spend_detail is matched through its toString form, so key order and number formats such
        // as num=1.0 and price=260 must match exactly. Pork belly was never tapped, so it carries
        // choose=false.
        assertTrue(order.get("spend_detail").toString().contains("name=Tiger prawns, num=1.0, price=260, choose=true"));
        assertTrue(order.get("spend_detail").toString().contains("name=Pork belly, num=1.0, price=150, choose=false"));
        waitFor("redeemed count", () -> "2".equals(text(main, R.id.tv_hexiao_num)));
        // Order tab first, then its write-off sub-list, where the redeemed package must now
        // appear.
        click(main, R.id.rl_order);
        click(main, R.id.ll_hexiao);
        waitFor("write-off record", () -> shown(main).contains("Seafood set for four"));
    }

    /**
     * The same screen serves two views, chosen by the extra. order_id gives a sold order, and
     * spend_id gives a write-off record. Each view has its own title string, and only the sold
     * order hides the confirm row.
     */
    @Test
    public void soldOrderAndWriteOffDetailsShowThePackage() {
        signIn("66-0800000004");
        Activity sold = openTgHeXiao("order_id", "T80003");
        waitFor("sold order", () -> shown(sold).contains("Tiger prawns"));
        assertTrue(shown(sold).contains("Seafood set for four"));
        assertEquals(sold.getString(R.string.sold_order_detail), text(sold, R.id.tv_title));
        assertEquals(View.GONE, sold.findViewById(R.id.ln_yichudan).getVisibility());
        Activity spent = openTgHeXiao("spend_id", "9001");
        waitFor("write-off record", () -> shown(spent).contains("Hotpot set for two"));
        assertEquals(spent.getString(R.string.write_off_order_detail), text(spent, R.id.tv_title));
    }

    /**
     * A voucher that was already redeemed reports its redemption time and closes. The expected
     * toast is built from the order's own finish_time, so it follows whatever format the backend
     * stores. An unknown number reports not found and closes as well.
     */
    @Test
    public void scanningARedeemedOrUnknownVoucherShowsWhyAndCloses() {
        signIn("66-0800000004");
        Activity hx = openTgHeXiao("spend_no", "880002");
        waitForToast("voucher already redeemed at " + tgOrder("T80002").get("finish_time"));
        assertTrue(hx.isFinishing());
        Activity unknown = openTgHeXiao("spend_no", "123456");
        waitForToast("voucher not found");
        assertTrue(unknown.isFinishing());
    }

    /**
     * Page 0 holds cash coupons and page 1 set meals. By default both show goods not yet listed.
     * After showListed they show only listed goods, and the drafts drop out of both.
     */
    @Test
    public void goodsAreListedByKindAndStatus() throws Exception {
        signIn("66-0800000004");
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        View[] pages = goodsPages(shop);
        waitFor("not listed", () -> shown(pages[0]).contains("50 THB lunch voucher") && shown(pages[1]).contains("Seafood set for four"));
        assertFalse(shown(pages[0]).contains("100 THB cash voucher"));
        assertFalse(shown(pages[0]).contains("Seafood set for four"));
        showListed(shop);
        waitFor("listed", () -> shown(pages[0]).contains("100 THB cash voucher") && shown(pages[1]).contains("Hotpot set for two"));
        assertFalse(shown(pages[0]).contains("50 THB lunch voucher"));
        assertFalse(shown(pages[1]).contains("Seafood set for four"));
    }

    /**
     * Creates a cash coupon whose rule is copied from the sample on the rules screen. ln_save
     * returns to a newly started AddGoodActivity, and the name typed earlier must still be there.
     * The new coupon is expected as id 7, after the six seeded ones. Its price "18" comes back
     * formatted as "18.00", and it starts as a draft.
     */
    @Test
    public void createCashCouponWithRulesFromTheSample() {
        signIn("66-0800000004");
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        click(shop, R.id.rl_create_goods);
        Activity add = open(AddGoodActivity.class);
        type(add, R.id.et_name, "20 THB snack voucher");
        type(add, R.id.et_good_explain, "Any snack");
        type(add, R.id.et_scribing_price, "20");
        type(add, R.id.et_sell_price, "18");
        type(add, R.id.et_inventory_num, "50");
        click(add, R.id.rl_et_use_rules);
        Activity rules = open(TrialScopeAndRulesActivity.class);
        waitFor("sample rules", () -> shown(rules).contains("One voucher per table; book one day ahead"));
        click(rules, R.id.tv_copy);
        click(rules, R.id.ln_save);
        Activity back = open(AddGoodActivity.class);
        assertEquals("20 THB snack voucher", text(back, R.id.et_name));
        // Thirty days ahead keeps the expiry in the future whenever the test runs. LocalDate gives
        // it in yyyy-MM-dd form, which is also the form compared against expire_time.
        String expiry = LocalDate.now().plusDays(30).toString();
        type(back, R.id.et_expiration_time, expiry);
        click(back, R.id.rl_save);
        waitForToast("product added");
        assertTrue(back.isFinishing());
        Map<String, Object> c = tgCoupon("7");
        assertEquals("20 THB snack voucher", c.get("title"));
        assertEquals("18.00", c.get("price"));
        assertEquals("One voucher per table; book one day ahead", c.get("package_rule"));
        assertEquals(expiry, c.get("expire_time"));
        assertEquals("draft", c.get("status"));
    }

    /** The set meal form as AddGoodActivity hands it to the contents screen after pictures were picked. */
    @Test
    public void createSetMealWithItsContents() throws Exception {
        // The pictures go up through the main API's public upload, with only the group-buy session.
        signIn("66-0800000004");
        CheckCouponBean.DataBean bean = new CheckCouponBean.DataBean();
        bean.setType("package");
        bean.setOrderState("newOder");
        bean.setTitle("Family set");
        bean.setTips("Broth and drinks");
        bean.setOrigin_price("900");
        bean.setPrice("799");
        bean.setStock(10);
        bean.setExpire_time(LocalDate.now().plusDays(60).toString());
        bean.setPackage_rule("One per table");
        // The icon file is kept so its bytes can later be compared with what the upload URL
        // serves.
        File icon = image("icon.png");
        bean.setFileOne(icon);
        bean.setFileTow(image("photo.png"));
        // The bean goes in through withBean, so the screen starts with the form already filled and
        // no pictures left to pick.
        Activity contents = Robolectric.buildActivity(ContainContentActivity.class, withBean(ContainContentActivity.class, bean)).setup().get();
        click(contents, R.id.tv_add_fixed_group);
        // Adding a fixed group inflates its row, and the type picker only exists after that.
        waitFor("new group", () -> contents.findViewById(R.id.tv_fixed_type) != null);
        contents.findViewById(R.id.tv_fixed_type).performClick();
        // The type choices appear in a pop-up over the window, so the search starts at the decor
        // view.
        waitFor("group types", () -> find(contents.getWindow().getDecorView(), "Hotpot base") != null);
        find(contents.getWindow().getDecorView(), "Hotpot base").performClick();
        type(contents, R.id.tv_fixed_good_name, "Mala broth");
        type(contents, R.id.tv_item_unit_price, "150");
        type(contents, R.id.tv_item_unit_num, "1");
        click(contents, R.id.rl_save);
        Activity add = open(AddGoodActivity.class);
        assertEquals("Family set", text(add, R.id.et_name));
        // Taps save up to five times, stopping as soon as coupon 7 exists in tg_coupons. After the
        // fifth try the loop ends anyway, and the toast wait that follows decides the outcome.
        for (int i = 0; i < 5 && tgCoupon("7") == null; i++) {
            click(add, R.id.rl_save);
        }
        waitForToast("product added");
        Map<String, Object> c = tgCoupon("7");
        assertEquals("package", c.get("type"));
        // The icon must really have been uploaded: its URL lies under the upload path, and
        // fetching it returns exactly the bytes written to icon.png.
        assertTrue(String.valueOf(c.get("icon_url")).startsWith("https://img1.merchant-app.example/upload/"));
        try (InputStream in = new URL(String.valueOf(c.get("icon_url"))).openStream()) {
            assertArrayEquals(Files.readAllBytes(icon.toPath()), in.readAllBytes());
        }
        // package_detail is checked through its toString for the chosen group type and the item
        // name.
        assertTrue(c.get("package_detail").toString().contains("package=Hotpot base"));
        assertTrue(c.get("package_detail").toString().contains("name=Mala broth"));
    }

    /**
     * Edits draft 4 from the cash coupon list. Only the name and price are changed, and the price
     * "49" is stored as "49.00". The use rule "Weekday lunch only" was not touched and must
     * survive the save.
     */
    @Test
    public void editADraftFromTheList() {
        signIn("66-0800000004");
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        View cash = goodsPages(shop)[0];
        waitFor("draft", () -> shown(cash).contains("50 THB lunch voucher"));
        row(cash, "50 THB lunch voucher").findViewById(R.id.tv_editor).performClick();
        Activity edit = open(AddGoodActivity.class);
        waitFor("loaded", () -> text(edit, R.id.et_name).equals("50 THB lunch voucher"));
        type(edit, R.id.et_name, "55 THB lunch voucher");
        type(edit, R.id.et_sell_price, "49");
        click(edit, R.id.rl_save);
        waitForToast("product saved");
        assertEquals("55 THB lunch voucher", tgCoupon("4").get("title"));
        assertEquals("49.00", tgCoupon("4").get("price"));
        assertEquals("Weekday lunch only", tgCoupon("4").get("package_rule"));
    }

    /**
     * The preview button on a set meal row opens PreviewSetMealTgActivity, which must show the
     * package contents and the rule text.
     */
    @Test
    public void previewASetMeal() {
        signIn("66-0800000004");
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        View meal = goodsPages(shop)[1];
        waitFor("set meal", () -> shown(meal).contains("Seafood set for four"));
        row(meal, "Seafood set for four").findViewById(R.id.tv_preview).performClick();
        Activity preview = open(PreviewSetMealTgActivity.class);
        waitFor("contents", () -> shown(preview).contains("Tiger prawns") && shown(preview).contains("Seafood set for four"));
        assertTrue(shown(preview).contains("One voucher per table"));
    }

    /**
     * Runs each row action once on the seeded goods. Coupon 4 is submitted for review, 5 gets more
     * stock, 6 is extended, 3 goes online, 4 is deleted and 1 goes offline. Order matters here:
     * coupon 4 is submitted before it is deleted, and delisting needs the listed view, so it comes
     * last.
     */
    @Test
    public void submitAddStockExtendGoOnlineOfflineAndDelete() throws Exception {
        signIn("66-0800000004");
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        View[] pages = goodsPages(shop);
        waitFor("lists", () -> shown(pages[0]).contains("30 THB drinks voucher") && shown(pages[1]).contains("Seafood set for four"));
        row(pages[0], "50 THB lunch voucher").findViewById(R.id.tv_submit_exam).performClick();
        tapInDialog(shop, R.id.tv_sure);
        waitForToast(shop.getString(R.string.submit_suf));
        assertEquals("review", tgCoupon("4").get("status"));
        row(pages[0], "200 THB dinner voucher").findViewById(R.id.tv_inventory).performClick();
        inDialog(shop, "30");
        // Coupon 5 starts with stock "0", as the refused-input test also shows, so adding 30 gives
        // "30". Stock is held as a string.
        waitFor("stock", () -> "30".equals(tgCoupon("5").get("stock")));
        row(pages[0], "30 THB drinks voucher").findViewById(R.id.tv_postpone).performClick();
        inDialog(shop, "10");
        // The postpone dialog takes a number of days. The expected date is ten days from today,
        // not ten days after the old expiry.
        waitFor("expiry", () -> LocalDate.now().plusDays(10).toString().equals(tgCoupon("6").get("expire_time")));
        row(pages[1], "Seafood set for four").findViewById(R.id.tv_listed).performClick();
        // The toast text is joined from two string resources, so it follows the app's language.
        waitForToast(shop.getString(R.string.shangjia) + shop.getString(R.string.success));
        assertEquals("online", tgCoupon("3").get("status"));
        row(pages[0], "50 THB lunch voucher").findViewById(R.id.tv_delete).performClick();
        tapInDialog(shop, R.id.tv_sure);
        waitForToast("deleted");
        assertEquals(null, tgCoupon("4"));
        showListed(shop);
        waitFor("listed", () -> shown(pages[0]).contains("100 THB cash voucher"));
        row(pages[0], "100 THB cash voucher").findViewById(R.id.tv_delist).performClick();
        waitForToast(shop.getString(R.string.xiajia) + shop.getString(R.string.success));
        assertEquals("offline", tgCoupon("1").get("status"));
    }

    /**
     * The backend refuses a sell price above the scribing price, and its message is shown as a
     * toast. The form stays open, and tg_coupons keeps its six seeded entries. Adding zero stock
     * is refused too, and stock stays "0".
     */
    @Test
    public void refusedInputsShowTheServersMessage() {
        signIn("66-0800000004");
        CheckCouponBean.DataBean bean = new CheckCouponBean.DataBean();
        bean.setType("coupon");
        bean.setOrderState("newOder");
        bean.setPackage_rule("Any day");
        Activity add = Robolectric.buildActivity(AddGoodActivity.class, withBean(AddGoodActivity.class, bean)).setup().get();
        type(add, R.id.et_name, "Too dear");
        type(add, R.id.et_good_explain, "x");
        type(add, R.id.et_scribing_price, "20");
        type(add, R.id.et_sell_price, "25");
        type(add, R.id.et_inventory_num, "5");
        type(add, R.id.et_expiration_time, LocalDate.now().plusDays(3).toString());
        click(add, R.id.rl_save);
        waitForToast("the selling price can not be higher than the original price");
        assertFalse(add.isFinishing());
        assertEquals(6, backend.collection("tg_coupons").size());
        Activity shop = Robolectric.buildActivity(ShopManagerReActivity.class).setup().get();
        View cash = goodsPages(shop)[0];
        waitFor("sold out", () -> shown(cash).contains("200 THB dinner voucher"));
        row(cash, "200 THB dinner voucher").findViewById(R.id.tv_inventory).performClick();
        inDialog(shop, "0");
        waitForToast("please enter the stock to add");
        assertEquals("0", tgCoupon("5").get("stock"));
    }

    /**
     * On the group-buy mine tab, the version check reports up to date. Switching to takeout stores
     * loginTpye "waimai" and launches LoginActivity. Logging out empties tuanGouToken and again
     * lands on login.
     */
    @Test
    public void mineTabChecksVersionSwitchesToTakeoutAndLogsOut() {
        signIn("66-0800000004");
        Activity main = Robolectric.buildActivity(TuanGouMainActivity.class).setup().get();
        click(main, R.id.rl_mine);
        View me = mine(main);
        waitFor("mine", () -> shown(me).contains("Siam Hotpot House"));
        me.findViewById(R.id.rl_check_verson).performClick();
        waitForToast(main.getString(R.string.right_version));
        me.findViewById(R.id.tv_go_waimai).performClick();
        assertEquals("waimai", pref("loginTpye"));
        assertTrue(main.isFinishing());
        open(LoginActivity.class);
        // A fresh main activity is built because the first one is finishing.
        Activity again = Robolectric.buildActivity(TuanGouMainActivity.class).setup().get();
        click(again, R.id.rl_mine);
        mine(again).findViewById(R.id.ln_login_out).performClick();
        assertEquals("", pref("tuanGouToken"));
        assertTrue(again.isFinishing());
        open(LoginActivity.class);
    }

    /**
     * Each call consumes one started Intent. It asserts the Intent targets the expected class, so
     * a launch that was skipped or reordered fails here rather than later.
     */
    private Activity open(Class<? extends Activity> expected) {
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Picks "listed" in the goods screen's status menu. */
    private void showListed(Activity shop) throws Exception {
        // The status menu is a PopupWindow kept in a private field, so reflection reaches its
        // content view to tap the listed entry. Renaming that field breaks this helper.
        click(shop, R.id.tv_already_listed);
        Field popup = ShopManagerReActivity.class.getDeclaredField("popupWindow");
        popup.setAccessible(true);
        ((PopupWindow) popup.get(shop)).getContentView().findViewById(R.id.rl_already_listed).performClick();
    }

    /**
     * Returns the first tg_orders entry whose order_id equals id, or null when none matches.
     */
    private Map<String, Object> tgOrder(String id) {
        return backend.collection("tg_orders").stream().filter(o -> id.equals(o.get("order_id"))).findFirst().orElse(null);
    }

    /** The list row under root that shows the text. */
    private static View row(View root, String text) {
        // Climbs from the matching text view to the child of a RecyclerView, which is the row
        // holding the action buttons. When no view shows the text, v is null and the assert names
        // the text.
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertTrue("no row shows " + text, v != null);
        return v;
    }

    /**
     * Searches depth first for the first TextView, including subclasses such as EditText, whose
     * whole text equals the string. Partial matches are not found, and it returns null when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view of the dialog that is showing over the activity. */
    private void tapInDialog(Activity activity, int id) {
        // Waits until the id exists in the window. The assert requires performClick to return
        // true, which happens only when a click listener ran.
        waitFor("dialog", () -> activity.getWindow().getDecorView().findViewById(id) != null);
        assertTrue(activity.getWindow().getDecorView().findViewById(id).performClick());
    }

    /** Taps a package item on the write-off screen. */
    private static void clickItem(Activity hx, String name) {
        // Climbs from the item's name to its ll_background container, which is the view that takes
        // the click. The name must exist under rl_goods.
        View v = find(hx.findViewById(R.id.rl_goods), name);
        while (v.getId() != R.id.ll_background) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
    }

    /**
     * A null result means the coupon was deleted or never created, and the tests assert on both
     * cases.
     */
    private Map<String, Object> tgCoupon(String id) {
        return backend.collection("tg_coupons").stream().filter(c -> id.equals(c.get("id"))).findFirst().orElse(null);
    }



    /** The goods screen with its cash coupon and set meal pages. */
    private View[] goodsPages(Activity shop) {
        // Index 0 gets the cash coupon fragment's view and index 1 the set meal fragment's view.
        // An index stays null if its fragment is not attached.
        View[] pages = new View[2];
        for (Fragment f : ((FragmentActivity) shop).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCashCoupon) pages[0] = f.getView();
            if (f instanceof FragmentSetMeal) pages[1] = f.getView();
        }
        return pages;
    }

    /**
     * Starts the write-off screen directly with a single extra, skipping the code entry on the
     * main screen.
     */
    private Activity openTgHeXiao(String key, String value) {
        Intent intent = new Intent(app(), TuanGouHeXiaoActivity.class).putExtra(key, value);
        return Robolectric.buildActivity(TuanGouHeXiaoActivity.class, intent).setup().get();
    }

    /**
     * Writes a 24 by 24 solid red PNG under that name in the cache dir, replacing any earlier
     * file, for use as an upload picture.
     */
    private File image(String name) throws IOException {
        File f = new File(app().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * Nests the bean as a Serializable under "serializable" inside a Bundle, which is then put as
     * the "bundle" extra.
     */
    private Intent withBean(Class<? extends Activity> screen, CheckCouponBean.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", bean);
        return new Intent(app(), screen).putExtra("bundle", bundle);
    }

    /** Types a number into the dialog that is showing and confirms it. */
    private void inDialog(Activity activity, String number) {
        // Waits for the dialog's ed_number field and sets its text directly, without key events.
        // It then confirms through tapInDialog.
        waitFor("dialog", () -> activity.getWindow().getDecorView().findViewById(R.id.ed_number) != null);
        ((EditText) activity.getWindow().getDecorView().findViewById(R.id.ed_number)).setText(number);
        tapInDialog(activity, R.id.tv_sure);
    }

    /**
     * Returns the view of the attached TuanGouMeFragment, and fails the test when the mine tab has
     * not been added.
     */
    private static View mine(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TuanGouMeFragment) return f.getView();
        }
        throw new AssertionError("no mine tab");
    }
}
