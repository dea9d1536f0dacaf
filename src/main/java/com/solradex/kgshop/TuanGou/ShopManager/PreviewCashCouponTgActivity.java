/*
 * Shows a read-only preview of a cash coupon. initParms takes a coupon bean from the launching
 * intent, and doBusiness sends that bean's preview id to the server. The bean returned by the
 * server then replaces the passed one, and setView copies its title, limit, use time, refund rule,
 * validity, scope and rules into the text views. That bean field is the only state these steps
 * share, so it must hold a preview id before the request starts. Back closes the screen, and no
 * other listener is set.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @describe 现金券
 */

public class PreviewCashCouponTgActivity extends BaseActivity {
    //界面标题
    private TextView tvTitle;
    //界面主标题
    private TextView tvTitleName;
    //提交(创建商品)
    private RelativeLayout rlCreateGoods;
    //返回
    private RelativeLayout rlBack;
    //现金券面值
    private TextView tvCashCouponPrice;
    //限购
    private TextView tvLimit;
    //使用时间
    private TextView tvKnow;
    //退款规则
    private TextView tvKnowTow;
    //有效期
    private TextView tvValidityTime;
    //有效期内容
    private TextView tvValidityTimeContent;
    //使用期
    private TextView tvUseTime;
    //使用期内容
    private TextView tvUseTimeContent;
    //使用范围
    private TextView tvScopeOfUse;
    //使用范围内容
    private TextView tvScopeOfUseContent;
    //使用规则
    private TextView tvUseRules;
    //使用规则内容
    private TextView tvUseRulesContent;
    //详情后台获得buing
    private CheckCouponBean.DataBean checkCouponBean;

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public void widgetClick(View v) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_preview_cash_coupon_tg;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            try {
                // The bundle is read from the intent's "bundle" extra, not from parms; parms only
                // decides whether the lookup happens at all.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (EmptyUtils.isNotEmpty(bundle)) {
                    // If the extra holds another type, the cast throws and the exception is
                    // printed below. checkCouponBean then keeps its previous value, which is null
                    // on first creation.
                    checkCouponBean = (CheckCouponBean.DataBean) bundle.getSerializable("serializable");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initView() {
        rlBack = findViewById(R.id.rl_back);
        tvTitle = findViewById(R.id.tv_title);
        rlCreateGoods = findViewById(R.id.rl_create_goods);
        tvTitleName = findViewById(R.id.tv_title_name);
        tvCashCouponPrice = findViewById(R.id.tv_cash_coupon_price);
        tvLimit = findViewById(R.id.tv_limit);
        tvKnow = findViewById(R.id.tv_know);
        tvKnowTow = findViewById(R.id.tv_know_tow);
        tvValidityTime = findViewById(R.id.tv_validity_time);
        tvValidityTimeContent = findViewById(R.id.tv_validity_time_content);
        tvUseTime = findViewById(R.id.tv_use_time);
        tvUseTimeContent = findViewById(R.id.tv_use_time_content);
        tvScopeOfUse = findViewById(R.id.tv_scope_of_use);
        tvScopeOfUseContent = findViewById(R.id.tv_scope_of_use_content);
        tvUseRules = findViewById(R.id.tv_use_rules);
        tvUseRulesContent = findViewById(R.id.tv_use_rules_content);

    }

    @Override
    public void setListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getCheckCoupon();
    }

    /**
     * 获取优惠券详情
     */
    private void getCheckCoupon() {
        // The dialog is closed in both onSuccess and onError, so each way out of the request hides
        // it.
        showProgressDialog();
        // Needs checkCouponBean set by initParms. Only its preview id is sent, and the rest of the
        // passed bean is discarded once the server copy arrives.
        AppApi.getInstance().check_coupon(checkCouponBean.getPreviewId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // Only a code of exactly "200" counts as success. Any other code, or an empty data
                // field, leaves the views with their layout text and shows no message.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        try {
                            // A parse failure is caught below before the assignment and setView
                            // happen, so a malformed data object leaves the old bean and the views
                            // unchanged.
                            checkCouponBean = GsonUtil.parseJsonToBean(data, CheckCouponBean.DataBean.class);
                            setView();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    private void setView() {
        tvCashCouponPrice.setText(checkCouponBean.getTitle());
        // Falls back to use_time_exp_one when rule_limit is empty. With no limit set, the line
        // reads text_limit followed directly by the fallback string, with no separator added.
        tvLimit.setText(getResources().getString(R.string.text_limit) + ((EmptyUtils.isNotEmpty(checkCouponBean.getRule_limit())) ? (checkCouponBean.getRule_limit()) : getResources().getString(R.string.use_time_exp_one)));
        // Same pattern for use time, with no_fill_no_limit_one as the fallback.
        tvKnow.setText(getResources().getString(R.string.text_know) + ((EmptyUtils.isNotEmpty(checkCouponBean.getRule_use_time())) ? (checkCouponBean.getRule_use_time()) : getResources().getString(R.string.no_fill_no_limit_one)));

        // The refund line is hidden rather than left blank when no refund rule name is set.
        if (EmptyUtils.isNotEmpty(checkCouponBean.getRefund_rule_name())) {
            tvKnowTow.setText(getResources().getString(R.string.text_know2) + checkCouponBean.getRefund_rule_name());
        } else {
            tvKnowTow.setVisibility(View.GONE);
        }
        tvValidityTimeContent.setText(checkCouponBean.getExpire_time());
        // The raw rule_use_time goes here without a fallback, so an empty value leaves this field
        // empty while tvKnow shows the fallback text.
        tvUseTimeContent.setText(checkCouponBean.getRule_use_time());
        tvScopeOfUseContent.setText(checkCouponBean.getPackage_scope());
        tvUseRulesContent.setText(checkCouponBean.getPackage_rule());

    }
}
