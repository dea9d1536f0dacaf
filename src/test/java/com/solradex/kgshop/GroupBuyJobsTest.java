package com.solradex.kgshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.TuanGou.ShopManager.TuanGouHeXiaoActivity;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy jobs: orders and write-off, goods management, and the mine tab, against the stand-in. */
public class GroupBuyJobsTest extends AppTestBase {

    private Activity open(Class<? extends Activity> expected) {
        Intent next = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private Map<String, Object> tgOrder(String id) {
        return backend.collection("tg_orders").stream().filter(o -> id.equals(o.get("order_id"))).findFirst().orElse(null);
    }

    /** The list row under root that shows the text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertTrue("no row shows " + text, v != null);
        return v;
    }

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
        waitFor("dialog", () -> activity.getWindow().getDecorView().findViewById(id) != null);
        assertTrue(activity.getWindow().getDecorView().findViewById(id).performClick());
    }

    @Test
    public void redeemVoucherChoosingItemsThenItIsInWriteOffRecords() {
        signIn("66-0800000004");
        Activity main = Robolectric.buildActivity(TuanGouMainActivity.class).setup().get();
        click(main, R.id.rl_write_off);
        ((EditText) main.findViewById(R.id.et_spend_no)).setText("880003");
        click(main, R.id.tv_confirm);
        Activity hx = open(TuanGouHeXiaoActivity.class);
        waitFor("package", () -> shown(hx).contains("Tiger prawns"));
        assertTrue(shown(hx).contains("Seafood set for four"));
        assertTrue(!hx.findViewById(R.id.ln_yichudan).isEnabled());
        clickItem(hx, "Sliced beef");
        clickItem(hx, "Tiger prawns");
        assertTrue(hx.findViewById(R.id.ln_yichudan).isEnabled());
        click(hx, R.id.ln_yichudan);
        tapInDialog(hx, R.id.tv_sure);
        waitForToast("voucher redeemed");
        assertTrue(hx.isFinishing());
        Map<String, Object> order = tgOrder("T80003");
        assertTrue(!String.valueOf(order.get("spend_id")).isEmpty());
        assertTrue(order.get("spend_detail").toString().contains("name=Tiger prawns, num=1.0, price=260, choose=true"));
        assertTrue(order.get("spend_detail").toString().contains("name=Pork belly, num=1.0, price=150, choose=false"));
        click(main, R.id.rl_order);
        click(main, R.id.ll_hexiao);
        waitFor("write-off record", () -> shown(main).contains("Seafood set for four"));
    }

    /** Taps a package item on the write-off screen. */
    private static void clickItem(Activity hx, String name) {
        View v = find(hx.findViewById(R.id.rl_goods), name);
        while (v.getId() != R.id.ll_background) {
            v = (View) v.getParent();
        }
        assertTrue(v.performClick());
    }
}
