/*
 * Logs in through LoginActivity as each of the four account kinds and checks that the login routes
 * to the matching main screen. It then taps that screen's tabs until the seeded data shows. logIn
 * waits for the country preference and selects group-buy mode when asked. It then fills in the
 * mobile number and password, clicks iv_check and submits. The main screen is built from the
 * Intent the login started. tab() searches the current ViewPager page, or the whole window when
 * the screen has no pager.
 */
package com.solradex.kgshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.DaoJia.DJMainActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLtabbarActivity;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each kind of account logs in and lands on its main screen, whose tabs show the stand-in's data. */
public class MainScreensTest extends AppTestBase {

    /**
     * The mobile number is typed without a country prefix, and the password is shared by all
     * seeded accounts.
     */
    private Activity logIn(String mobile, boolean groupBuy, Class<? extends Activity> expected) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing is typed until the login screen has filled in the country preference.
        waitFor("country", () -> !pref("country").isEmpty());
        if (groupBuy) {
            click(login, R.id.tv_tuangou);
        }
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("demo1234");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        // The login finishes itself once it has routed, and only then is the started Intent read.
        waitFor("routed", login::isFinishing);
        return Robolectric.buildActivity(expected, next(expected)).setup().get();
    }

    /**
     * Consumes the next started Intent and fails unless it targets the expected class.
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps a tab and waits until the page it shows holds the texts. */
    private void tab(Activity main, int id, String... expected) {
        // Every expected string must appear on the same page. The strings are joined into the
        // wait's label so a timeout names them all.
        click(main, id);
        waitFor(String.join(", ", expected), () -> {
            String shown = shown(page(main));
            for (String e : expected) {
                if (!shown.contains(e)) {
                    return false;
                }
            }
            return true;
        });
    }

    private View page(Activity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Screens without a viewpager are searched as a whole window.
        if (pager == null) {
            return main.getWindow().getDecorView();
        }
        // Takes the fragment at the current index from the adapter and searches its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void takeoutShopTabs() {
        Activity main = logIn("0800000001", false, MainActivity.class);
        tab(main, R.id.rl_order, "Basil chicken rice", "THB190.00");
        tab(main, R.id.rl_shop, "1520.00", "500.00");
        tab(main, R.id.rl_notification, "Songkran holiday hours");
        tab(main, R.id.rl_mine, "Golden Basil Kitchen", "V1.7.8.6");
    }

    @Test
    public void homeServiceTabs() {
        Activity main = logIn("0800000002", false, DJMainActivity.class);
        tab(main, R.id.rl_order, "Aroma oil massage");
        tab(main, R.id.rl_shop, "860.00");
        tab(main, R.id.rl_mine, "Lotus Home Spa");
    }

    /**
     * The supply chain screen uses a custom bottom bar, bbl, whose children are tapped by
     * position: 1 is the cart and 2 is mine.
     */
    @Test
    public void supplyChainTabs() {
        Activity main = logIn("0800000003", false, GYLtabbarActivity.class);
        ViewGroup bar = main.findViewById(R.id.bbl);
        waitFor("products", () -> shown(main).contains("Cola 325ml x 24"));
        bar.getChildAt(1).performClick();
        waitFor("cart", () -> shown(main).contains("Pack of 12") && shown(main).contains("THB300"));
        bar.getChildAt(2).performClick();
        waitFor("mine", () -> shown(main).contains("Corner Mini Mart"));
    }

    @Test
    public void groupBuyTabs() {
        // Passing true clicks tv_tuangou first, so the same mobile number logs in as the group-buy
        // account.
        Activity main = logIn("0800000004", true, TuanGouMainActivity.class);
        tab(main, R.id.rl_order, "100 THB cash voucher", "THB178.00");
        tab(main, R.id.rl_shop, "2350.00");
        tab(main, R.id.rl_write_off, main.getString(R.string.fragment_write_off_manage_tv_confirm));
        tab(main, R.id.rl_mine, "Siam Hotpot House");
    }

    /**
     * Switching kind from the takeout main screen stores loginTpye "tuangou" and restarts login
     * with the group-buy option already selected.
     */
    @Test
    public void switchingToGroupBuyGoesThroughLogin() {
        Activity main = logIn("0800000001", false, MainActivity.class);
        tab(main, R.id.rl_order, "Basil chicken rice");
        click(main, R.id.tv_go_tuangou);
        assertEquals("tuangou", pref("loginTpye"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
        assertTrue(login.findViewById(R.id.tv_tuangou).isSelected());
    }
}
