/*
 * Drives the takeout order screens end to end inside a simulated Android runtime: each test signs
 * in, opens the main screen or an order detail, taps through the UI, then checks both what the
 * screens show and the order records held by the test backend. Every screen goes through open,
 * which records its controller so closeScreens can tear it down after the test. subTab creates the
 * main screen on its first call in a test and afterwards only switches the inner pager, so later
 * calls reuse that screen. Pushes are simulated by broadcasting to the app's receiver, and the
 * background service, printer and media player are checked through their recorded state.
 */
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

import cn.jpush.android.service.JPushMessageReceiver;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GongYingLian.Order.OrderActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderDetailsActivity;
import com.solradex.kgshop.GxCode.business.services.SunMiPrintBusiness;
import com.solradex.kgshop.GxCode.business.sunmi.oldsdk.SunMiHelper;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.service.BusinessService;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Order.AfterSalesDetailActivity;
import com.solradex.kgshop.GxCode.Order.MapActivity;
import com.solradex.kgshop.GxCode.Order.OrderDetailActivity;
import com.solradex.kgshop.GxCode.Order.ProductOutOfStockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Takeout orders (MainActivity tab 0; a tall screen so that whole lists show): lists, actions on the list and the detail screen, out-of-stock, after-sales. */
@Config(qualifiers = "w360dp-h4000dp")
public class OrderJobsTest extends AppTestBase {

    /**
     * Main screen reused by subTab within one test; JUnit builds a fresh instance for every test,
     * so each test starts with it null, and detail reads that to decide whether it must sign in.
     */
    private MainActivity main;
    /**
     * Controllers of every screen this test opened, in opening order, kept so closeScreens can end
     * their lifecycles.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Records the controller before setup runs, then drives the screen from create through resume
     * and returns the live activity.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent);
        opened.add(c);
        return c.setup().get();
    }

    /** Closes this test's screens, as leaving the app would, so that nothing of them reacts in the next test. */
    @After
    public void closeScreens() {
        // Newest first, so a screen opened on top of another is torn down before the one beneath
        // it.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) {
            // Screens already destroyed are skipped; only live ones go through pause, stop and
            // destroy.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The orders tab of the takeout main screen with sub-tab `tab` (1..8) shown, once its list is loaded. */
    private Fragment subTab(int tab, String... expected) {
        // Only the first call in a test signs in and builds the main screen; later calls switch
        // tabs on the same screen.
        if (main == null) {
            signIn("66-0800000001");
            main = open(MainActivity.class, new Intent(app(), MainActivity.class));
        }
        ViewPager outer = main.findViewById(R.id.viewpager);
        // Outer page 0 is taken as the orders tab, and the wait below holds until that fragment
        // has a view.
        Fragment orders = ((FragmentPagerAdapter) outer.getAdapter()).getItem(0);
        waitFor("orders tab", () -> orders.getView() != null);
        ViewPager pager = orders.getView().findViewById(R.id.viewpager);
        // Callers number sub-tabs from 1 but the pager counts from 0, so subTab(6) selects page 5;
        // smooth scrolling is off so the page changes at once.
        pager.setCurrentItem(tab - 1, false);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab - 1);
        // Waits for the page's view and for every expected label in its shown text; with no labels
        // given, contains returns true and only the view is awaited.
        waitFor("sub-tab " + tab + " " + String.join(",", expected), () -> page.getView() != null && contains(shown(page.getView()), expected));
        return page;
    }

