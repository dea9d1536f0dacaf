/*
 * Shows two summary amounts and a paged list of payment records filtered by one of two tabs.
 * initView finds the views, wires pull-to-refresh, load-more and retry, and requests the first
 * page; doBusiness sets up the adapter and loads the summary through getBaseData. getData sends
 * pay_status, page and lang, appends each returned page to orderList and advances page. maxPage,
 * taken from total_page, decides when load-more stops. The tab listeners switch pay_status and
 * restart from page 1, and the MultiStateView shows a loading, content, empty or error state
 * depending on the outcome.
 */
package com.solradex.kgshop.GongYingLian.ZhangQiJiLu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

public class ZhangQiJiLuActivity extends BaseActivity {

    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView textCx;
    private TextView tvJiage;
    private TextView tvZhongjiage;
    private View vwDaizhifu;
    private View vwYizhifu;
    private SmartRefreshLayout srRefreshlayout;
    private RecyclerView rv_order;
    private TextView tv_yizhifu;
    private TextView tv_daizhifu;
    private TextView tvCurrency;
    private TextView tvCurrency1;
    @Override
    public int bindLayout() {
        return R.layout.ui_zhangqijilu;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {



    }
    /**
     * Shared with orderCommonAdapter, which renders this same list; getData appends to it and
     * calls notifyDataSetChanged.
     */
    List<ZhangQiZhiFuBean> orderList = new ArrayList<>();
    CommonAdapter<ZhangQiZhiFuBean> orderCommonAdapter;
    String status = "";
    /**
     * The language code the language screen saved ("cn" until one is chosen), as the Accept-Lang
     * header sends it.
     */
    String lang = BaseApplication.getInstance().getSharedPreferencesForCustom("lang_new", "cn");
    /**
     * Next page to request, starting at 1; getData increments it only after appending a page, so a
     * failed request is retried with the same number.
     */
    int page = 1;
    /**
     * total_page from the last successful response; 0 until then.
     */
    int maxPage = 0;
    /**
     * Filter sent as pay_status: "0" while tv_daizhifu is selected (the default), "1" after
     * tv_yizhifu is tapped.
     */
    String pay_status = "0";
    @Override
    public void initView() {

        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());
        tvCurrency1 = findViewById(R.id.tv_currency1);
        tvCurrency1.setText(getCurrency());
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        textCx = findViewById(R.id.text_cx);
        tvJiage = findViewById(R.id.tv_jiage);
        tvZhongjiage = findViewById(R.id.tv_zhongjiage);
        vwDaizhifu = findViewById(R.id.vw_daizhifu);
        vwYizhifu = findViewById(R.id.vw_yizhifu);
        srRefreshlayout = findViewById(R.id.sr_refreshlayout);
        multiplestatusView = findViewById(R.id.multiplestatusView);
        rv_order = findViewById(R.id.rv_order);
        tv_yizhifu = findViewById(R.id.tv_yizhifu);
        tv_daizhifu = findViewById(R.id.tv_daizhifu);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page points past the last loaded page: with maxPage 3 it reaches 4 after the
                // third page, and the footer switches to no-more-data instead of requesting.
                if (page <= maxPage) {
                    getData();
                } else {

                    id_sw.finishLoadMoreWithNoMoreData();

                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Resetting page to 1 makes a successful getData replace the list rather than
                // append to it.
                page = 1;
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Replaces the retry listener set above, so a retry resets to page 1 and refetches without
        // first switching back to the loading state.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });
        // The response callback uses orderCommonAdapter, which initRec creates in doBusiness.
        getData();

    }

    @Override
    public void setListener() {

        tv_daizhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_daizhifu.setTextColor(getResources().getColor(R.color.b10));
                tv_yizhifu.setTextColor(getResources().getColor(R.color.b7));
                vwDaizhifu.setVisibility(View.VISIBLE);
                vwYizhifu.setVisibility(View.GONE);
                // The list is cleared and paging restarts, so records of the other pay_status are
                // not mixed with the new ones.
                pay_status = "0";
                orderList.clear();
                page = 1;
                getData();
            }
        });

        tv_yizhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_daizhifu.setTextColor(getResources().getColor(R.color.b7));
                tv_yizhifu.setTextColor(getResources().getColor(R.color.b10));
                vwDaizhifu.setVisibility(View.GONE);
                vwYizhifu.setVisibility(View.VISIBLE);
                pay_status = "1";
                orderList.clear();
                page = 1;
                getData();
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

        // The adapter is attached here; getBaseData fills tvJiage and tvZhongjiage independently
        // of the list requests.
        initBackBtn();
        initRec();
        getBaseData();
    }
    public void initRec(){
        rv_order.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));


        // orderList is passed by reference, so later addAll and clear calls on it change what the
        // adapter shows once notified.
        orderCommonAdapter = new CommonAdapter<ZhangQiZhiFuBean>(this, R.layout.item_zhangqijilu, orderList) {
            @Override
            protected void convert(ViewHolder holder, ZhangQiZhiFuBean entity, final int position) {
                // Appending "" turns each value into text, so a null field shows as "null".
                holder.setText(R.id.tv_zhangdanhao,entity.getOrder_id()+"");
                holder.setText(R.id.tv_zhangdanjine,entity.getAmount()+"");
                holder.setText(R.id.tv_huankuanri,entity.getExpire_day()+"");
                holder.setText(R.id.tv_zhuangtai,entity.getStatus_lable()+"");

                // Status text color follows pay_status: 0 uses b7, 1 uses b12, -2 uses b11; any
                // other value sets no color, leaving whatever the reused row view had.
                if (entity.getPay_status() == 0) {
                    holder.setTextColor(R.id.tv_zhuangtai,getResources().getColor(R.color.b7));
                } else if (entity.getPay_status() == 1) {
                    holder.setTextColor(R.id.tv_zhuangtai,getResources().getColor(R.color.b12));
                } else if (entity.getPay_status() == -2) {
                    holder.setTextColor(R.id.tv_zhuangtai,getResources().getColor(R.color.b11));
                }


            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_order.setAdapter(orderCommonAdapter);

    }

    /**
     * Fills the two summary amounts from data.paymentdays_balance and data.payment_days_money when
     * error is "0"; other responses change nothing.
     */
    void getBaseData(){
        AppApi.getInstance().getZhangBase("", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");

                    String balance = GsonUtil.getFieldValue(data, "paymentdays_balance");
                    tvJiage.setText(balance);
                    String payment_days_money= GsonUtil.getFieldValue(data, "payment_days_money");
                    tvZhongjiage.setText(payment_days_money);

                }
            }
        });
    }
    public void getData() {
        // Shows the progress dialog that both onSuccess and onError dismiss; with pay_status "1",
        // page 2 and lang "cn" the body is {"pay_status":"1","page":"2","lang":"cn"}.
        showProgressDialog();
        // The request is built from pay_status, page and lang.
        AppApi.getInstance().getZhangDanJiLu("{\"pay_status\":\"" + pay_status + "\"," +
                "\"page\":\"" + page + "\",\"lang\":\"" + lang + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();

                String error = GsonUtil.getFieldValue(s, "error");
                // error "0" marks success; anything else goes to the toast branch below.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        String total_page = GsonUtil.getFieldValue(data, "total_page");
                        // total_page must be an integer string, or Integer.parseInt throws.
                        maxPage = Integer.parseInt(total_page);
                        // Skips responses for a page past the last; for example, total_page 0
                        // appends nothing, leaves the list empty and shows the empty state.
                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                            // The first page replaces the list, which is how refresh, retry and
                            // tab switches drop old rows.
                            if (page == 1) {
                                orderList.clear();
                            }

                            orderList.addAll(GsonUtil.jsonToArrayList(items, ZhangQiZhiFuBean.class));
                            orderCommonAdapter.notifyDataSetChanged();
                            page++;
                        }
                        // The state reflects the whole list, so an empty later page still shows
                        // content if earlier pages loaded.
                        if (EmptyUtils.isNotEmpty(orderList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else{
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // Rows already shown stay visible; the error state is used only when nothing
                    // was loaded.
                    if (orderList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // Both are finished because the same method serves refresh, load-more, retry and
                // the tab listeners.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // Unlike a server error above, a failed request switches to the error state even
                // when rows are already loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                dismissProgressDialog();
            }
        });
    }
}
