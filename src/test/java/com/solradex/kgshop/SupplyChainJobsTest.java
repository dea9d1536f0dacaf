/*
 * Drives the supply-chain store screens with Robolectric and checks both what each screen shows
 * and what the backend store holds afterwards. Every test first signs in the same account, then
 * builds one or more activities from an intent and fully sets them up. Taps are made through views
 * found by their id or by their shown text. Because the screens load data asynchronously, each
 * check goes through waitFor or waitShown rather than being asserted at once. When one screen
 * starts another, next() picks up the started intent, and the test usually builds the next
 * activity from it by hand.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GongYingLian.Home.GoodsDetailsActivity;
import com.solradex.kgshop.GongYingLian.Home.SouSuoActivity;
import com.solradex.kgshop.GongYingLian.KeFu.KeFuActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderDetailsActivity;
import com.solradex.kgshop.GongYingLian.PayGYL.PayOrderActivity;
import com.solradex.kgshop.GongYingLian.PayGYL.PayOrderOverActivity;
import com.solradex.kgshop.GongYingLian.PayGYL.PrompayActivity;
import com.solradex.kgshop.GongYingLian.QueRenDingDan.QueRenDingDanActivity;
import com.solradex.kgshop.GongYingLian.ShouChang.ShouChangActivity;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.AddShouHuoDiZhiActivity;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.ShouHuoDIZhiActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLtabbarActivity;
import com.solradex.kgshop.GongYingLian.ZhangQiJiLu.ZhangQiJiLuActivity;
import com.solradex.kgshop.GxCode.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The supply-chain store's jobs (JOBS.md section 7), against the stand-in's supply-chain account. */
public class SupplyChainJobsTest extends AppTestBase {

    @Before
    public void signInStore() {
        // Runs before every test, so each test starts signed in as this supply-chain account.
        signIn("66-0800000003");
    }

