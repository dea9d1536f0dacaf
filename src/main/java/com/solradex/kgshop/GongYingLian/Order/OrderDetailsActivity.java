/*
 * Loads one order from the server by id, fills the page with its contact, totals and product rows,
 * and shows only the action buttons the server names. initParms keeps the launch bundle's
 * order_id, initView binds the views and an adapter over orderList, and doBusiness starts
 * initdata, which posts that id and stores the parsed reply in results. The click handlers in
 * setListener all read results, so they depend on that load having succeeded first. Each action
 * posts the order id, then closes the page when error is "0" or calls logout on "401" or "101". A
 * nonzero pay_expire starts daojishi, a one-second Timer that counts the shared pay_expire field
 * down; onDestroy cancels it.
 */
package com.solradex.kgshop.GongYingLian.Order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.KeFu.KeFuActivity;
import com.solradex.kgshop.GongYingLian.PayGYL.PayOrderActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailsActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView textCx;
    private LinearLayout llTime;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private RecyclerView rlList;
    private TextView tvOrderNum;
    private TextView tvOrderTime;
    private TextView tvOrderType;
    private TextView tvZonge;
    private TextView tvPeisongfei;
    private TextView tvShangpinNum;
    private TextView tvZongjia;
    private TextView tvQuxiao;
    private TextView tvZaicigoumai;
    private TextView tvLianxikefu;
    private TextView tvFukuai;
    private TextView tvQuerenshouhuo;
    private TextView tv_querenshouhuo_gray;
    private TextView tvCurrency;
    private TextView tvCurrency1;
    private TextView tvCurrency2;
    /**
     * Order id read from the launch bundle and sent as the only parameter of the details request.
     */
    int order_id =0;
    /**
     * Starts true and is set to false only by the countdown when it reaches zero.
     */
    boolean timeOut = true;
    /**
     * Remaining countdown seconds, copied from results and then decremented once per tick on the
     * UI thread.
     */
    int pay_expire =0;
    Timer timer;
    /**
     * Backing list handed to the adapter in initView; initdata refills this same instance, so it
     * must not be replaced by a new list.
     */
    List<OrderGYLDetailsBean.ProductsDTO> orderList =new ArrayList<>();
    CommonAdapter<OrderGYLDetailsBean.ProductsDTO> orderCommonAdapter ;
    /**
     * Parsed order details; set only when the details request returns error "0" with non-empty
     * data, and read by every action button.
     */
    OrderGYLDetailsBean results;
    @Override
    public int bindLayout() {
        return R.layout.ui_orderdetails;
    }

    @Override
    public void initParms(Bundle parms) {
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests order 0.
        order_id = parms.getInt("order_id");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ivBack = findViewById( R.id.iv_back);
        tvTitle = findViewById( R.id.tv_title);
        textCx = findViewById( R.id.text_cx);
        llTime = findViewById( R.id.ll_time);
        tvTime = findViewById( R.id.tv_time);
        tvName = findViewById( R.id.tv_name);
        tvPhone = findViewById( R.id.tv_phone);
        tvAddress = findViewById( R.id.tv_address);
        rlList = findViewById( R.id.rl_list);
        tvOrderNum = findViewById( R.id.tv_order_num);
        tvOrderTime = findViewById( R.id.tv_order_time);
        tvOrderType = findViewById( R.id.tv_order_type);
        tvZonge = findViewById( R.id.tv_zonge);
        tvPeisongfei= findViewById(R.id.tv_peisongfei);
        tvShangpinNum = findViewById( R.id.tv_shangpin_num);
        tvZongjia = findViewById( R.id.tv_zongjia);
        tvQuxiao = findViewById( R.id.tv_quxiao);
        tvZaicigoumai = findViewById( R.id.tv_zaicigoumai);
        tvLianxikefu = findViewById( R.id.tv_lianxikefu);
        tvFukuai=findViewById(R.id.tv_fukuai);
        tvQuerenshouhuo =findViewById(R.id.tv_querenshouhuo);
        tv_querenshouhuo_gray =findViewById( R.id.tv_querenshouhuo_gray);
        tvCurrency = findViewById( R.id.tv_currency);
        tvCurrency1 = findViewById(R.id.tv_currency1);
        tvCurrency2 = findViewById(R.id.tv_currency2);
        // All three total labels take the same currency text from getCurrency.
        tvCurrency.setText(getCurrency());
        tvCurrency1.setText(getCurrency());
        tvCurrency2.setText(getCurrency());
        rlList.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this,RecyclerView.VERTICAL,false));
         // Binds each ProductDTO to one item_orderdetails row: image, name, unit price and an
         // "X"-prefixed quantity such as "X3".
         orderCommonAdapter = new CommonAdapter<OrderGYLDetailsBean.ProductsDTO>(OrderDetailsActivity.this, R.layout.item_orderdetails, orderList) {
            @Override
            protected void convert(ViewHolder holder, OrderGYLDetailsBean.ProductsDTO s, int position) {
                holder.setText(R.id.tv_currency,getCurrency());
                GlideLoadUtils.getInstance().glideLoad(OrderDetailsActivity.this,s.getProduct_photo(),holder.<ImageView>getView(R.id.iv_head));
                holder.setText(R.id.tv_title,s.getProduct_name());
                holder.setText(R.id.tv_price,s.getProduct_price());
                holder.setText(R.id.tv_shuliang,"X"+s.getProduct_number());
                // An empty spec_name hides only the title label; the text is set in both branches
                // so a recycled row never keeps an earlier product's spec.
                if (s.getSpec_name().equals("")){
                    holder.setVisible(R.id.tv_guige_title,false);
                    holder.setText(R.id.tv_guige,s.getSpec_name());
                }else {
                    holder.setVisible(R.id.tv_guige_title,true);
                    holder.setText(R.id.tv_guige,s.getSpec_name());
                }


            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Ids equal positions, so an item's id changes whenever the list order changes.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rlList.setAdapter(orderCommonAdapter);
    }

    @Override
    public void setListener() {
        initBackBtn();
        // Cancel asks for confirmation in a dialog first; only its confirm button sends the cancel
        // request.
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                View dialog_view = LayoutInflater.from(OrderDetailsActivity.this).inflate( R.layout.alert_shangpin_gyl_shanchu, null);
                TextView tv_title = dialog_view.findViewById( R.id.tv_title);
                tv_title.setText( R.string.querenquxiaozhifu);
                builder.setView(dialog_view);
                final AlertDialog dialog = builder.show();
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background shows around the content.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                // Back presses and outside touches are both blocked, leaving the dialog's two
                // buttons as the only way to close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog_view.findViewById( R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("order_id", results.getOrder_id());
                        String json = GsonUtil.parseMapToJson(param);
                        AppApi.getInstance().getOrderQuXiao(json, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                // The success toast is shown only when error is "0", just before
                                // the page closes.
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                    ToastUtil.showToastLong( R.string.quxiaochenggong);
                                    finish();
                                }else if (EmptyUtils.isNotEmpty(error) && (error.equals("401")||error.equals("101"))){
                                    logout();
                                }
                            }
                        });
                        // The dialog closes as soon as the request is sent; the reply is handled
                        // later by the callback above.
                        dialog.dismiss();
                    }
                });
                dialog_view.findViewById( R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
        // Unlike cancel and confirm, this action has no confirmation dialog and posts the request
        // on the first tap.
        tvZaicigoumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("order_id", results.getOrder_id());
                String json = GsonUtil.parseMapToJson(param);
                AppApi.getInstance().getOrderAgain(json, new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // This toast also shows only on error "0", just before the page
                        // finishes.
                        Log.d(TAG, "onSuccess: "+GsonUtil.getFieldValue(s,"message"));
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            ToastUtil.showToastLong( R.string.zailaiyidanchenggong);
                            finish();
                        }else if (EmptyUtils.isNotEmpty(error) && (error.equals("401")||error.equals("101"))){
                            logout();
                        }
                    }
                });
            }
        });
        tvLianxikefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailsActivity.this, KeFuActivity.class);
                startActivity(intent);
            }
        });
        tvFukuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the server's original pay_expire from results, not the counted-down
                // field, so the payment page receives the value from load time.
                Intent intent = new Intent(OrderDetailsActivity.this, PayOrderActivity.class);
                intent.putExtra("order_id",results.getOrder_id());
                intent.putExtra("pay_expire",results.getPay_expire());
                intent.putExtra("amount",results.getAmount());
                intent.putExtra("rukou","1");
                startActivity(intent);
                // This page finishes as the payment page opens, so going back does not return
                // here.
                finish();
            }
        });
        // Confirm-receipt uses the same dialog layout as cancel with a different title and posts
        // to getOrderQueRenShouHuo.
        tvQuerenshouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
                View dialog_view = LayoutInflater.from(OrderDetailsActivity.this).inflate( R.layout.alert_shangpin_gyl_shanchu, null);
                TextView tv_title = dialog_view.findViewById( R.id.tv_title);
                tv_title.setText( R.string.ninshifoushoudaogaishangpin);
                builder.setView(dialog_view);
                final AlertDialog dialog = builder.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog_view.findViewById( R.id.tv_queren).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("order_id", results.getOrder_id());
                        String json = GsonUtil.parseMapToJson(param);
                        AppApi.getInstance().getOrderQueRenShouHuo(json, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                    ToastUtil.showToastLong( R.string.caozuochenggong);
                                    finish();
                                }else if (EmptyUtils.isNotEmpty(error) && (error.equals("401")||error.equals("101"))){
                                    logout();
                                }
                            }
                        });
                        dialog.dismiss();
                    }
                });
                dialog_view.findViewById( R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initdata();
    }
