package com.solradex.kgshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solradex.kgshop.GxCode.Shop.FoodActivity;
import com.solradex.kgshop.GxCode.Shop.FoodSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The shop jobs of the takeout account: products, categories, reviews, verification, hours, settings and support. */
public class ShopJobsTest extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void takeoutShop() {
        signIn("66-0800000001");
    }

    /** Screens register on the app-wide EventBus: close them so the next test's events reach only its own. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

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
        assertTrue(a.findViewById(id).performClick());
    }

    /** The visible view showing exactly this text. */
    private static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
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
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        assertTrue(v.performClick());
    }

    /** The product row of the list that shows the title. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Map<String, Object> product(String id) {
        for (Map<String, Object> p : backend.products()) {
            if (id.equals(p.get("product_id"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void browseProductsByCategory() {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Rice dishes", "Drinks", "Basil chicken rice", "Pineapple fried rice");
        assertFalse(shown(food).contains("Thai iced tea"));
        tap(food, "Drinks");
        waitShown(food, "Thai iced tea", "Lime soda");
        assertFalse(shown(food).contains("Basil chicken rice"));
    }

    @Test
    public void reorderProducts() throws Exception {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Pineapple fried rice");
        press(food, R.id.ll_sort);
        RecyclerView list = food.findViewById(R.id.rv_food);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        java.lang.reflect.Field f = FoodActivity.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(food)).onMove(list, list.getChildViewHolder(row(list, "Pineapple fried rice")),
                list.getChildViewHolder(row(list, "Basil chicken rice")));
        click(food, R.id.tv_save);
        waitFor("order stored", () -> "1".equals(product("202").get("orderby")) && "2".equals(product("201").get("orderby")));
        waitFor("sort mode left", () -> food.findViewById(R.id.tv_save).getVisibility() == View.GONE);
    }

    @Test
    public void batchSaleSoldOutAndStock() {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Basil chicken rice");
        press(food, R.id.ll_piliang);
        press(food, R.id.tv_quanxuan);
        press(food, R.id.tv_xiajia);
        waitFor("off sale", () -> "0".equals(product("201").get("is_onsale")) && "0".equals(product("202").get("is_onsale")));
        assertEquals("1", product("203").get("is_onsale"));
        press(food, R.id.tv_guqing);
        waitFor("sold out", () -> "0".equals(product("201").get("sale_sku")) && "0".equals(product("202").get("sale_sku")));
        waitShown(food, food.getString(R.string.kucun) + "0");
        press(food, R.id.tv_piliang);
        View dialog = food.getWindow().getDecorView();
        waitFor("stock dialog", () -> dialog.findViewById(R.id.et_kucun_count) != null);
        ((EditText) dialog.findViewById(R.id.et_kucun_count)).setText("40");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor("stock", () -> "40".equals(product("201").get("sale_sku")) && "40".equals(product("202").get("sale_sku")));
        press(food, R.id.tv_shangjia);
        waitFor("on sale", () -> "1".equals(product("201").get("is_onsale")));
    }

    @Test
    public void batchWithoutChoiceIsRefused() {
        FoodActivity food = open(FoodActivity.class);
        waitShown(food, "Basil chicken rice");
        press(food, R.id.ll_piliang);
        press(food, R.id.tv_xiajia);
        waitForToast(food.getString(R.string.qingxuanzeguanlishang));
        assertEquals("1", product("201").get("is_onsale"));
    }

    @Test
    public void searchProductsAndToggleSale() {
        FoodActivity food = open(FoodActivity.class);
        press(food, R.id.iv_goods_search);
        FoodSearchActivity search = open(FoodSearchActivity.class, org.robolectric.Shadows.shadowOf(food).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search)).setText("soda");
        press(search, R.id.tv_search);
        waitShown(search, "Lime soda");
        assertFalse(shown(search).contains("Thai iced tea"));
        row(search.findViewById(R.id.rv_food), "Lime soda").findViewById(R.id.tv_action).performClick();
        waitFor("on sale", () -> "1".equals(product("204").get("is_onsale")));
    }
}
