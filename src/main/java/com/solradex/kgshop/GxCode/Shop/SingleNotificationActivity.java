/*
 * Shows the binding state of the wechat and line notification channels, using the response of
 * kefu_biz_bind parsed into SingleNotificationBean. initView looks up the views. setListener wires
 * the back button, the line test button and the line row. doBusiness starts initdata, which loads
 * the two wechat step images, sets both status texts, and shows the line test row only when line
 * is bound. The parsed bean is kept in a field so that the line row's click handler can read its
 * URL later.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class SingleNotificationActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView textCx;
    private ImageView ivWeixinStep1;
    private ImageView ivWeixinStep2;
    /**
     * Null until initdata parses a response, and replaced on each successful parse. The line row
     * click reads it, so taps before the data arrives do nothing.
     */
    SingleNotificationBean singleNotificationBean;
    private LinearLayout llLine;
    private TextView tvLineText;

    private LinearLayout llLineCeshi;
    private TextView tvLineCeshi;
    private TextView tvWeixin;


    @Override
    public int bindLayout() {
        return R.layout.activity_singlenotification;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView() {
        // The fields must be assigned before setListener and the response callback run, since both
        // dereference them without null checks.
        tvWeixin = findViewById(R.id.tv_weixin);
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        ivWeixinStep1 = findViewById(R.id.iv_weixin_step1);
        ivWeixinStep2 = findViewById(R.id.iv_weixin_step2);
        llLine = findViewById(R.id.ll_line);
        tvLineText = findViewById(R.id.tv_line_text);
        llLineCeshi = findViewById(R.id.ll_line_ceshi);
        tvLineCeshi = findViewById(R.id.tv_line_ceshi);
    }

    @Override
    public void setListener() {
        initBackBtn();
        tvLineCeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a test message through the line channel. status "1" shows the success
                // toast and any other status shows the failure toast. When error is not "0", data
                // is empty, or the request fails, no toast appears, because onError is not
                // overridden here.
                AppApi.getInstance().kefu_line_test(new StringCallback() {
                    @Override
                    public void onSuccess(String str, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(str, "error");
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(str, "data");
                            if (EmptyUtils.isNotEmpty(data)) {
                                String status = GsonUtil.getFieldValue(data, "status");
                                if (status.equals("1")) {
                                    ToastUtil.showToastLong(getString(R.string.fasongchenggong));
                                } else {
                                    ToastUtil.showToastLong(getString(R.string.fasongshibai));
                                }
                            }

                        }
                    }

                });
            }
        });
        //前往line
        llLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link of the chain is checked, so a tap is ignored until a bean that holds a
                // line URL has been loaded.
                if (singleNotificationBean != null && singleNotificationBean.getLine() != null && singleNotificationBean.getLine().getUrl() != null) {
                    // A VIEW intent with the line URL as data lets the system pick the app that
                    // handles that URL. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(singleNotificationBean.getLine().getUrl()));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void doBusiness(Context mContext) {
        initdata();

    }

    void initdata() {
        // The dialog is dismissed at the start of onSuccess and in onError, so it closes whether
        // the request succeeds or fails.
        showProgressDialog();
        AppApi.getInstance().kefu_biz_bind("", new StringCallback() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(str, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(str, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        // The bean can still be null after parsing, which is why every check below
                        // re-tests singleNotificationBean before using it.
                        singleNotificationBean = GsonUtil.parseJsonToBean(data, SingleNotificationBean.class);
                        //初始化微信图片网址
                        if (singleNotificationBean != null && singleNotificationBean.getWechat() != null) {
                            GlideLoadUtils.getInstance().glideLoad(SingleNotificationActivity.this,
                                    singleNotificationBean.getWechat().getStep1(), ivWeixinStep1);
                            GlideLoadUtils.getInstance().glideLoad(SingleNotificationActivity.this,
                                    singleNotificationBean.getWechat().getStep2(), ivWeixinStep2);
                        }
                        //初始化微信是否绑定
                        if (singleNotificationBean!=null&&singleNotificationBean.getWechat()!=null&&singleNotificationBean.getWechat().getStatus() != null &&
                                singleNotificationBean.getWechat().getStatus().equals("1")) {
                            tvWeixin.setText(getString(R.string.yishouquan));
                        } else {
                            tvWeixin.setText(getString(R.string.guanzhuweixingongzhonghao));
                        }
                        //初始化line是否绑定
                        if (singleNotificationBean !=null&& singleNotificationBean.getLine() != null && singleNotificationBean.getLine().getStatus() != null && singleNotificationBean.getLine().getStatus().equals("1")) {
                            tvLineText.setText(getString(R.string.yiyoubangdingline));
                            llLineCeshi.setVisibility(View.VISIBLE);
                        } else {
                            tvLineText.setText(getString(R.string.guanzhuline));
                            llLineCeshi.setVisibility(View.GONE);
                        }

                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On failure the bean stays as it was, so the status texts and the line row keep
                // their initial state.
                dismissProgressDialog();
            }
        });
    }

}
