/*
 * Previews a group-buy set meal or discount coupon. The bean passed in the intent supplies a
 * preview id, and getCheckCoupon fetches the full record. On a "200" response the server copy
 * replaces the bean, and setView fills the title, an optional picture and a two-level list of
 * package groups and their items. It also fills the limit, use-time, refund and rule lines. The
 * outer list adapter builds a fresh inner list adapter for each group row it binds.
 */
package com.solradex.kgshop.TuanGou.ShopManager;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CheckCouponBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.WidthEqualsHeightImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @describe 团购套餐，折扣券预览
 */

public class PreviewSetMealTgActivity extends BaseActivity {
    //界面标题
    private TextView tvTitle;
    //界面主标题
    private TextView tvTitleName;
    //提交(创建商品)
    private RelativeLayout rlCreateGoods;
    //返回
    private RelativeLayout rlBack;
    //商品缩略图
    private WidthEqualsHeightImageView imgIcon;
    //商品大图片
    private WidthEqualsHeightImageView imgPicture;
    //商品套餐list
    private RecyclerView rlvList;
    //使用时间
    private TextView tvUseTime;
    //使用规则
    private TextView tvUseRule;
    //使用时间
    private TextView tvUseTimePage;
    //使用规则
    private TextView tvUseRulePage;
    //限购
    private TextView tv_limit;
    //使用时间
    private TextView tv_know;
    //退款规则
    private TextView tvRefundRuleName;
    //详情后台获得buing
    private CheckCouponBean.DataBean checkCouponBean;
    /**
     * Starts empty, but setView replaces it with the server's package_detail list, so the adapter
     * shows that list rather than this instance.
     */
    private List<CheckCouponBean.DataBean.PackageDetailBean> beanList = new ArrayList<>();
    private CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean> commonAdapter;

    @Override
    public View bindView() {
        return null;
    }


    @Override
    public void widgetClick(View v) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_preview_tg;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
            try {
                // The bundle comes from the intent's "bundle" extra; parms only gates whether the
                // lookup runs.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (EmptyUtils.isNotEmpty(bundle)) {
                    // A failed cast is caught and printed below, leaving checkCouponBean null on
                    // first creation.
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
        imgIcon = findViewById(R.id.img_icon);
        imgPicture = findViewById(R.id.img_picture);
        rlvList = findViewById(R.id.rlv_list);
        tvUseRule = findViewById(R.id.tv_use_rule);
        tvUseTime = findViewById(R.id.tv_use_time);
        // tvUseTimePage and tvUseRulePage are looked up with the same ids as tvUseTime and
        // tvUseRule, so each pair refers to one view, and setView's later writes land in those
        // views.
        tvUseTimePage = findViewById(R.id.tv_use_time);
        tvUseRulePage = findViewById(R.id.tv_use_rule);
        tv_limit = findViewById(R.id.tv_limit);
        tv_know = findViewById(R.id.tv_know);
        tvRefundRuleName = findViewById(R.id.tv_refund_rule_name);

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
     * 获取套餐如下
     */
    private void getCheckCoupon() {
        showProgressDialog();
        // Needs checkCouponBean set by initParms; only its preview id is sent to the server.
        AppApi.getInstance().check_coupon(checkCouponBean.getPreviewId(), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // Anything but a code of exactly "200" or a non-empty data field leaves the screen
                // unfilled with no message.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        try {
                            // If parsing throws, the assignment and setView are skipped and the
                            // old bean stays.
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
        tvTitleName.setText(checkCouponBean.getTitle());
        // The picture is made visible and loaded only when a photo URL is present; otherwise it
        // keeps the visibility set in the layout.
        if (EmptyUtils.isNotEmpty(checkCouponBean.getPhoto_url())) {
            imgPicture.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(PreviewSetMealTgActivity.this, checkCouponBean.getPhoto_url(), imgPicture, 5);
        }
        rlvList.setLayoutManager(new LinearLayoutManager(PreviewSetMealTgActivity.this, OrientationHelper.VERTICAL, false));
        // The list the server returned is handed straight to the adapter as its data.
        beanList = checkCouponBean.getPackage_detail();
        commonAdapter = new CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean>(this, R.layout.item_show_set_meal_out, beanList) {
            @Override
            protected void convert(ViewHolder holder, CheckCouponBean.DataBean.PackageDetailBean bean, int i) {
                // For a "choose" group the title joins the name, the total count, the select
                // string and the pick count. For example, package "Drinks" with total 3 and choose
                // 1 gives "Drinks3", then the select text, then "1", with no spaces added.
                if (bean.getType().equals("choose")) {
                    holder.setText(R.id.tv_item_title_type, bean.getPackageX() + bean.getChoose_total_num() + getResources().getString(R.string.select) + bean.getChoose_num());
                } else {
                    holder.setText(R.id.tv_item_title_type, bean.getPackageX());
                }
                holder.setVisible(R.id.tv_item_title_type, true);
                RecyclerView view = holder.getView(R.id.rlv_in);
                view.setLayoutManager(new LinearLayoutManager(PreviewSetMealTgActivity.this, OrientationHelper.VERTICAL, false));
                // A new layout manager and a new adapter are created each time a group row is
                // bound, so a recycled row shows the items of the group now bound to it. Inside,
                // bean names the item and shadows the group.
                view.setAdapter(new CommonAdapter<CheckCouponBean.DataBean.PackageDetailBean.ItemsBean>(PreviewSetMealTgActivity.this, R.layout.item_show_set_meal, bean.getItems()) {
                    @Override
                    protected void convert(ViewHolder holder, CheckCouponBean.DataBean.PackageDetailBean.ItemsBean bean, int i) {
                        holder.setText(R.id.tv_item_name, bean.getName());
                        // Quantity shows as "(" + num + unit_fen + ")"; num 2 gives "(2", then the
                        // unit string, then ")".
                        holder.setText(R.id.tv_item_num, "(" + String.valueOf(bean.getNum()) + getResources().getString(R.string.unit_fen) + ")");
                        // The currency label comes from the inherited getSharedPreferences helper
                        // under the key currency_tg, not from the item, so every row shows the
                        // same currency.
                        holder.setText(R.id.tv_item_currency, getSharedPreferences("currency_tg"));
                        holder.setText(R.id.tv_item_price, bean.getPrice());
                    }
                });
            }

        };
        rlvList.setAdapter(commonAdapter);
        // Falls back to use_time_exp_one when rule_limit is empty, appended directly after
        // text_limit.
        tv_limit.setText(getResources().getString(R.string.text_limit) + ((EmptyUtils.isNotEmpty(checkCouponBean.getRule_limit())) ? (checkCouponBean.getRule_limit()) : getResources().getString(R.string.use_time_exp_one)));
        // Falls back to no_fill_no_limit_one when rule_use_time is empty.
        tv_know.setText(getResources().getString(R.string.text_know) + ((EmptyUtils.isNotEmpty(checkCouponBean.getRule_use_time())) ? (checkCouponBean.getRule_use_time()) : getResources().getString(R.string.no_fill_no_limit_one)));

        // The refund line is hidden rather than left blank when no refund rule name is set.
        if (EmptyUtils.isNotEmpty(checkCouponBean.getRefund_rule_name())) {
            tvRefundRuleName.setText(getResources().getString(R.string.text_know2) + checkCouponBean.getRefund_rule_name());
        } else {
            tvRefundRuleName.setVisibility(View.GONE);
        }
        // The use-time view gets expire_time and the use-rule view gets package_rule.
        tvUseTimePage.setText(checkCouponBean.getExpire_time());
        tvUseRulePage.setText(checkCouponBean.getPackage_rule());

    }
}
