/*
 * Shows the payment-method screen for a supply order and runs a countdown until the unpaid order
 * expires. With the "rukou" extra equal to "0", it first creates the order from the confirmation
 * data plus the chosen address and reads back order_id, pay_expire and amount. With any other
 * value those come in as extras and the countdown is refreshed from the order-details endpoint.
 * Either path then loads the payment types, showing each of the three option frames only if the
 * server marks it usable. Tapping an option records index, and confirm either pays directly (cash
 * or payment days) and opens PayOrderOverActivity, or requests a PromptPay QR code and opens
 * PrompayActivity.
 */
package com.solradex.kgshop.GongYingLian.PayGYL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.QueRenDingDan.QueRenDingDanBean;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.DiZhiBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class PayOrderActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView textCx;
    private TextView tvCurrency;
    QueRenDingDanBean dataBean;
    private FrameLayout flHdfk;
    private LinearLayout llHdfk;
    private FrameLayout flPromtpPay;
    private LinearLayout llPromtpPay;
    private FrameLayout flZqzf;
    private LinearLayout llZqzf;
    private TextView tvEdu;
    private LinearLayout llQuerenzhifu;
    private TextView tvZhifuMoney;
    private LinearLayout llZhifu;
    private TextView tvXianjinzhifu;
    private TextView tvPromptPay;
    private TextView tvZhangqizhifu;
    private TextView tvLastTime;

    @Override
    public int bindLayout() {
        return R.layout.ui_pay_way;
    }

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public void initParms(Bundle parms) {
        // Only the exact value "0" selects the create-a-new-order path; anything else treats the
        // order as already existing.
        rukou = parms.getString("rukou");

        if (rukou.equals("0")) {
            dataBean = (QueRenDingDanBean) parms.getSerializable("item");
            productListDTO = (DiZhiBean) parms.getSerializable("addr");
            data = parms.getString("topValue");
            // topValue holds the confirmation page's request fields as JSON; initdata adds addr_id
            // to this map and sends it as the order-create body.
            datamap = GsonUtil.parseJsonToMap(data);
        } else {
            // On this path pay_expire is only a starting value: getdaojishi replaces it with the
            // server's remaining time before the countdown starts.
            order_id = parms.getString("order_id");
            pay_expire = parms.getInt("pay_expire");
            amount = parms.getString("amount");

        }
    }

    @Override
    public void initView() {
        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        tvLastTime = findViewById(R.id.tv_last_time);
        // Each fl frame is the tappable container and its ll child is the row whose border shows
        // the selection; getPayWay is the only shown code that makes a frame visible.
        flHdfk = findViewById(R.id.fl_hdfk);
        llHdfk = findViewById(R.id.ll_hdfk);
        flPromtpPay = findViewById(R.id.fl_promtp_pay);
        llPromtpPay = findViewById(R.id.ll_promtp_pay);
        flZqzf = findViewById(R.id.fl_zqzf);
        llZqzf = findViewById(R.id.ll_zqzf);
        tvEdu = findViewById(R.id.tv_edu);
        llQuerenzhifu = findViewById(R.id.ll_querenzhifu);
        tvZhifuMoney = findViewById(R.id.tv_zhifu_money);
        llZhifu = findViewById(R.id.ll_zhifu);
        tvXianjinzhifu = findViewById(R.id.tv_xianjinzhifu);
        tvPromptPay = findViewById(R.id.tv_promptPay);
        tvZhangqizhifu = findViewById(R.id.tv_zhangqizhifu);
    }

    @Override
    public void setListener() {
        initBackBtn();
        // The three option listeners follow one pattern: give their own row the yellow border,
        // reset the other two to white, store index (0 cash, 1 PromptPay, 2 payment days) and
        // change the confirm button's background.
        flHdfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llHdfk.setBackground(getDrawable(R.drawable.bg_yellow_boder_20dp));
                llPromtpPay.setBackground(getDrawable(R.drawable.bg_white_20dp));
                llZqzf.setBackground(getDrawable(R.drawable.bg_white_20dp));
                index = 0;
                llQuerenzhifu.setBackground(getDrawable(R.mipmap.anniu_btn));
            }
        });
        flPromtpPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llHdfk.setBackground(getDrawable(R.drawable.bg_white_20dp));
                llPromtpPay.setBackground(getDrawable(R.drawable.bg_yellow_boder_20dp));
                llZqzf.setBackground(getDrawable(R.drawable.bg_white_20dp));
                index = 1;
                llQuerenzhifu.setBackground(getDrawable(R.mipmap.anniu_btn));

            }
        });
        flZqzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                llHdfk.setBackground(getDrawable(R.drawable.bg_white_20dp));
                llPromtpPay.setBackground(getDrawable(R.drawable.bg_white_20dp));
                llZqzf.setBackground(getDrawable(R.drawable.bg_yellow_boder_20dp));
                index = 2;
                llQuerenzhifu.setBackground(getDrawable(R.mipmap.anniu_btn));
            }
        });
        llQuerenzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cash and payment days share one request. timeOut becomes false once the
                // countdown reaches zero, so these two are refused after expiry. While index is
                // still -1, no branch matches and the tap does nothing.
                if ((index == 0 || index == 2) && timeOut) {
                    // For index 2 and order 57 the body becomes
                    // {"order_id":"57","code":"paymentdays"}.
                    HashMap map = new HashMap();
                    map.put("order_id", order_id + "");
                    String type = "";
                    if (index == 0) {
                        type = "cash";
                    } else if (index == 2) {
                        type = "paymentdays";
                    }
                    map.put("code", type);
                    String obj = GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().getPayOrder(obj, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // The server message is shown whatever the result; only error "0"
                            // moves on to the result screen.
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                            Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                            //支付成功
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                //跳转到成功画面
                                String data = GsonUtil.getFieldValue(s, "data");
                                // PayOrderOverActivity reads title, text and amount back in its
                                // initParms. Calling finish keeps the back button from returning
                                // to an order that is already paid.
                                Intent intent = new Intent(PayOrderActivity.this, PayOrderOverActivity.class);
                                intent.putExtra("title", GsonUtil.getFieldValue(data, "title"));
                                intent.putExtra("text", GsonUtil.getFieldValue(data, "text"));
                                intent.putExtra("amount", GsonUtil.getFieldValue(data, "amount"));
                                startActivity(intent);
                                finish();
                            }
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });

                } else if (index == 1) {
                    // The dialog is dismissed in both callbacks below, so every finished request
                    // clears it.
                    showProgressDialog();
                    // The JSON has the same two keys as the map-built body above, with the
                    // PromptPay code fixed.
                    String order = "{\"order_id\": \"" + order_id + "\",\"code\":\"service_pay_KsPromptPay\"}";

                    AppApi.getInstance().getPayOrder(order, new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(s, "error");
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                String data = GsonUtil.getFieldValue(s, "data");

                                // The QR code, amount, countdown and trade number all come from
                                // the pay response's data object; order_id is passed along from
                                // this screen.
                                Intent intent = new Intent(PayOrderActivity.this, PrompayActivity.class);
                                intent.putExtra("qrcode", GsonUtil.getFieldValue(data, "qrcode"));
                                intent.putExtra("money", GsonUtil.getFieldValue(data, "amount"));
                                intent.putExtra("count_down", GsonUtil.getFieldValue(data, "count_down"));
                                intent.putExtra("type", "ZF");
                                intent.putExtra("trade_no", GsonUtil.getFieldValue(data, "trade_no"));
                                intent.putExtra("order_id", order_id);
                                startActivity(intent);
                                finish();
                            } else {
                                String message = GsonUtil.getFieldValue(s, "message");
                                if (EmptyUtils.isNotEmpty(message)) {
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                }

                            }
                            // This runs after both branches, so the dialog closes on success and
                            // on a server-reported error alike.
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            dismissProgressDialog();
                            ToastUtil.showToastLong(KeyParams.NotWork);
                        }
                    });

                }

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // This follows the same entry rule as initParms: "0" creates the order, anything else
        // loads an existing one.
        if (rukou.equals("0")) {
            initdata();
        } else {
            initOrderUi();
        }

    }

    void initdata() {

        // addr_id is the only field added to the confirmation map before it is sent.
        datamap.put("addr_id", productListDTO.getAddr_id());
        String param = GsonUtil.parseMapToJson(datamap);
        AppApi.getInstance().getOrderCreate(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // getPayWay sends order_id, so it has to be set before the payment types are
                    // requested.
                    order_id = GsonUtil.getFieldValue(data, "order_id");
                    // The countdown starts from the pay_expire value returned by the server.
                    pay_expire = Integer.parseInt(GsonUtil.getFieldValue(data, "pay_expire"));
                    amount = GsonUtil.getFieldValue(data, "amount");
                    tvZhifuMoney.setText(amount);
                    getPayWay();
                    daojishi();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    void initOrderUi() {
        tvZhifuMoney.setText(amount);
        getPayWay();
        getdaojishi();
    }

    /**
     * On success with non-empty data, this refreshes pay_expire from the order details and then
     * starts the countdown. If pay_expire cannot be parsed, it becomes 0, so the first tick
     * expires the order and closes the screen. A failed or empty response never starts the timer.
     */
    void getdaojishi() {
        HashMap map = new HashMap();
        map.put("order_id", order_id);
        String param = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getOrderDetails(param, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        try {
                            pay_expire = Integer.parseInt(GsonUtil.getFieldValue(data, "pay_expire"));
                        } catch (Exception e) {
                            pay_expire = 0;
                        }

                        daojishi();
                    }

                }
            }
        });
    }

    void getPayWay() {
        HashMap map = new HashMap();
        // For order 57 the body is {"order_id":"57","source":"order"}.
        map.put("order_id", order_id + "");
        map.put("source", "order");
        String obj = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getPaymentTypes(obj, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // The parsed entries are appended to the list. Each entry path calls this
                    // once, so the list is not reset.
                    payWayBeanList.addAll(GsonUtil.jsonToArrayList(data, PayWayBean.class));
                    for (int i = 0; i < payWayBeanList.size(); i++) {
                        PayWayBean payWayBean = payWayBeanList.get(i);
                        // An option stays hidden unless its code matches exactly and is_able is
                        // "1". Codes other than these three are ignored.
                        if (payWayBean.getCode().equals("cash") && payWayBean.getIs_able().equals("1")) {
                            flHdfk.setVisibility(View.VISIBLE);
                            tvXianjinzhifu.setText(payWayBean.getText());

                        }
                        if (payWayBean.getCode().equals("paymentdays") && payWayBean.getIs_able().equals("1")) {
                            flZqzf.setVisibility(View.VISIBLE);
                            // Only the payment-days option shows a balance, in tvEdu.
                            tvEdu.setText(payWayBean.getBalance());
                            tvZhangqizhifu.setText(payWayBean.getText());
                        }
                        if (payWayBean.getCode().equals("service_pay_KsPromptPay") && payWayBean.getIs_able().equals("1")) {
                            flPromtpPay.setVisibility(View.VISIBLE);
                            tvPromptPay.setText(payWayBean.getText());
                        }
                    }
                }

                Log.d("", "");
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * These fields are shared by the callbacks. initParms fills them from extras, or initdata
     * fills them from the order-create response.
     */
    DiZhiBean productListDTO = new DiZhiBean();
    String data = "";
    Map datamap = new HashMap();
    String order_id = "";
    String amount = "";
    int pay_expire = 0;
    List<PayWayBean> payWayBeanList = new ArrayList<>();
    /**
     * -1 means no payment method has been chosen yet.
     */
    int index = -1;

    /**
     * Creates a Timer that fires immediately and then every 1000 ms. Each tick is posted to the UI
     * thread, so pay_expire and the views are only changed there. A tick either shows the
     * remaining time or, at zero or below, stops the timer, blocks payment via timeOut and closes
     * the screen.
     */
    void daojishi() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pay_expire <= 0) {//倒计时结束，关闭activity
                            // cancel() stops this TimerTask, and timer.cancel() ends the Timer
                            // thread.
                            cancel();
                            timer.cancel();
                            tvLastTime.setText("00:00");
                            timeOut = false;
                            ToastUtil.showToastLong(R.string.dingdanyishixiao);
                            finish();
                        } else {    //没结束，显示剩余时间
                            // 转换成分秒
                            int min = pay_expire / 60;
                            int sec = pay_expire % 60;
                            // Minutes and seconds are zero-padded to two digits. For example, 125
                            // gives min 2 and sec 5, shown as "02:05". Minutes are not capped:
                            // 6000 gives "100:00".
                            String time = ((min < 10) ? ("0" + min + "") : (min + "")) + ":" + ((sec < 10) ? "0" + sec + "" : sec + "");
                            tvLastTime.setText(time);
                        }

                        // The decrement happens on every tick, after the display update.
                        pay_expire--;  //减一

                    }
                });
            }

        }, 0, 1000);
    }

    /**
     * Stays true until the countdown ends; the cash and payment-days confirm branch checks it.
     */
    boolean timeOut = true;
    String rukou = "0";
    /**
     * This is null until daojishi runs, which only happens after a successful create or details
     * request.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep updating views and calling finish
        // after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
