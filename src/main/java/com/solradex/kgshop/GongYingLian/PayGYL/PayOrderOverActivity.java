/*
 * Shows the result of a cash or payment-days payment using the title, text and amount extras sent
 * by PayOrderActivity. It then offers two exits: open the order list in OrderActivity, or post a
 * GYLTabbarBean(0) event on the default EventBus and close.
 */
package com.solradex.kgshop.GongYingLian.PayGYL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.GongYingLian.Order.OrderActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLTabbarBean;
import com.solradex.kgshop.R;

import org.greenrobot.eventbus.EventBus;

public class PayOrderOverActivity extends BaseActivity {
    String title, text;
    private ImageView ivBack;
    private TextView textCx;
    private TextView tvState;
    private TextView tvBackHome;
    private TextView tvLookOrder;
    private TextView tv_money;

    @Override
    public int bindLayout() {
        return R.layout.ui_pay_order_over;
    }

    @Override
    public void initParms(Bundle parms) {
        title = parms.getString("title");
        text = parms.getString("text");
        amount = parms.getString("amount");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        tvState = findViewById(R.id.tv_state);
        tvBackHome = findViewById(R.id.tv_backHome);
        tvLookOrder = findViewById(R.id.tv_lookOrder);
        tv_money = findViewById(R.id.tv_money);
        // The amount line joins the label and value with a colon; text "Paid" and amount "100"
        // display as "Paid:100".
        tv_money.setText(text + ":" + amount);
        tvState.setText(title);
    }

    @Override
    public void setListener() {
        tvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayOrderOverActivity.this, OrderActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tvBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab change is left to whichever EventBus subscriber handles GYLTabbarBean;
                // this screen only posts the event and closes.
                EventBus.getDefault().post(new GYLTabbarBean(0));
                finish();
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    String amount = "";
}