    /**
     * True only when every expected string occurs in the shown text; an empty list gives true.
     */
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
        // Rows label an order as "#day(order_id)", so matching "(50001)" finds that order without
        // knowing its day number.
        return rowWith(list.getView().findViewById(R.id.rv_order), "(" + orderId + ")");
    }

    /**
     * Looks only at rows the RecyclerView has laid out, so a row outside the laid-out area is
     * never found; returns the first match and fails the test when none matches.
     */
    private static View rowWith(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (shown(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * Takes the oldest recorded activity start not yet taken and fails unless it targets the
     * expected screen; the intent is returned so the caller can open that screen itself.
     */
    private Intent next(Class<? extends Activity> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A JPush broadcast (arrival or tap) with these extras, as the push SDK sends it to the app's receiver. */
    private void push(String action, String extras) {
        // Drains every start still queued, so the next check sees only starts caused by this push.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        // The broadcast is limited to the app's own package and carries the JSON in the extra the
        // push receiver reads; idling the main looper then delivers it.
        app().sendBroadcast(new Intent(action).setPackage(app().getPackageName()).putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the detail with the same extras the list passes (order id, status and type as strings
     * such as "2", index "0") and waits until the screen shows the order's day number as stored in
     * the backend.
     */
    private Activity detail(String orderId, String status, String type) {
        Intent intent = new Intent(app(), OrderDetailActivity.class).putExtra("order_id", orderId).putExtra("status", status)
                .putExtra("type", type).putExtra("indexs", "0");
        // When subTab already ran in this test it has signed in, so signing in again is skipped.
        if (main == null) {
            signIn("66-0800000001");
        }
        Activity a = open(OrderDetailActivity.class, intent);
        waitFor("detail of " + orderId, () -> shown(a).contains("#" + backend.order(orderId).get("day_num")));
        return a;
    }

    /** Taps the confirm button of the dialog that is showing. */
    private void confirm() {
        // Uses the most recently shown dialog; fails if it is no longer showing or if its ok
        // button has no click listener.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(d.findViewById(R.id.btn_ok).performClick());
    }

    /** A tap on a view, a second after the last one (the screens drop faster taps). */
    private void tap(View v) {
        // Moves the looper clock on by 1.1 s, running delayed work due in that span, and also
        // sleeps a real second, so a tap throttle measured on either clock sees the gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(v.performClick());
    }

    /**
     * Bytes of the picked photo; assertPhoto requires the uploaded file to hold exactly this
     * array.
     */
    private static final byte[] PHOTO = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /** Answers the photo picker that the app opened with one picked image, as the picker does. */
    private void pickPhoto() throws IOException {
        // Must follow the tap that opens the picker, since the result listener is read from the
        // shared selector config; only the compressed path of the single picked entry is set.
        File f = new File(app().getCacheDir(), "proof.png");
        Files.write(f.toPath(), PHOTO);
        LocalMedia m = new LocalMedia();
        m.setCompressPath(f.getPath());
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(m)));
    }

    /** Lets a second of real time pass while the main looper runs, for work that should not happen. */
    private void settle() {
        // Runs the main looper over and over for one second of wall-clock time, so work posted
        // from background threads in that second still runs before the caller checks that nothing
        // more happened.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String notificationTitle(ServiceController<BusinessService> service) {
        // Title extra of the last foreground notification the service posted; String.valueOf turns
        // a missing title into the text "null".
        return String.valueOf(shadowOf(service.get()).getLastForegroundNotification().extras.get("android.title"));
    }

    /** Calls the API the way another signed-in device would, and waits for the answer. */
    private String elsewhere(java.util.function.Consumer<StringCallback> call) {
        // One-element array lets the anonymous callback hand back its answer; only onSuccess is
        // overridden, so the wait ends only on a successful reply.
        String[] answer = new String[1];
        call.accept(new StringCallback() {
            @Override
            public void onSuccess(String s, Call c, Response response) {
                answer[0] = s;
            }
        });
        waitFor("answer", () -> answer[0] != null);
        return answer[0];
    }

    /** The stored picture address serves the picked photo. */
    private static void assertPhoto(Object url) throws IOException {
        // The stored address must lie under the upload location and, when fetched, return exactly
        // the picked bytes, so the photo itself reached the server.
        assertTrue(String.valueOf(url).startsWith("https://img1.merchant-app.example/upload/"));
        try (InputStream in = new URL(String.valueOf(url)).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }
    }

    private String status(String orderId) {
        // Status as text; the tests below read 1 as new, 2 accepted, 3 on its way, 8 delivered and
        // -1 cancelled or rejected.
        return String.valueOf(backend.order(orderId).get("status"));
    }

    @Test
    public void listsOrdersByStatus() {
        // Each sub-tab must hold its expected orders and must not hold an order listed on another
        // sub-tab.
        Fragment done = subTab(6, "(50004)", "(50006)");
        assertFalse(shown(done.getView()).contains("(50001)"));
        Fragment cancelled = subTab(7, "(50005)", "Lime soda");
        assertFalse(shown(cancelled.getView()).contains("(50004)"));
    }

    @Test
    public void acceptsNewOrderFromList() {
        Fragment list = subTab(1, "(50001)", "(50011)");
        // Accepting sets status 2; the row then leaves sub-tab 1, and the last call waits for it
        // on sub-tab 2.
        tap(row(list, "50001").findViewById(R.id.tv_jiedan));
        waitFor("accepted", () -> status("50001").equals("2"));
        waitFor("row gone", () -> !shown(list.getView()).contains("(50001)"));
        subTab(2, "(50001)");
    }

    @Test
    public void showsOrderDetailAndCallsTheCustomer() {
        Fragment list = subTab(1, "(50011)");
        // Tapping the row body only requests the detail screen, so the intent is taken from the
        // start queue and opened by hand, with the status extra the list chose.
        tap(row(list, "50011").findViewById(R.id.ll_click));
        Intent intent = next(OrderDetailActivity.class);
        assertEquals("1", intent.getStringExtra("status"));
        Activity d = open(OrderDetailActivity.class, intent);
        // The detail must show name with phone, address, total, the item with its quantity and the
        // order's extra text.
        waitFor("detail", () -> contains(shown(d), "Nok P.  66-0890000006", "12 Silom Rd", "255.00", "Basil chicken rice   X3", "Extra spoon"));
        tap(d.findViewById(R.id.rl_call));
        // Calling asks for confirmation first; the confirmed intent is ACTION_DIAL, which only
        // opens the dialer with the customer number as a tel: URI.
        confirm();
        Intent dial = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:66-0890000006", dial.getDataString());
    }

    @Test
    public void acceptsFromDetailThroughTheList() {
        Fragment list = subTab(1, "(50001)", "(50011)");
        tap(row(list, "50011").findViewById(R.id.ll_click));
        // The detail is opened from the list's own intent so the list can react to what the detail
        // does.
        Activity d = open(OrderDetailActivity.class, next(OrderDetailActivity.class));
        waitFor("detail", () -> shown(d).contains("#11"));
        tap(d.findViewById(R.id.tv_jiedan));
        waitFor("accepted", () -> status("50011").equals("2"));
        // Accepting in the detail must refresh the list it came from: 50011 leaves while 50001
        // stays, and the detail shows the button that marks the order prepared.
        waitFor("row gone", () -> !shown(list.getView()).contains("(50011)"));
        assertTrue(shown(list.getView()).contains("(50001)"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_shenqingchuchan).getVisibility());
    }

    @Test
    public void preparesThenSendsOutFromList() {
        Fragment list = subTab(2, "(50014)");
        // Marking prepared sets is_make to "1", after which the send button appears on the same
        // row; the row is looked up again each time because the list may rebind its views.
        tap(row(list, "50014").findViewById(R.id.tv_shenqingchuchan));
        waitFor("ready", () -> "1".equals(backend.order("50014").get("is_make")));
        waitFor("send button", () -> row(list, "50014").findViewById(R.id.tv_shenqingpeisong).getVisibility() == View.VISIBLE);
        tap(row(list, "50014").findViewById(R.id.tv_shenqingpeisong));
        waitFor("on its way", () -> status("50014").equals("3"));
    }

    @Test
    public void dispatchesWithAPhotoFromDetail() throws IOException {
        Activity d = detail("50012", "2", "2");
        // Sending out from the detail asks for a photo; once pickPhoto answers, the order must
        // reach status 3 with the photo stored as pei_pic, and the screen closes.
        tap(d.findViewById(R.id.tv_lijipeisong));
        pickPhoto();
        waitFor("sent out", () -> status("50012").equals("3"));
        assertPhoto(backend.order("50012").get("pei_pic"));
        waitFor("closed", d::isFinishing);
    }

    @Test
    public void marksDeliveredWithAPhotoFromList() throws IOException {
        Fragment list = subTab(3, "(50013)");
        // Finishing delivery from the list also asks for a photo; the order reaches status 8, the
        // photo is stored as finish_pic and the row leaves sub-tab 3.
        tap(row(list, "50013").findViewById(R.id.tv_peisongfinish));
        pickPhoto();
        waitFor("delivered", () -> status("50013").equals("8"));
        assertPhoto(backend.order("50013").get("finish_pic"));
        waitFor("row gone", () -> !shown(list.getView()).contains("(50013)"));
    }

    @Test
    public void riderLocationOpensTheMapUpToPlayServices() {
        Fragment list = subTab(3, "(50003)");
        // The location button starts the map screen with the rider's coordinates as strings, for
        // example lat "13.7300".
        tap(row(list, "50003").findViewById(R.id.rl_dingwei));
        Intent intent = next(MapActivity.class);
        assertEquals("13.7300", intent.getStringExtra("lat"));
        open(MapActivity.class, intent);
        // Opening the map screen here ends with a dialog showing, which is as far as this
        // environment lets the map go.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void agreesToARefundFromList() {
        Fragment list = subTab(5, "(50006)", "(50015)");
        // Agreeing, after confirmation, sets refund_status "2" and cancels the order (status
        // "-1"), which removes it from sub-tab 5.
        tap(row(list, "50006").findViewById(R.id.tv_tongyi));
        confirm();
        waitFor("refunded", () -> "2".equals(backend.order("50006").get("refund_status")));
        assertEquals("-1", status("50006"));
        waitFor("row gone", () -> !shown(list.getView()).contains("(50006)"));
    }

    @Test
    public void refusesARefundFromDetail() {
        Activity d = detail("50015", "5", "3");
        tap(d.findViewById(R.id.tv_jujie_tuikuan));
        // The confirm dialog must carry the refuse text of the detail screen's own resources.
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(d.getString(R.string.ui_orderdetail_tv_jujie_tuikuan)));
        confirm();
        // A refused refund sets refund_status "-1" while the order keeps status "8", and the
        // detail closes.
        waitFor("refused", () -> "-1".equals(backend.order("50015").get("refund_status")));
        assertEquals("8", status("50015"));
        waitFor("closed", d::isFinishing);
    }

    @Test
    public void rejectsANewOrder_andAStaleScreenShowsTheServerAnswer() {
        Fragment list = subTab(1, "(50001)", "(50011)");
        // The detail is opened before the rejection and still holds the old state; its later
        // accept tap must be refused by the server, whose message appears as a toast, without
        // reviving the order or disturbing other rows.
        Activity stale = detail("50011", "1", "1");
        tap(row(list, "50011").findViewById(R.id.tv_jujie));
        confirm();
        waitFor("rejected", () -> status("50011").equals("-1"));
        waitFor("row gone", () -> !shown(list.getView()).contains("(50011)"));
        tap(stale.findViewById(R.id.tv_jiedan));
        waitForToast("this order is now: Cancelled");
        assertEquals("-1", status("50011"));
        assertTrue(shown(list.getView()).contains("(50001)"));
    }

    @Test
    public void cancelsAnAcceptedOrderFromDetail() {
        Activity d = detail("50014", "2", "2");
        // Cancel sits behind the more button, so both taps come before the confirm dialog.
        tap(d.findViewById(R.id.tv_more));
        tap(d.findViewById(R.id.tv_quxiao));
        confirm();
        waitFor("cancelled", () -> status("50014").equals("-1"));
        waitFor("closed", d::isFinishing);
    }

    @Test
    public void printsAReceipt() {
        Activity d = detail("50014", "2", "2");
        tap(d.findViewById(R.id.ll_dayinxiaopiao));
        // One print request raises the order's print_count to "1".
        waitForToast("sent to the printer");
        assertEquals("1", backend.order("50014").get("print_count"));
    }

    @Test
    public void sunmiPrinterPrintsOnRequestAndOnAutoAcceptPush() {
        // Switches the shared application to the printer channel and gives it an empty print-count
        // map, so this test starts with no counts from earlier ones; this state is set before the
        // helper and print business are created.
        BaseApplication app = BaseApplication.getInstance();
        app.APP_CHANNEL = "Sunmi";
        app.sunmiPrintCount = new ConcurrentHashMap<>();
        SunMiHelper.getInstance().init(app);
        SunMiPrintBusiness printing = new SunMiPrintBusiness();
        // The printer manager records each printed line as text; clearing it leaves only this
        // test's lines.
        List<String> printed = InnerPrinterManager.printed();
        printed.clear();
        try {
            Activity d = detail("50014", "2", "2");
            tap(d.findViewById(R.id.ll_dayinxiaopiao));
            // The receipt must contain the soda line (2 for 60.00) and the 75.00 total.
            waitFor("receipt", () -> printed.contains("columns:Lime soda|x2|60.00") && printed.contains("text:Total 75.00\n"));
            printed.clear();
            // With auto accept on, an autojiedan push for 50011 prints its receipt; a second
            // identical push must add nothing, so the line count after settling equals the count
            // after the first receipt.
            app.isZidong = true;
            push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"autojiedan\",\"order_id\":\"50011\"}");
            waitFor("auto receipt", () -> printed.contains("columns:Basil chicken rice|x3|195.00"));
            int lines = printed.size();
            push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"autojiedan\",\"order_id\":\"50011\"}");
            settle();
            assertEquals("printed once", lines, printed.size());
        } finally {
            // Runs even when an assertion fails, so the print business built above is unregistered
            // before the next test.
            printing.unRegister();
        }
    }

    @Test
    public void reportsMissingProducts() {
        Activity d = detail("50011", "1", "1");
        // Out of stock on a new order starts the product screen, opened by hand from the start
        // queue.
        tap(d.findViewById(R.id.tv_out_of_stock));
        Activity a = open(ProductOutOfStockActivity.class, next(ProductOutOfStockActivity.class));
        waitFor("products", () -> contains(shown(a), "Basil chicken rice", "Lime soda", "THB 255.00"));
        // Submitting before any product is marked is refused with a toast after the confirm.
        tap(a.findViewById(R.id.tv_submit));
        confirm();
        waitForToast("please mark the missing products");
        RecyclerView rv = a.findViewById(R.id.rv_food);
        tap(rowWith(rv, "Lime soda").findViewById(R.id.layout_button));
        waitFor("soda refund", () -> shown(a).contains("THB 30.00"));
        View basil = rowWith(rv, "Basil chicken rice");
        // Basil is marked and its sellable quantity set to 1 of 3; 160.00 then matches 2 basil at
        // 65.00 each (195.00 / 3) plus the 30.00 soda refund, and 170.00 is the figure that gets
        // stored.
        tap(basil.findViewById(R.id.layout_button));
        ((EditText) basil.findViewById(R.id.et_sellable_quantity)).setText("1");
        tap(basil.findViewById(R.id.tv_confirm));
        waitFor("refund", () -> contains(shown(a), "THB 160.00", "THB 170.00"));
        tap(a.findViewById(R.id.tv_submit));
        confirm();
        waitFor("closed", a::isFinishing);
        // After submit the order's lack_refund holds 170.00.
        Map<String, Object> o = backend.order("50011");
        assertEquals("170.00", o.get("lack_refund"));
        // Only three fields per product are formatted, so other fields in the record do not affect
        // the comparison; the list must match what the reloaded detail shows, basil with quantity
        // 1.
        assertEquals("[{product_id=201, product_name=Basil chicken rice, product_number=1}]",
                String.valueOf(((List<?>) o.get("products")).stream().map(p -> {
                    Map<?, ?> m = (Map<?, ?>) p;
                    return "{product_id=" + m.get("product_id") + ", product_name=" + m.get("product_name") + ", product_number=" + m.get("product_number") + "}";
                }).collect(java.util.stream.Collectors.toList())));
        // The detail opened first is still alive behind the product screen and must reload to show
        // basil X1 and no soda.
        waitFor("detail reloaded", () -> shown(d).contains("Basil chicken rice   X1") && !shown(d).contains("Lime soda"));
    }

    @Test
    public void reportsAWholeOrderSoldOutFromDetail() {
        Activity d = detail("50012", "2", "2");
        tap(d.findViewById(R.id.tv_out_of_stock));
        // On an accepted detail out of stock goes straight to a confirm and cancels the whole
        // order, storing 190.00 as lack_refund.
        confirm();
        waitFor("cancelled", () -> status("50012").equals("-1"));
        assertEquals("190.00", backend.order("50012").get("lack_refund"));
    }

    @Test
    public void refusesAnAfterSaleWithAReason() {
        // Sub-tab 8 lists after-sale requests, matched by their number 7001 rather than an order
        // label.
        Fragment list = subTab(8, "7001", "Item missing");
        RecyclerView rv = list.getView().findViewById(R.id.rv_order);
        tap(rowWith(rv, "7001"));
        Activity a = open(AfterSalesDetailActivity.class, next(AfterSalesDetailActivity.class));
        waitFor("request", () -> shown(a).contains("The pineapple fried rice was not in the bag"));
        tap(a.findViewById(R.id.tv_refuse));
        // Refusing with an empty reason shows a toast asking for one; the text is accepted from
        // either the screen's or the application's resources.
        waitFor("reason asked", () -> a.getString(R.string.input_reject_reason).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))
                || app().getString(R.string.input_reject_reason).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((EditText) a.findViewById(R.id.ed_reject_reason)).setText("The rice was in the second bag");
        tap(a.findViewById(R.id.tv_refuse));
        waitFor("closed", a::isFinishing);
        // The first stored after-sale record must hold status "3" and the typed reason, which the
        // list then shows.
        Map<String, Object> x = backend.collection("aftersales").get(0);
        assertEquals("3", x.get("status"));
        assertEquals("The rice was in the second bag", x.get("shop_refuse_reason"));
        waitFor("list refreshed", () -> shown(list.getView()).contains("The rice was in the second bag"));
    }

    @Test
    public void agreesToAnAfterSaleOpenedFromAPush() {
        // Signs in and opens the main screen before the push is tapped.
        subTab(1, "(50001)");
        // Tapping a tuiOrder push for 50003 starts the after-sale detail; agreeing sets the second
        // stored record to status "2".
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"type\":\"tuiOrder\",\"order_id\":\"50003\"}");
        Activity a = open(AfterSalesDetailActivity.class, next(AfterSalesDetailActivity.class));
        waitFor("request", () -> shown(a).contains("Spilled drink"));
        tap(a.findViewById(R.id.tv_applying));
        waitFor("closed", a::isFinishing);
        assertEquals("2", backend.collection("aftersales").get(1).get("status"));
    }

    @Test
    public void pushTapsOpenTheirScreens() {
        subTab(1, "(50001)");
        // Each tapped push type starts its own screen: newOrder the main screen, scOrderDetail a
        // detail with the order id as an int extra, and scOrderIndex the order list.
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"type\":\"newOrder\"}");
        next(MainActivity.class);
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"type\":\"scOrderDetail\",\"order_id\":\"9\"}");
        assertEquals(9, next(OrderDetailsActivity.class).getIntExtra("order_id", 0));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"type\":\"scOrderIndex\"}");
        next(OrderActivity.class);
    }

    @Test
    public void serviceOpensWithTheShopAndANewOrderPushRefreshesTheList() {
        Fragment list = subTab(1, "(50001)");
        // The orders tab's header, whose text is the new-order label, a newline and the count,
        // here 2 for 50001 and 50011.
        View orders = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(0).getView();
        String newOrders = main.getString(R.string.daijiedan) + "\n";
        waitFor("badge", () -> shown(orders).contains(newOrders + "2"));
        // The service starts with action "init"; the shop must then be open and the foreground
        // notification title must end with the open label in parentheses.
        ServiceController<BusinessService> service = Robolectric.buildService(BusinessService.class, new Intent().putExtra("action", "init")).create().startCommand(0, 1);
        try {
            waitFor("open", () -> "true".equals(BaseApplication.getInstance().isOpen));
            waitFor("notification", () -> notificationTitle(service).endsWith("(" + app().getString(R.string.yingyezhong) + ")"));
            // Another session accepts 50001 at the server only, so only the push below can make
            // this screen notice.
            elsewhere(cb -> AppApi.getInstance().jiedan("{\"order_id\": \"50001\"}", cb));
            List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());
            // Every source reports a 60 s length so players can prepare and start; the create
            // listener collects each player's state.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"newOrder\"}");
            // Copied before streaming because players may be added from another thread while the
            // list is read.
            waitFor("new-order sound", () -> new ArrayList<>(players).stream().anyMatch(p -> p.getSourceResId() == R.raw.neworder
                    && p.getState() == ShadowMediaPlayer.State.STARTED));
            // After the newOrder push the list must drop 50001, keep 50011 and lower the header
            // count to 1.
            waitFor("list refreshed", () -> !shown(list.getView()).contains("(50001)") && shown(list.getView()).contains("(50011)"));
            waitFor("badge refreshed", () -> shown(orders).contains(newOrders + "1"));
        } finally {
            // Runs even when a wait fails, so the service does not outlive this test.
            service.destroy();
        }
    }

    @Test
    public void serviceShowsLoggedOutWhenThePollFindsTheSessionGone() {
        // Signs in without opening any screen; the logout from another session ends the session at
        // the server.
        signIn("66-0800000001");
        ServiceController<BusinessService> service = Robolectric.buildService(BusinessService.class).create();
        try {
            elsewhere(cb -> AppApi.getInstance().logout(cb));
            push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"newOrder\"}");
            // The next push leads the service to find the session gone: its notification title
            // ends with the not-logged-in label and a toast asks to log in.
            waitFor("logged-out notice", () -> notificationTitle(service).endsWith("(" + app().getString(R.string.no_login) + ")"));
            waitForToast("please log in");
        } finally {
            service.destroy();
        }
    }

    @Test
    public void adminClosingTheShopPushRefreshesMine() {
        subTab(1, "(50001)");
        ViewPager outer = main.findViewById(R.id.viewpager);
        // Outer page 3 is the mine tab, which must first show the open label in tv_status.
        outer.setCurrentItem(3, false);
        Fragment mine = ((FragmentPagerAdapter) outer.getAdapter()).getItem(3);
        waitFor("open", () -> mine.getView() != null
                && main.getString(R.string.yingyezhong).equals(((TextView) mine.getView().findViewById(R.id.tv_status)).getText().toString()));
        // Another session closes the shop, and the closed_by_admin push must switch tv_status to
        // the daiyingye text.
        elsewhere(cb -> AppApi.getInstance().close_shop("{\"yy_status\": \"0\"}", cb));
        push(JPushMessageReceiver.ACTION_NOTIFICATION_ARRIVED, "{\"type\":\"closed_by_admin\"}");
        waitFor("closed", () -> main.getString(R.string.daiyingye).equals(((TextView) mine.getView().findViewById(R.id.tv_status)).getText().toString()));
    }
}
