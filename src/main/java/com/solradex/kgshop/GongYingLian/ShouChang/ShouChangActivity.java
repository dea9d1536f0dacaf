/*
 * Shows a paged product list fetched from AppApi.getFavIndex. initRec sets up a RecyclerView
 * adapter over orderList. initView then shows the loading state, wires retry, pull-to-refresh and
 * load-more to getData, and requests the first page. The callback in getData clears orderList when
 * page is 1, appends the returned items, advances page and switches the MultiStateView between
 * content, empty and error. page and maxPage are shared between that callback and the load-more
 * listener, which uses them to decide whether another request is made.
 */
package com.solradex.kgshop.GongYingLian.ShouChang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.GongYingLian.Home.GoodsDetailsActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShouChangActivity extends BaseActivity {


    /**
     * These fields are package-private because ShouChangActivity$$ViewBinder assigns them directly
     * by name; making them private would stop that class from compiling.
     */
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    /**
     * Created in initRec. The callback in getData calls notifyDataSetChanged on it, so initRec has
     * to run before any response arrives.
     */
    CommonAdapter<ShouChangBean> orderCommonAdapter;
    /**
     * The adapter holds this same list object, so getData clears and appends in place and never
     * reassigns orderList.
     */
    List<ShouChangBean> orderList = new ArrayList<>();
    /**
     * The language code the language screen saved ("cn" until one is chosen), as the Accept-Lang
     * header sends it.
     */
    String lang = BaseApplication.getInstance().getSharedPreferencesForCustom("lang_new", "cn");
    String status = "";
    /**
     * page is the next page to request, starting at 1. It advances only after a page is appended,
     * and refresh or retry resets it to 1.
     */
    int page = 1;
    /**
     * maxPage is total_page from the last successful response. While it is still 0, before any
     * response, load-more ends with no more data.
     */
    int maxPage = 0;
    @Override
    public void widgetClick(View v) {

    }
    @Override
    public int bindLayout() {
        return R.layout.ui_shouchang;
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
        initRec();

        //屏幕中间的进度条
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        //进度条监听
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });
        //下拉刷新、上拉加载监听
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With total_page 3: after page 1 loads, page is 2; load-more fetches pages 2 and
                // 3 and page becomes 4; the next pull finds 4 > 3 and stops with no more data.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        //设置下拉刷新和加载更多样式
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        //点击图标监听
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This retry path reloads page 1 without first setting the LOADING state, unlike
                // the listener set above.
                page = 1;
                getData();
            }
        });
        // The LOADING state set above stays until the callback sets content, empty or error.
        getData();
    }

    public void getData() {
        // Built by string concatenation, so lang goes in unescaped.
        String params = "{\"page\":\"" + page + "\",\"lang\":\"" + lang + "\"}";
        // The callback updates orderList, page and maxPage, then ends both the refresh and the
        // load-more animations.
        AppApi.getInstance().getFavIndex(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // A response counts as successful only when its error field is exactly the string
                // "0"; any other value, or none, goes to the toast branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // If data is empty, neither the list nor the view state is touched, so a
                    // screen still in LOADING stays there.
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // maxPage is updated before the page checks below, so a response reporting
                        // fewer pages limits the very next load-more.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "total_page"));
                        // Clearing on page 1 makes refresh replace the list rather than append to
                        // it. If total_page is 0, the add below is skipped, and the cleared list
                        // leads to the EMPTY state.
                        if (page == 1) {
                            orderList.clear();
                            orderCommonAdapter.notifyDataSetChanged();
                        }
                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                            orderList.addAll(GsonUtil.jsonToArrayList(items, ShouChangBean.class));
                            orderCommonAdapter.notifyDataSetChanged();
                            // page advances only after items are added, so a response that adds
                            // nothing leaves the same page to be requested again.
                            page++;
                        }

                        // The state follows the whole list, not just this page: a later page with
                        // no items still shows CONTENT if earlier pages loaded.
                        if (EmptyUtils.isNotEmpty(orderList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // ERROR replaces the list only when nothing has loaded yet. When items are
                    // already shown, the toast is the only sign of failure.
                    if (!EmptyUtils.isNotEmpty(orderList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }

                // Both finish calls run because the same callback serves refresh and load-more.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // Unlike the error-code branch, a transport failure switches to ERROR even when
                // items are already loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });


    }
    public void initRec() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_order.setLayoutManager(linearLayoutManager);
        orderCommonAdapter = new CommonAdapter<ShouChangBean>(this, R.layout.item_shoucang, orderList) {
            @Override
            protected void convert(ViewHolder holder, ShouChangBean results, int position) {


                GlideLoadUtils.getInstance().glideLoad(ShouChangActivity.this, results.getPhoto(), (ImageView) holder.getView(R.id.iv_head));

                holder.setText(R.id.tv_title, results.getTitle());
                holder.setText(R.id.tv_jiage, results.getPrice());
                holder.setText(R.id.tv_currency, getCurrency());


                // results is the item this row was last bound to, so a recycled row's click opens
                // that item's product_id.
                holder.setOnClickListener(R.id.ll_background, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShouChangActivity.this, GoodsDetailsActivity.class);
                        intent.putExtra("product_id", results.getProduct_id());
                        startActivity(intent);
                    }
                });


            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Item ids are list positions, so after a refresh a different item at the same
            // position gets the same id.
            @Override
            public long getItemId(int position) {
                return position;
            }
        };
        rv_order.setAdapter(orderCommonAdapter);
    }

    @Override
    public void setListener() {
        initBackBtn();
    }


    @Override
    public void doBusiness(Context mContext) {

    }

}
