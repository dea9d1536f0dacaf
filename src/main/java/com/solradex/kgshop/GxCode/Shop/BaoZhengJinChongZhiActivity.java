/*
 * Lets the user pick a recharge amount from a three-column grid, then passes it with a payment
 * code to BaoZhengJinZhiFuActivity. getData loads the amount options and the payment code in one
 * request. On success the first amount is preselected, and tapping a cell moves the selection.
 * Both paths keep index, money and tvMoney in step, and the adapter repaints the highlight from
 * index.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BaoZhengJinChongZhiActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView textCx;
    private TextView tvMoney;
    private RecyclerView rlList;
    private TextView tvChongzhi;
    List<MoneyBean> orderList = new ArrayList<>();
    CommonAdapter<MoneyBean> orderCommonAdapter;
    /**
     * Position of the selected amount in orderList, or -1 while nothing is selected. money holds
     * that entry's chong value, and payType holds the code read from the response.
     */
    int index = -1;
    String money;
    String payType;

    @Override
    public int bindLayout() {
        return R.layout.activity_baozhengjinchongzhi;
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
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        tvMoney = findViewById(R.id.tv_money);
        rlList = findViewById(R.id.rl_list);
        tvChongzhi = findViewById(R.id.tv_chongzhi);
        rlList.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    public void setListener() {
        initBackBtn();
        tvChongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType and money are null if the options request has not succeeded yet. The
                // next screen is only opened once both are set.
                if (!EmptyUtils.isNotEmpty(payType) || !EmptyUtils.isNotEmpty(money)) {
                    return;
                }
                Intent intent = new Intent(BaoZhengJinChongZhiActivity.this, BaoZhengJinZhiFuActivity.class);
                intent.putExtra("payType", payType);
                intent.putExtra("money", money);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // The request is sent before the adapter below is created. Its callback uses
        // orderCommonAdapter and orderList, the same list the adapter reads.
        getData();
        orderCommonAdapter = new CommonAdapter<MoneyBean>(BaoZhengJinChongZhiActivity.this, R.layout.item_money, orderList) {

            @Override
            protected void convert(ViewHolder holder, MoneyBean s, int position) {
                holder.setText(R.id.tv_text, getCurrency() + s.getChong());
                // Only the cell at index gets the yellow background and t1 text. Every other cell
                // is reset to gray and b1, because recycled holders keep their earlier styling.
                if (index == position) {
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color.t1));
                    ((TextView) holder.getView(R.id.tv_text)).setBackground(getDrawable(R.drawable.bg_yellow_4dp));
                } else {
                    ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color.b1));
                    ((TextView) holder.getView(R.id.tv_text)).setBackground(getDrawable(R.drawable.bg_gray_4dp));
                }
                // The listener captures the position of this bind. A tap sets index, money and
                // tvMoney together, then notifyDataSetChanged rebinds every cell so the old
                // highlight is cleared.
                holder.setOnClickListener(R.id.tv_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = position;
                        money = orderList.get(index).getChong();
                        tvMoney.setText(getCurrency() + orderList.get(index).getChong());
                        orderCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        rlList.setAdapter(orderCommonAdapter);
    }

    /**
     * Sends an empty JSON object and handles only a successful response.
     */
    void getData() {
        Map<String, Object> params = new HashMap<>();
        String jsonString = GsonUtil.parseMapToJson(params);

        AppApi.getInstance().zhifufangshi(jsonString, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // Replaces the options in place and preselects the first one when any
                        // arrive. Example: items [{"chong":"100"},{"chong":"200"}] give index 0,
                        // money "100", and tvMoney showing the currency prefix followed by 100.
                        // Any exception in this block is swallowed, and the list keeps whatever it
                        // held at that point.
                        try {
                            orderList.clear();
                            orderList.addAll(GsonUtil.jsonToArrayList(items, MoneyBean.class));
                            orderCommonAdapter.notifyDataSetChanged();
                            if (orderList.size() != 0) {
                                index = 0;
                                tvMoney.setText(getCurrency() + orderList.get(index).getChong());
                                money = orderList.get(index).getChong();
                            }
                        } catch (Exception e) {
                        }
                        // The payment code is read outside the try block, so payType is still set
                        // when the amount list fails to parse. It comes from
                        // data.payments.service_pay_KsPromptPay.code.
                        String payments = GsonUtil.getFieldValue(data, "payments");
                        String service_pay_KsPromptPay = GsonUtil.getFieldValue(payments, "service_pay_KsPromptPay");
                        payType = GsonUtil.getFieldValue(service_pay_KsPromptPay, "code");
                    }
                }

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * One amount option parsed from data.items. chong is the amount shown in the grid and handed
     * on as money.
     */
    private class MoneyBean {
        private String chong;

        public String getChong() {
            return chong;
        }

        public String getGive() {
            return give;
        }

        public String getTitle() {
            return title;
        }

        public void setChong(String chong) {
            this.chong = chong;
        }

        public void setGive(String give) {
            this.give = give;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String give;
        private String title;
    }

    ;
}
