/*
 * Shows a paged list of entries for one bill, fetched by bills_id from caiwuOrder and shown in a
 * RecyclerView under a pull-to-refresh layout. getData restarts at page 1 and runs on every resume
 * and on pull-down; getMore asks for the next page when the user pulls up at the list end. Both
 * callbacks read the same envelope: "error" equal to "0" means success, "data.pages" sets maxPage
 * and "data.items" is appended to orderList. page, maxPage and orderList are shared by the two
 * loaders and the adapter. orderAdapter, built in setListener, must exist before any successful
 * response, because both callbacks call notifyDataSetChanged on it.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.MoneyOrderDetailBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MoneyOrderDetailActivity extends BaseActivity {
    @Override
    public void initParms(Bundle parms) {
        // parms must be non-null; bills_id keeps "" only if the key is absent.
        bills_id = parms.getString("bills_id");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_money_order_detail;
    }

    @Override
    public void initView() {
        srl.setRefreshHeader(new MaterialHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is the next page to ask for. maxPage stays 0 until a success, so an early
                // pull-up reports no more data. With pages=3, after pages 1 to 3 load, page is 4
                // and 4 > 3 ends loading.
                if (page <= maxPage) {
                    getMore();
                } else {
                    srl.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, so pages loaded by scrolling are
        // replaced.
        getData();
    }

    List<MoneyOrderDetailBean> orderList = new ArrayList<>();
    int page = 1;
    int maxPage = 0;
    String bills_id = "";

    public void getMore() {
        Map<String, String> params = new HashMap<>();
        // page is sent as a decimal string inside a JSON object with bills_id.
        params.put("page", page + "");
        params.put("bills_id", bills_id);
        String orderParams = GsonUtil.parseMapToJson(params);
        // The callback works on the page it asked for, as a refresh may change page meanwhile.
        final int requestPage = page;
        AppApi.getInstance().caiwuOrder(orderParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // An absent or non-"0" error is a failure; its message, if any, is toasted and the
                // list is left as it was.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String resultData = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(resultData)) {
                        // pages must be an integer string, or parseInt throws. maxPage is updated
                        // before the check, so a changed total takes effect at once.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(resultData, "pages"));
                        // A page past the total adds nothing and leaves page unchanged.
                        if (requestPage <= maxPage) {
                            String resultData2 = GsonUtil.getFieldValue(resultData, "items");
                            if (requestPage == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(GsonUtil.jsonToArrayList(resultData2, MoneyOrderDetailBean.class));
                            // The next page comes from the page asked for, not from the current
                            // field: a success for page 2 sets page to 3.
                            page = requestPage + 1;
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // Both finish calls run on every success path, so whichever gesture started the
                // request stops its indicator.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any transport failure shows the KeyParams.NotWork text and stops both
                // indicators.
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    CommonAdapter<MoneyOrderDetailBean> orderAdapter;

    public void getData() {
        Map<String, String> params = new HashMap<>();
        // page is reset before the params are built, so this request is always for page 1.
        page = 1;
        params.put("page", page + "");
        params.put("bills_id", bills_id);
        String orderParams = GsonUtil.parseMapToJson(params);
        final int requestPage = page;
        AppApi.getInstance().caiwuOrder(orderParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String resultData = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(resultData)) {
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(resultData, "pages"));
                        // If the server reports 0 pages, this test fails for page 1 and the list
                        // is not cleared, so earlier entries stay on screen.
                        if (requestPage <= maxPage) {
                            String resultData2 = GsonUtil.getFieldValue(resultData, "items");
                            // The page asked for is 1, so this replaces the list, whatever other
                            // responses did meanwhile.
                            if (requestPage == 1) {
                                orderList.clear();
                            }
                            orderList.addAll(GsonUtil.jsonToArrayList(resultData2, MoneyOrderDetailBean.class));
                            page = requestPage + 1;
                            orderAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }


    /**
     * Set by the generated ViewBinder and set back to null by its unbind.
     */
    SmartRefreshLayout srl;
    RecyclerView rl_order;

    @Override
    public void setListener() {
        initBackBtn();
        rl_order.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is given orderList, which both loaders fill in place.
        orderAdapter = new CommonAdapter<MoneyOrderDetailBean>(this, R.layout.item_moeny_order, orderList) {
            @Override
            protected void convert(ViewHolder holder, MoneyOrderDetailBean moneyOrderBean, int position) {
                holder.setText(R.id.tv_date, moneyOrderBean.getBills_number());
                // Status "0" shows one label; any other value shows the other.
                holder.setText(R.id.tv_state, moneyOrderBean.getStatus().equals("0") ? getString(R.string.weiruzhang) : getString(R.string.yiruzhang));
                holder.setText(R.id.tv_shouyi, moneyOrderBean.getAmount());
                holder.setText(R.id.tv_yonghuzhifu, moneyOrderBean.getUser_amount());
                // Only the fee gets a label string in front; the other amounts are shown as they
                // come.
                holder.setText(R.id.tv_pingtaishouxufei, getString(R.string.pingtaishouxufei) + moneyOrderBean.getFee());
                holder.setText(R.id.tv_pingtaibutie, moneyOrderBean.getRoof_amount());
                holder.setText(R.id.tv_peisongfei, moneyOrderBean.getFreight());
                holder.setText(R.id.tv_peisongfei, moneyOrderBean.getFreight());
                // dateline is turned into display text by TimeUtil.getDateToString2.
                holder.setText(R.id.tv_shijian, TimeUtil.getDateToString2(moneyOrderBean.getDateline()));
            }
        };
        rl_order.setAdapter(orderAdapter);

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
