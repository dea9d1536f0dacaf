package com.solradex.kgshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Order.AfterSalesDetailActivity;
import com.solradex.kgshop.GxCode.Order.OrderDetailActivity;
import com.solradex.kgshop.GxCode.Order.ProductOutOfStockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Takeout orders (MainActivity tab 0; a tall screen so that whole lists show): lists, actions on the list and the detail screen, out-of-stock, after-sales. */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderJobsTest extends AppTestBase {

    private MainActivity main;

    /** The orders tab of the takeout main screen with sub-tab `tab` (1..8) shown, once its list is loaded. */
    private Fragment subTab(int tab, String... expected) {
        if (main == null) {
            signIn("66-0800000001");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ViewPager outer = main.findViewById(R.id.viewpager);
        Fragment orders = ((FragmentPagerAdapter) outer.getAdapter()).getItem(0);
        waitFor("orders tab", () -> orders.getView() != null);
        ViewPager pager = orders.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(tab - 1, false);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab - 1);
        try {
        waitFor("sub-tab " + tab + " " + String.join(",", expected), () -> page.getView() != null && contains(shown(page.getView()), expected));
        } catch (AssertionError e) { throw new AssertionError("DEBUG " + (page.getView() == null ? "noview" : shown(page.getView())) + "\nMAIN " + shown(main), e); }
        return page;
    }

    private static boolean contains(String shown, String... expected) {
        for (String e : expected) {
            if (!shown.contains(e)) {
                return false;
            }
        }
        return true;
    }

    /** The list row of an order (its "#day(order_id)" label). */
    private static View row(Fragment list, String orderId) {
        RecyclerView rv = list.getView().findViewById(R.id.rv_order);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_day_num)).getText().toString().contains("(" + orderId + ")")) {
                return item;
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    private Activity detail(String orderId, String status, String type) {
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId).putExtra("status", status)
                .putExtra("type", type).putExtra("indexs", "0");
        if (main == null) {
            signIn("66-0800000001");
        }
        Activity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor("detail of " + orderId, () -> shown(a).contains("#" + backend.order(orderId).get("day_num")));
        return a;
    }

    /** Taps the confirm button of the dialog that is showing. */
    private void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.findViewById(R.id.btn_ok).performClick());
    }

    /** A tap on a view, a second after the last one (the screens drop faster taps). */
    private void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
    }

    /** Answers the photo picker that the app opened with one picked image, as the picker does. */
    private void pickPhoto() throws IOException {
        File f = new File(app().getCacheDir(), "proof.png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setCompressPath(f.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(m)));
    }

    private String status(String orderId) {
        return String.valueOf(backend.order(orderId).get("status"));
    }

    @Test
    public void listsOrdersByStatus() {
        Fragment done = subTab(6, "(50004)", "(50006)");
        assertFalse(shown(done.getView()).contains("(50001)"));
        Fragment cancelled = subTab(7, "(50005)", "Lime soda");
        assertFalse(shown(cancelled.getView()).contains("(50004)"));
    }

    @Test
    public void acceptsNewOrderFromList() {
        Fragment list = subTab(1, "(50001)", "(50011)");
        tap(row(list, "50001").findViewById(R.id.tv_jiedan));
        waitFor("accepted", () -> status("50001").equals("2"));
        waitFor("row gone", () -> !shown(list.getView()).contains("(50001)"));
        subTab(2, "(50001)");
    }
}