/**
 * Shows a progress dialog, posts the order id as JSON and fills the page from the reply; both
 * onSuccess and onError dismiss the progress dialog.
 */
void initdata(){
    HashMap<String, Object> param = new HashMap<>();
    param.put("order_id", order_id);
    String json = GsonUtil.parseMapToJson(param);
    showProgressDialog();
    AppApi.getInstance().getOrderDetails(json, new StringCallback() {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            dismissProgressDialog();
            // The error code is compared as a string: "0" fills the page, "401" or "101" logs out,
            // and any other code leaves the page as it is.
            String error = GsonUtil.getFieldValue(s, "error");
            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                String data = GsonUtil.getFieldValue(s, "data");
                if (EmptyUtils.isNotEmpty(data)){
                     results = GsonUtil.parseJsonToBean(data, OrderGYLDetailsBean.class);
                    // A pay_expire of 0 hides the countdown row and no Timer is created; any other
                    // value shows the row and starts daojishi.
                    if (results.getPay_expire()==0){
                        llTime.setVisibility(View.GONE);
                    }else {
                        llTime.setVisibility(View.VISIBLE);
                        pay_expire  = results.getPay_expire();
                        daojishi();
                    }
                    tvName.setText(results.getContact());
                    tvPhone.setText(results.getMobile());
                    tvAddress.setText(results.getAddress());
                    tvOrderNum.setText(results.getOrder_id());
                    // dateline is turned into display text by TimeUtil before it is shown.
                    tvOrderTime.setText(TimeUtil.getDateToString(results.getDateline()));
                    tvOrderType.setText(results.getPay_type());
                    tvZonge.setText(results.getProducts_amount());
                    tvPeisongfei.setText(results.getFreight_amount());//配送费
                    // Built from the kind count and total count between three string resources, so
                    // wording and order come from the resources.
                    tvShangpinNum.setText(getString( R.string.gong)+results.getProduct_kind_num()+getString( R.string.zhongshangpin)+results.getProduct_total_num()+getString( R.string.jian));
                    tvZongjia.setText(results.getAmount());//订单总价
                    // Clearing before adding means a repeated load replaces the rows instead of
                    // adding them twice.
                    orderList.clear();
                    orderList.addAll(results.getProducts());
                    orderCommonAdapter.notifyDataSetChanged();
                    // Buttons are only ever made visible here, never hidden, so a button missing
                    // from show_buttons keeps the visibility set in the layout; unknown names are
                    // skipped.
                    for (int i = 0 ; i<results.getShow_buttons().size(); i++){
                        String button = results.getShow_buttons().get(i);
                        if (button.equals("again")){//重新购买
                            tvZaicigoumai.setVisibility(View.VISIBLE);
                        }else if (button.equals("cancel")){//取消
                            tvQuxiao.setVisibility(View.VISIBLE);
                        }else if (button.equals("pay")){//支付
                            tvFukuai.setVisibility(View.VISIBLE);
                        }else if (button.equals("service")){//客服
                            tvLianxikefu.setVisibility(View.VISIBLE);
                        }else if (button.equals("confirm")){//收货
                            tvQuerenshouhuo.setVisibility(View.VISIBLE);
                        }else if (button.equals("confirm_disable")){//灰色收货
                            tv_querenshouhuo_gray.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }else if (EmptyUtils.isNotEmpty(error) && (error.equals("401")||error.equals("101"))){
                logout();
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            dismissProgressDialog();
        }
    });
}
    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // timer is null when the countdown was never started, for example when pay_expire was 0 or
        // the load failed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
    // Counts pay_expire down once per second and shows it as mm:ss
    void daojishi(){
        // Each call creates a new Timer and stores it in the field that the tick and onDestroy
        // cancel.
        timer = new Timer();
        // Delay 0 and period 1000 ms: the first tick runs at once, then one runs each second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick is posted to the UI thread, so the text change and the pay_expire
                // update both happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the remaining seconds reach zero, the task cancels itself, shows
                        // 00:00 and sets timeOut to false. The Timer thread is cancelled as well.
                        if (pay_expire<=0){
                            cancel();
                            timer.cancel();
                            tvTime.setText("00:00");
                            timeOut = false;
                        }else {
                            // Example: 125 seconds gives 2 minutes and 5 seconds, shown as
                            // "02:05"; minutes are not capped, so 6000 seconds shows "100:00".
                            int i1 = pay_expire / 60;
                            int i2 = pay_expire % 60;
                            tvTime.setText((i1<10?"0"+i1:i1+"")+":"+(i2<10?"0"+i2:i2+""));
                        }
                        // The decrement comes after display, so the full starting value is shown
                        // first: starting at 2 gives "00:02", "00:01", then "00:00" and the stop.
                        pay_expire--;
                    }
                });
            }
        },0,1000);
    }
}
