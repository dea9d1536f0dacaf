/*
 * Drives each shop finance screen through Robolectric against the backend's seeded account data.
 * Every test signs in the same shop first, opens a screen with the extras it expects, and waits
 * until the expected texts appear. It then checks the backend's stored rows and balances rather
 * than only the UI. Screens launched by a tap are read from the application's started-activity
 * queue and built from that same intent, so the extras the app passes are exercised too.
 */
package com.solradex.kgshop;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GxCode.Shop.BankCardActivity;
import com.solradex.kgshop.GxCode.Shop.BaoZhengJinActivity;
import com.solradex.kgshop.GxCode.Shop.BaoZhengJinChongZhiActivity;
import com.solradex.kgshop.GxCode.Shop.BaoZhengJinZhiFuActivity;
import com.solradex.kgshop.GxCode.Shop.BeiYongJinActivity;
import com.solradex.kgshop.GxCode.Shop.BeiYongJinChongZhiActivity;
import com.solradex.kgshop.GxCode.Shop.MoenyActivity;
import com.solradex.kgshop.GxCode.Shop.MoneyOrderDetailActivity;
import com.solradex.kgshop.GxCode.Shop.TixianActivity;
import com.solradex.kgshop.GxCode.Shop.WithdrawalHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop finance: balance and bills, withdrawals, bank card, deposit and reserve fund, against the stand-in. */
public class FinanceJobsTest extends AppTestBase {
    /**
     * The seeded shop account used by every test unless one signs in another.
     */
    private static final String SHOP = "66-0800000001";

    @Before
    public void signInShop() {
        signIn(SHOP);
    }