    /**
     * Extras are read as key/value pairs, so an odd count throws on the last key. setup() takes
     * the activity through create, start and resume before it is returned.
     */
    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent next(Class<? extends Activity> expected) {
        // A one-element array lets the lambda store the intent it finds, so the assertion below
        // can read it.
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName() + " started", () -> {
            next[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
            // Activities whose class name starts with com.blankj. are skipped, so only the app's
            // own screen can match.
            while (next[0] != null && next[0].getComponent().getClassName().startsWith("com.blankj.")) {
                next[0] = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
            }
            return next[0] != null;
        });
        // The wait only proves that some intent was started. This assertion checks that it was the
        // expected screen.
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private void waitShown(Activity a, String... texts) {
        waitShown(a.getWindow().getDecorView(), texts);
    }

    private void waitShown(View root, String... texts) {
        waitFor(String.join(", ", texts), () -> {
            // All the texts must be on screen at the same check. Each one is a substring match, so
            // "water" also matches "Drinking water 600ml".
            String s = shown(root);
            for (String t : texts) if (!s.contains(t)) return false;
            return true;
        });
    }

    private static TextView text(View root, String text) {
        // The search is depth-first and returns the first visible TextView whose text contains the
        // string. A hidden TextView is skipped, but its children (if it is a group) are still
        // searched.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the view with the id in the list row that shows the text. */
    private static void tapInRow(View root, String text, int id) {
        View v = text(root, text);
        assertNotNull("no row shows " + text, v);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        assertTrue(v.findViewById(id).performClick());
    }

    /**
     * Same row lookup as tapInRow, but it reads the row's text instead of tapping. It has no
     * assertNotNull, so a missing row fails with a NullPointerException.
     */
    private static String rowText(View root, String text, int id) {
        View v = text(root, text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void settle(long ms) {
        // Blocks for at least ms of wall-clock time. It is used where the check is that nothing
        // happens in that time.
        long end = System.currentTimeMillis() + ms;
        waitFor("time", () -> System.currentTimeMillis() >= end);
    }

    private static Dialog dialog() {
        // The newest dialog shown anywhere. The tests call it right after the tap that opens a
        // dialog.
        return ShadowDialog.getLatestDialog();
    }

    private Map<String, Object> order(String id) {
        for (Map<String, Object> o : backend.collection("gyl_orders")) if (id.equals(o.get("order_id"))) return o;
        return null;
    }

    private double cartNum(String productId) {
        // The cast expects num as a Double. A product with no cart row counts as 0.
        for (Map<String, Object> c : backend.collection("gyl_cart")) if (productId.equals(c.get("product_id"))) return (Double) c.get("num");
        return 0;
    }

    @Test
    public void cartBadgeAndBrowseCategoryAddToCart() {
        GYLtabbarActivity main = open(GYLtabbarActivity.class);
        // Child 1 of the bottom bar is the cart tab; its unread number is the cart badge.
        BottomBarItem cartTab = (BottomBarItem) ((BottomBarLayout) main.findViewById(R.id.bbl)).getChildAt(1);
        waitFor("badge 3", () -> cartTab.getUnreadNum() == 3);
        waitShown(main, "Snacks", "Cola 325ml x 24");
        text(main.getWindow().getDecorView(), "Snacks").performClick();
        waitFor("snacks only", () -> shown(main).contains("Potato chips") && !shown(main).contains("Cola 325ml"));
        tapInRow(main.getWindow().getDecorView(), "Potato chips", R.id.iv_edit);
        // The quantity dialog for Potato chips opens preset to 2. Adding it takes the badge from 3
        // to 5 and leaves 2 of product 403 in the cart.
        assertEquals("2", ((EditText) dialog().findViewById(R.id.ed_number)).getText().toString());
        dialog().findViewById(R.id.tv_add).performClick();
        waitFor("badge 5", () -> cartTab.getUnreadNum() == 5);
        assertEquals(2.0, cartNum("403"), 0);
    }

    @Test
    public void searchShowsMatchesAndKeepsHistory() {
        SouSuoActivity search = open(SouSuoActivity.class);
        ((EditText) search.findViewById(R.id.et_sousuo)).setText("water");
        search.findViewById(R.id.iv_sousuo).performClick();
        waitShown(search, "Drinking water 600ml");
        assertFalse(shown(search).contains("Cola"));
        // Only "water" is stored at this point. The durian search comes later, and both terms must
        // show in the history of a fresh search screen.
        assertEquals("[\"water\"]", pref("historyList"));
        ((EditText) search.findViewById(R.id.et_sousuo)).setText("durian");
        search.findViewById(R.id.iv_sousuo).performClick();
        // A search with no match shows the empty view instead of rows.
        waitFor("no results", () -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        SouSuoActivity again = open(SouSuoActivity.class);
        waitShown(again, "water", "durian");
    }

    @Test
    public void productDetailFavouriteAndAddToCart() {
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, "product_id", "401");
        waitShown(detail, "Cola 325ml x 24", "240.00");
        detail.findViewById(R.id.iv_shouchang).performClick();
        waitFor("favourite stored", () -> backend.collection("gyl_favs").stream().anyMatch(f -> "401".equals(f.get("product_id"))));
        detail.findViewById(R.id.tv_add_gouwuche).performClick();
        // One tap on plus before adding. The cart total for 401 ends at 4, counting what was
        // already in the cart.
        dialog().findViewById(R.id.iv_jia).performClick();
        dialog().findViewById(R.id.tv_add).performClick();
        waitFor("cart 4", () -> cartNum("401") == 4);
        waitForToast(app().getString(R.string.tianjiagouwuchechenggong));
    }

    @Test
    public void addBelowMinimumShowsServerMessage() {
        GoodsDetailsActivity detail = open(GoodsDetailsActivity.class, "product_id", "403");
        waitShown(detail, "Potato chips 50g x 12");
        detail.findViewById(R.id.tv_add_gouwuche).performClick();
        // One tap on minus takes the quantity under the product's minimum. The server's refusal
        // text is shown as the toast, and nothing is stored for 403.
        dialog().findViewById(R.id.iv_jian).performClick();
        dialog().findViewById(R.id.tv_add).performClick();
        waitForToast("the minimum order is 2");
        assertEquals(0, cartNum("403"), 0);
    }

    @Test
    public void cartChangeQuantitySelectAllDeleteAndCheckOut() {
        GYLtabbarActivity main = open(GYLtabbarActivity.class);
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(1).performClick();
        waitShown(main, "Pack of 12", "Cola 325ml x 24");
        View root = main.getWindow().getDecorView();
        tapInRow(root, "Cola 325ml", R.id.iv_jia);
        // Cola is at 2 before the tap, so one plus makes 3. Both the stored row and the row's
        // number field must show 3.
        waitFor("cola 3", () -> cartNum("401") == 3 && "3".equals(rowText(root, "Cola 325ml", R.id.ed_number)));
        main.findViewById(R.id.ll_quanxuan).performClick();
        // With every row selected, the total is 830.00, which counts the cola at its new quantity
        // of 3.
        assertEquals("830.00", ((TextView) main.findViewById(R.id.tv_heji_price)).getText().toString());
        main.findViewById(R.id.tv_jieshuan).performClick();
        Intent confirm = next(QueRenDingDanActivity.class);
        // The confirm screen gets the selected cart ids as JSON. The two ids may come in either
        // order, so the pattern accepts 1 or 2 in each place.
        assertTrue(confirm.getStringExtra("list").matches("\\{\"cart_ids\":\\[[12],[12]\\]\\}"));
        // Tapping select-all a second time relies on the selection having been restored. Deleting
        // with it selected empties the cart.
        main.findViewById(R.id.ll_quanxuan).performClick();
        main.findViewById(R.id.tv_shangchu).performClick();
        dialog().findViewById(R.id.tv_queren).performClick();
        waitFor("cart emptied", () -> backend.collection("gyl_cart").isEmpty());
    }

    @Test
    public void confirmOrderWithChosenAddress() {
        QueRenDingDanActivity confirm = open(QueRenDingDanActivity.class, "list", "{\"cart_ids\":[1,2]}");
        waitShown(confirm, "590.00", "610.00", "5 Ratchada Rd, Bangkok");
        confirm.findViewById(R.id.tv_edit_address).performClick();
        Intent pick = next(ShouHuoDIZhiActivity.class);
        // Type "1" opens the address list as a picker. In the address test, type "0" opens it for
        // editing.
        assertEquals("1", pick.getStringExtra("type"));
        ShouHuoDIZhiActivity addresses = Robolectric.buildActivity(ShouHuoDIZhiActivity.class, pick).setup().get();
        waitShown(addresses, "Warehouse 9, Lat Phrao");
        tapInRow(addresses.getWindow().getDecorView(), "Warehouse 9", R.id.ll_bg);
        // Tapping a row in picker mode sets result code 1. The result is passed back to the
        // confirm screen by hand, because Robolectric does not deliver it between these two
        // activities.
        assertEquals(1, shadowOf(addresses).getResultCode());
        shadowOf(confirm).receiveResult(pick, 1, shadowOf(addresses).getResultIntent());
        waitShown(confirm, "Warehouse 9, Lat Phrao");
        confirm.findViewById(R.id.ll_zhifu).performClick();
        Intent pay = next(PayOrderActivity.class);
        Map<String, Object> o = order(pay.getStringExtra("order_id"));
        // A new order starts with status "0" and keeps the chosen address. Placing it also empties
        // the cart.
        assertEquals("0", o.get("status"));
        assertEquals("Warehouse 9, Lat Phrao", o.get("address"));
        assertEquals("610.00", pay.getStringExtra("amount"));
        assertTrue(backend.collection("gyl_cart").isEmpty());
    }

    private PayOrderActivity payScreen() {
        Intent intent = new Intent(app(), PayOrderActivity.class).putExtra("order_id", "9004").putExtra("amount", "320.00")
                .putExtra("pay_expire", 800).putExtra("rukou", "1");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        waitFor("payment types", () -> pay.findViewById(R.id.fl_zqzf).getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void payOnCreditTerm() {
        PayOrderActivity pay = payScreen();
        // 3800.00 is the account's credit-term figure, shown on the pay screen.
        assertTrue(shown(pay).contains("3800.00"));
        pay.findViewById(R.id.fl_zqzf).performClick();
        pay.findViewById(R.id.ll_querenzhifu).performClick();
        waitFor("paid", () -> pay.isFinishing());
        PayOrderOverActivity over = Robolectric.buildActivity(PayOrderOverActivity.class, next(PayOrderOverActivity.class)).setup().get();
        assertTrue(shown(over).contains("Credit term:320.00"));
        // Paying on credit term moves order 9004 to status "1" and writes a credit-term log entry
        // with pay_status "0".
        assertEquals("1", order("9004").get("status"));
        assertTrue(backend.collection("gyl_paymentdays_log").stream().anyMatch(l -> "9004".equals(l.get("order_id")) && "0".equals(l.get("pay_status"))));
    }

    @Test
    public void promptPayShowsQrAndStaysUnpaid() {
        PayOrderActivity pay = payScreen();
        pay.findViewById(R.id.fl_promtp_pay).performClick();
        pay.findViewById(R.id.ll_querenzhifu).performClick();
        waitFor("qr", () -> pay.isFinishing());
        Intent qr = next(PrompayActivity.class);
        // PromptPay finishes the pay screen and opens a QR screen with an image link. The payment
        // stays pending.
        assertTrue(qr.getStringExtra("qrcode").endsWith(".png"));
        List<Map<String, Object>> payments = backend.collection("gyl_payments");
        assertEquals("pending", payments.get(0).get("status"));
        PrompayActivity screen = Robolectric.buildActivity(PrompayActivity.class, qr).setup().get();
        assertTrue(shown(screen).contains("320.00"));
        // After 1.5 seconds the QR screen is still open and the order is still unpaid (status
        // "0").
        settle(1500);
        assertFalse(screen.isFinishing());
        assertEquals("0", order("9004").get("status"));
    }

    @Test
    public void unpaidOrderPastItsTimeIsClosed() {
        Intent intent = new Intent(app(), PrompayActivity.class).putExtra("order_id", "9005").putExtra("money", "380.00").putExtra("type", "ZF")
                .putExtra("qrcode", "https://img1.merchant-app.example/promptpay/PP9005-1.png");
        PrompayActivity qr = Robolectric.buildActivity(PrompayActivity.class, intent).setup().get();
        // Order 9005 is past its payment time. Opening its QR screen closes the order (status
        // "-1") and the screen.
        waitForToast("this order is closed");
        assertTrue(qr.isFinishing());
        assertEquals("-1", order("9005").get("status"));
        Intent again = new Intent(app(), PayOrderActivity.class).putExtra("order_id", "9005").putExtra("amount", "380.00").putExtra("rukou", "1");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, again).setup().get();
        // A closed order can't be paid: its pay screen finishes by itself.
        waitFor("pay screen closed", pay::isFinishing);
    }

    @Test
    public void orderListCancelAndBuyAgain() {
        OrderActivity orders = open(OrderActivity.class);
        waitShown(orders, "9004", "9001", "9002", "Awaiting payment", "Awaiting receipt");
        View root = orders.getWindow().getDecorView();
        tapInRow(root, "9004", R.id.tv_quxiao);
        dialog().findViewById(R.id.tv_queren).performClick();
        // Cancelling 9004 after the confirm dialog sets its status to "-1".
        waitFor("cancelled", () -> "-1".equals(order("9004").get("status")));
        waitForToast(app().getString(R.string.quxiaochenggong));
        tapInRow(root, "9002", R.id.tv_zaicigoumai);
        // Buy again on 9002 puts its goods back in the cart, bringing 401 to 4, and then the order
        // list closes.
        waitFor("back in cart", () -> cartNum("401") == 4);
        waitFor("closed", orders::isFinishing);
    }

    @Test
    public void orderDetailConfirmReceipt() {
        // Unlike the other screens, the order id is passed here as an int extra.
        Intent intent = new Intent(app(), OrderDetailsActivity.class).putExtra("order_id", 9001);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        waitShown(detail, "Potato chips 50g x 12", "380.00", "Credit term");
        detail.findViewById(R.id.tv_querenshouhuo).performClick();
        dialog().findViewById(R.id.tv_queren).performClick();
        // Confirming receipt sets status "3" and closes the detail screen.
        waitFor("received", () -> "3".equals(order("9001").get("status")));
        waitFor("closed", detail::isFinishing);
    }

    @Test
    public void addressesAddEditDefaultDelete() {
        ShouHuoDIZhiActivity list = open(ShouHuoDIZhiActivity.class, "type", "0");
        waitShown(list, "5 Ratchada Rd, Bangkok", "Warehouse 9");
        list.findViewById(R.id.tv_add).performClick();
        AddShouHuoDiZhiActivity add = Robolectric.buildActivity(AddShouHuoDiZhiActivity.class, next(AddShouHuoDiZhiActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_name)).setText("Night shift");
        ((EditText) add.findViewById(R.id.et_phone)).setText("0822223333");
        ((EditText) add.findViewById(R.id.et_address)).setText("12 Sukhumvit 71");
        add.findViewById(R.id.tv_save).performClick();
        waitFor("added", add::isFinishing);
        // The two seeded addresses plus the new one make 3.
        assertEquals(3, backend.collection("gyl_addrs").size());
        tapInRow(list.getWindow().getDecorView(), "Warehouse 9", R.id.ll_isdefault);
        waitFor("default moved", () -> backend.collection("gyl_addrs").stream().anyMatch(x -> "2".equals(x.get("addr_id")) && "1".equals(x.get("is_default"))));
        // Making address 2 the default must also clear the old default, so exactly one row is
        // marked "1".
        assertEquals(1, backend.collection("gyl_addrs").stream().filter(x -> "1".equals(x.get("is_default"))).count());
        tapInRow(list.getWindow().getDecorView(), "Warehouse 9", R.id.iv_edit);
        Intent editing = next(AddShouHuoDiZhiActivity.class);
        AddShouHuoDiZhiActivity edit = Robolectric.buildActivity(AddShouHuoDiZhiActivity.class, editing).setup().get();
        ((EditText) edit.findViewById(R.id.et_address)).setText("Warehouse 10, Lat Phrao");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("edited", edit::isFinishing);
        assertTrue(backend.collection("gyl_addrs").stream().anyMatch(x -> "Warehouse 10, Lat Phrao".equals(x.get("addr"))));
        // Delete opens a second edit screen from the same intent that was used for editing, so it
        // acts on address 2 again.
        AddShouHuoDiZhiActivity delete = Robolectric.buildActivity(AddShouHuoDiZhiActivity.class, editing).setup().get();
        delete.findViewById(R.id.tv_shangchu).performClick();
        dialog().findViewById(R.id.tv_queren).performClick();
        waitFor("deleted", delete::isFinishing);
        assertTrue(backend.collection("gyl_addrs").stream().noneMatch(x -> "2".equals(x.get("addr_id"))));
    }

    @Test
    public void favouritesListOpensProduct() {
        ShouChangActivity favs = open(ShouChangActivity.class);
        waitShown(favs, "Drinking water 600ml", "60.00");
        tapInRow(favs.getWindow().getDecorView(), "Drinking water", R.id.ll_background);
        // Tapping the favourite row opens the product detail for 402.
        assertEquals("402", next(GoodsDetailsActivity.class).getStringExtra("product_id"));
    }

    @Test
    public void creditTermRecords() {
        ZhangQiJiLuActivity records = open(ZhangQiJiLuActivity.class);
        waitShown(records, "3800.00", "5000.00", "9003", "Unpaid");
        records.findViewById(R.id.tv_yizhifu).performClick();
        // The paid tab shows order 9002 and no longer shows the unpaid 9003.
        waitFor("paid tab", () -> shown(records).contains("9002") && !shown(records).contains("9003"));
    }

    @Test
    public void customerServiceContacts() {
        KeFuActivity kefu = open(KeFuActivity.class);
        waitShown(kefu, "66-0890000009", "gyl_service", "@gylsupply");
    }

    @Test
    public void mineShowsProfileAndLogsOut() {
        GYLtabbarActivity main = open(GYLtabbarActivity.class);
        ((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(2).performClick();
        waitShown(main, "Corner Mini Mart", "Anan Wong");
        main.findViewById(R.id.tv_tuichu).performClick();
        // Logging out stores an empty token and starts the login screen.
        assertEquals("", pref("token"));
        next(LoginActivity.class);
    }
}
