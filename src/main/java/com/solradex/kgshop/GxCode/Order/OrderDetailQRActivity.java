/*
 * Shows the order behind a scanned voucher and lets staff redeem it. Extras come in through
 * initParms and views through initView; doBusiness then shows the extra order id, sets a first
 * button visibility from qr_show and starts getDetail. getDetail and hexiao post the same JSON
 * from codeJson to two endpoints, and a successful hexiao calls getDetail again. showOrder then
 * resets every text and the button from the server's order. Both callbacks treat error "0" as
 * success and log out on "401" or "101".
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Order;
import com.solradex.kgshop.Bean.ProductShow;
import com.solradex.kgshop.Bean.ProductsShow;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The order behind a scanned voucher code. Extras: "order_id", "qr_code" (the scanned code) and
 * "qr_show" ("1" when the voucher can still be redeemed). The order is loaded by the code; the
 * redeem button sends the code and, on success, the order is loaded again.
 */
public class OrderDetailQRActivity extends BaseActivity {

    /**
     * Bound in initView; doBusiness, showOrder and the click listener all use these views, so
     * initView must run before them.
     */
    TextView tv_order_id, tv_spend_number, tv_status, tv_contact, tv_mobile, tv_products, tv_amount, tv_dateline;
    /**
     * The redeem button. Its visibility is first taken from qr_show and is replaced by
     * show_btn.toSpend whenever an order loads.
     */
    TextView tv_hexiao;
    String order_id = "";
    String qr_code = "";
    /**
     * Defaults to "0", so the button stays hidden when the extra is missing.
     */
    String qr_show = "0";

    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail_qr;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Without extras the defaults above stay: an empty id and code, and a hidden button.
        if (EmptyUtils.isNotEmpty(parms)) {
            order_id = parms.getString("order_id", "");
            qr_code = parms.getString("qr_code", "");
            qr_show = parms.getString("qr_show", "0");
        }
    }

    @Override
    public void initView() {
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_spend_number = findViewById(R.id.tv_spend_number);
        tv_status = findViewById(R.id.tv_status);
        tv_contact = findViewById(R.id.tv_contact);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_products = findViewById(R.id.tv_products);
        tv_amount = findViewById(R.id.tv_amount);
        tv_dateline = findViewById(R.id.tv_dateline);
        tv_hexiao = findViewById(R.id.tv_hexiao);
    }

    @Override
    public void setListener() {
        initBackBtn();
        tv_hexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    hexiao();
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        tv_order_id.setText(getString(R.string.activity_order_detail_qr_order_id, order_id));
        // Only exactly "1" shows the button; any other value, including the default "0", hides it
        // until showOrder decides.
        tv_hexiao.setVisibility(qr_show.equals("1") ? View.VISIBLE : View.GONE);
        getDetail();
    }

    /**
     * Request body shared by both calls, e.g. a qr_code of "ABC" gives {"code":"ABC"}; an empty
     * code is still sent.
     */
    private String codeJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("code", qr_code);
        return GsonUtil.parseMapToJson(map);
    }

    public void getDetail() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().hexiaoxiangqing(codeJson(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Success needs error to be exactly "0"; a missing error field falls to the else
                // branch and toasts the message.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    Order order = GsonUtil.parseJsonToBean(GsonUtil.getFieldValue(s, "data"), Order.class);
                    // If parsing yields null, the screen keeps its current texts and no toast is
                    // shown.
                    if (order != null) {
                        showOrder(order);
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // Codes "401" and "101" end the session through logout after the toast; other
                    // codes only toast.
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The dialog is closed on both paths so a failed request does not leave it
                // showing.
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    /**
     * Products are listed one per line as "name x count"; the button follows show_btn.toSpend.
     */
    private void showOrder(Order order) {
        // Keeps the id from the extras when the server sends none, so the header does not go blank
        // on reload.
        if (EmptyUtils.isNotEmpty(order.getOrder_id())) {
            order_id = order.getOrder_id();
        }
        tv_order_id.setText(getString(R.string.activity_order_detail_qr_order_id, order_id));
        // valueOf turns null fields into "", so the formatted strings never show the word null.
        tv_spend_number.setText(getString(R.string.activity_order_detail_qr_spend_number, valueOf(order.getSpend_number())));
        tv_status.setText(valueOf(order.getOrder_status_label()));
        tv_contact.setText(getString(R.string.activity_order_detail_qr_contact, valueOf(order.getContact())));
        tv_mobile.setText(getString(R.string.activity_order_detail_qr_mobile, valueOf(order.getMobile())));
        tv_amount.setText(getString(R.string.activity_order_detail_qr_amount, getCurrency() + valueOf(order.getAmount())));
        tv_dateline.setText(getString(R.string.activity_order_detail_qr_dateline, valueOf(order.getDateline())));
        StringBuilder products = new StringBuilder();
        if (order.getProducts() != null) {
            for (ProductsShow group : order.getProducts()) {
                if (group.getProduct() == null) {
                    continue;
                }
                for (ProductShow product : group.getProduct()) {
                    // The separator goes before every line but the first, so there is no trailing
                    // newline; groups holding A x2 and B x1 give "A x2\nB x1".
                    if (products.length() > 0) {
                        products.append("\n");
                    }
                    products.append(product.getProduct_name()).append(" x").append(product.getProduct_number());
                }
            }
        }
        tv_products.setText(products.toString());
        // A missing show_btn, or any toSpend other than "1", hides the button.
        boolean canSpend = order.getShow_btn() != null && "1".equals(order.getShow_btn().getToSpend());
        tv_hexiao.setVisibility(canSpend ? View.VISIBLE : View.GONE);
    }

    /**
     * Null-to-empty guard used for every server field shown.
     */
    private String valueOf(String s) {
        return s == null ? "" : s;
    }

    public void hexiao() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().hexiaoCode(codeJson(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    ToastUtil.showToastLong(getString(R.string.activity_order_detail_qr_done));
                    // Reloads so the status, spend count and button match the server after
                    // redeeming.
                    getDetail();
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if (EmptyUtils.isNotEmpty(error) && (error.equals("401") || error.equals("101"))) {
                        logout();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