    /**
     * Extras come as alternating key and value, for example ("keti", "1520.00").
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(app(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Passes only when every given text is on screen at once; on timeout the error also lists what
     * was on screen.
     */
    private void waitShown(Object screen, String... texts) {
        // The target may be a whole screen or a single view such as a list.
        java.util.function.Supplier<String> now = () -> screen instanceof Activity ? shown((Activity) screen) : shown((View) screen);
        try {
            waitFor(String.join(", ", texts), () -> {
                String s = now.get();
                for (String t : texts) {
                    if (!s.contains(t)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in:\n" + now.get());
        }
    }

    /**
     * Reads the shop's current balance from the backend, not from the screen.
     */
    private String money() {
        return (String) backend.account(SHOP).get("money");
    }

    /**
     * Depth-first search for an exact text match that returns the first view found; unlike shown,
     * it also looks inside views that are not visible.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or button that shows the text: the view itself or its nearest clickable parent. */
    private static void tapText(View root, String text) {
        View v = withText(root, text);
        assertTrue("no view shows " + text, v != null);
        // Text views inside list rows often have no listener of their own, so the tap goes to the
        // first ancestor that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static Intent started(Class<?> screen) {
        // Pops the next intent the app started and checks that it targets the expected screen.
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void balanceAndDailyBills() {
        MoenyActivity screen = open(MoenyActivity.class);
        // These amounts and the daily-bill lines come from the seeded bills of this shop.
        waitShown(screen, "1520.00", "312.00", "420.00", "165.00", "500.00",
                screen.getString(R.string.shangjiayingde) + "75.00", screen.getString(R.string.weiruzhang));
    }

    @Test
    public void billDetailListsTheOrdersOfOneDay() {
        MoenyActivity bills = open(MoenyActivity.class);
        waitShown(bills, bills.getString(R.string.shangjiayingde) + "75.00");
        // Opening a bill's details should pass that bill's id, "2", to the detail screen.
        bills.findViewById(R.id.ll_xiangqing).performClick();
        Intent detail = started(MoneyOrderDetailActivity.class);
        assertEquals("2", detail.getStringExtra("bills_id"));
        MoneyOrderDetailActivity screen = Robolectric.buildActivity(MoneyOrderDetailActivity.class, detail).setup().get();
        waitShown(screen, "W2612003", "75.00", "100.00");
        // W2612001 belongs to another day's bill, so it must not appear in this list.
        assertFalse(shown(screen).contains("W2612001"));
    }

    @Test
    public void withdrawToTheBankCard() {
        // "keti" carries the withdrawable balance that the screen shows and checks against.
        TixianActivity screen = open(TixianActivity.class, "keti", "1520.00");
        waitShown(screen, "Kasikorn Bank(123-4-56789-0)", screen.getString(R.string.ketixianjine, screen.getCurrency()) + "1520.00");
        ((EditText) screen.findViewById(R.id.et_tixian)).setText("300");
        click(screen, R.id.tv_tixian);
        // The screen closes only after the withdrawal is accepted.
        waitFor("withdrawal sent", screen::isFinishing);
        // 1520.00 minus the 300 withdrawn leaves 1220.00.
        assertEquals("1220.00", money());
        // Index 3 is the new row after the three seeded withdrawals, which the next test counts.
        Map<String, Object> last = backend.collection("tixians").get(3);
        assertEquals("300.00", last.get("money"));
        // A new withdrawal is stored with status "1".
        assertEquals("1", last.get("status"));
    }

    @Test
    public void withdrawalsRefusedOverTheBalanceOrWithoutABankCard() {
        TixianActivity screen = open(TixianActivity.class, "keti", "1520.00");
        ((EditText) screen.findViewById(R.id.et_tixian)).setText("2000");
        // 2000 exceeds the balance of 1520.00, so it is refused and the screen stays open.
        click(screen, R.id.tv_tixian);
        waitForToast("the amount is more than your balance of 1520.00");
        assertFalse(screen.isFinishing());
        assertEquals("1520.00", money());

        // Signing in again replaces the stored session with a second account that has no bank
        // card.
        signIn("66-0800000002");
        TixianActivity noCard = open(TixianActivity.class, "keti", "860.00");
        ((EditText) noCard.findViewById(R.id.et_tixian)).setText("100");
        click(noCard, R.id.tv_tixian);
        waitForToast("please bind a bank card first");
        assertEquals("860.00", backend.account("66-0800000002").get("money"));
        // Neither refusal adds a withdrawal row.
        assertEquals(3, backend.collection("tixians").size());
    }

    @Test
    public void withdrawalHistoryFiltersByStatusAndDate() {
        WithdrawalHistoryActivity screen = open(WithdrawalHistoryActivity.class);
        View list = screen.findViewById(R.id.rv_history_list);
        waitShown(list, "300.00", "200.00", "120.00", "Under review");
        // The status list opens from tv_status; picking an entry reloads the history filtered by
        // it.
        screen.findViewById(R.id.tv_status).performClick();
        waitShown(screen.findViewById(R.id.rv_status_list), screen.getString(R.string.rejected));
        tapText(screen.findViewById(R.id.rv_status_list), screen.getString(R.string.rejected));
        // Only the 200.00 withdrawal is rejected in the seed data.
        waitFor("rejected only", () -> shown(list).contains("200.00") && !shown(list).contains("300.00") && !shown(list).contains("120.00"));
        screen.findViewById(R.id.tv_status).performClick();
        waitShown(screen.findViewById(R.id.rv_status_list), screen.getString(R.string.all_status));
        tapText(screen.findViewById(R.id.rv_status_list), screen.getString(R.string.all_status));
        waitShown(list, "300.00", "200.00", "120.00");
        screen.findViewById(R.id.tv_start_time).performClick();
        // Accepting the date picker's preset date leaves only the 120.00 withdrawal in the list.
        Dialog picker = ShadowDialog.getLatestDialog();
        tapText(picker.getWindow().getDecorView(), "OK");
        waitFor("today's only", () -> shown(list).contains("120.00") && !shown(list).contains("200.00") && !shown(list).contains("300.00"));
    }

    @Test
    public void bindAnotherBankCard() {
        BankCardActivity screen = open(BankCardActivity.class);
        EditText number = screen.findViewById(R.id.et_num);
        // The saved card fills the form before it is edited.
        waitFor("card shown", () -> number.getText().toString().equals("123-4-56789-0"));
        number.setText("987-6-54321-0");
        ((EditText) screen.findViewById(R.id.et_bank)).setText("Bangkok Bank");
        click(screen, R.id.tv_save);
        waitFor("saved", screen::isFinishing);
        List<Map<String, Object>> banks = backend.collection("banks");
        // Saving replaces the card, so there is still one bank row.
        assertEquals(1, banks.size());
        assertEquals("987-6-54321-0", banks.get(0).get("account_number"));
        assertEquals("Bangkok Bank", banks.get(0).get("account_type"));
    }

    @Test
    public void depositBalanceTypesAndLog() {
        BaoZhengJinActivity screen = open(BaoZhengJinActivity.class, "money", "500.00");
        // Each log row's title is formatted from the order id and its type.
        String topUp = screen.getString(R.string.moneydingdanid, "1", "Top-up"), deduction = screen.getString(R.string.moneydingdanid, "2", "Deduction");
        waitShown(screen, "500.00", topUp, "600.00", deduction, "100.00");
        screen.findViewById(R.id.ll_type).performClick();
        waitShown(screen, "All", "Top-up", "Deduction");
        View row = withText(screen.getWindow().getDecorView(), "Deduction");
        // performItemClick needs the row that is a direct child of the menu list, so the walk
        // climbs to it.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> menu = (AdapterView<?>) row.getParent();
        menu.performItemClick(row, menu.getPositionForView(row), 0);
        waitFor("deductions only", () -> shown(screen).contains(deduction) && !shown(screen).contains(topUp));
    }

    @Test
    public void depositTopUpShowsAndSavesThePaymentQrCode() {
        BaoZhengJinChongZhiActivity choose = open(BaoZhengJinChongZhiActivity.class);
        waitShown(choose, "THB500", "THB1000");
        // Accepting the preset choice passes PromptPay and 500 to the payment screen.
        choose.findViewById(R.id.tv_chongzhi).performClick();
        Intent pay = started(BaoZhengJinZhiFuActivity.class);
        assertEquals("KsPromptPay", pay.getStringExtra("payType"));
        assertEquals("500", pay.getStringExtra("money"));
        BaoZhengJinZhiFuActivity screen = Robolectric.buildActivity(BaoZhengJinZhiFuActivity.class, pay).setup().get();
        ImageView qr = screen.findViewById(R.id.iv_qrcode);
        waitFor("QR code shown", () -> qr.getDrawable() != null);
        // Opening the payment screen creates a pending deposit payment of 500.00.
        Map<String, Object> payment = backend.collection("payments").get(0);
        assertEquals("deposit", payment.get("kind"));
        assertEquals("500.00", payment.get("amount"));
        assertEquals("pending", payment.get("status"));
        // A pending payment leaves the deposit at its seeded 500.00.
        assertEquals("500.00", backend.account(SHOP).get("deposit"));
        click(screen, R.id.tv_xiazaidaobendi);
        // Without storage permission, tapping save asks for it; the write permission is second in
        // that request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[1]);
    }

    @Test
    public void reserveFundLogAndTopUpFromBalance() {
        // "money" is the reserve fund and "yue" is the shop balance it is topped up from.
        BeiYongJinActivity screen = open(BeiYongJinActivity.class, "money", "165.00", "yue", "1520.00");
        waitShown(screen, "165.00", "200.00", "35.00");
        screen.findViewById(R.id.tv_chongzhi).performClick();
        BeiYongJinChongZhiActivity topUp = Robolectric.buildActivity(BeiYongJinChongZhiActivity.class, started(BeiYongJinChongZhiActivity.class)).setup().get();
        ((EditText) topUp.findViewById(R.id.et_chongzhi)).setText("100");
        click(topUp, R.id.tv_chongzhi);
        waitForToast("reserve fund topped up");
        assertTrue(topUp.isFinishing());
        // Moving 100 into the reserve fund takes the balance from 1520.00 to 1420.00.
        assertEquals("1420.00", money());
        // Index 2 is the new row after the two seeded reserve logs.
        assertEquals("100.00", backend.collection("reserve_logs").get(2).get("money"));
    }

    @Test
    public void reserveTopUpOverTheBalanceIsRefused() {
        BeiYongJinChongZhiActivity topUp = open(BeiYongJinChongZhiActivity.class, "yue", "1520.00");
        ((EditText) topUp.findViewById(R.id.et_chongzhi)).setText("5000");
        // 5000 exceeds the balance of 1520.00, so the top-up is refused.
        click(topUp, R.id.tv_chongzhi);
        waitForToast("the amount is more than your balance of 1520.00");
        assertFalse(topUp.isFinishing());
        // No reserve log row is added beyond the two seeded ones.
        assertEquals(2, backend.collection("reserve_logs").size());
    }
}
