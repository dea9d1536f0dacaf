/*
 * Shows a paged, searchable list fetched through AppApi.heXiaoLieBiao in a RecyclerView, with
 * pull-to-refresh, load-more and a multi-state view for loading, empty, error and content. The
 * fields page and maxPage are shared by every listener. Refresh, retry and Enter in the search box
 * reset page to 1 and call getData, while load-more calls getData only while page is within
 * maxPage. Each successful response replaces or appends rows in orderList and advances page, and
 * tapping a row opens VerificationDetailActivity with that row's order_id.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VerificationListActivity extends BaseActivity {
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;

    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;

    //内容
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Next page to request, starting at 1. It advances only after a reply is applied, so a failed
     * request leaves it unchanged and the next load-more asks for the same page.
     */
    int page = 1;
    /**
     * Page count from the last reply's "pages" value. While it is still 0 before any reply,
     * load-more takes the no-more-data branch.
     */
    int maxPage = 0;
    CommonAdapter<VerificationListBean> orderCommonAdapter;
    /**
     * Backing list shared with the adapter. It is only cleared or appended in place, never
     * reassigned, because the adapter holds this same reference.
     */
    List<VerificationListBean> orderList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_verification_list;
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
        rv_order.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        orderCommonAdapter = new CommonAdapter<VerificationListBean>(this, R.layout.ui_order_verification, orderList) {

            @Override
            protected void convert(ViewHolder holder, VerificationListBean bean, int position) {
                holder.setText(R.id.tv_bill_name, bean.getShop_title());
                // The status text is the same fixed string on every row rather than a value read
                // from the bean.
                holder.setText(R.id.tv_bill_state, "已核销");

                holder.setText(R.id.tv_bill_location, bean.getProduct_name());
                // String concatenation turns "2" into "X2" and a null num into "Xnull".
                holder.setText(R.id.tv_bill_num, "X" + bean.getNum());
                holder.setText(R.id.tv_bill_id, bean.getOrder_id());
                holder.setText(R.id.tv_bill_time, bean.getFinish_time());


                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VerificationListActivity.this, VerificationDetailActivity.class);
                        // Only the order id is passed to the detail screen, under the key
                        // "order_id".
                        intent.putExtra("order_id", bean.getOrder_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rv_order.setAdapter(orderCommonAdapter);

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;

                getData();
            }
        });
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with pages 3, loading page 3 moves page to 4, so the next load-more
                // takes the else branch and shows the no-more-data footer.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;


                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(this));//设置 Material样式的Header
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;

                getData();
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter starts a search, so one press does not fetch twice.
                // Returning false leaves the event to the EditText's normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    etSearch.clearFocus();

                    page = 1;

                    getData();
                }
                return false;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

        getData();
    }

    /**
     * Sends the trimmed search text and the current page as a JSON object, shows a progress dialog
     * and applies the reply in the callback. Because page is read while building the request,
     * changing it before the reply does not alter this request.
     */
    void getData() {
        Map<String, Object> map = new HashMap<>();


        map.put("keywords", etSearch.getText().toString().trim());
        map.put("page", page);

        String params = GsonUtil.parseMapToJson(map);
        showProgressDialog();
        AppApi.getInstance().heXiaoLieBiao(params, new StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(result, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {

                    String data = GsonUtil.getFieldValue(result, "data");
                    // When data is empty, neither the list nor the view state changes; only the
                    // refresh and load-more indicators are finished below.
                    if (EmptyUtils.isNotEmpty(data)) {
                        String list = GsonUtil.getFieldValue(data, "items");
                        // "pages" must be an integer string. Integer.parseInt throws on null or
                        // other text before this branch updates the list.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));


                        // data is already known to be non-empty, so in effect this checks that the
                        // requested page exists. For example, a search whose reply has pages 0
                        // takes the else branch, which clears the rows and the search box.
                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {


                            // Page 1 replaces the rows, so refresh and a new search start fresh,
                            // while later pages append.
                            if (page == 1) {
                                orderList.clear();
                            }
                            // An empty items value adds nothing, yet page still advances below.
                            if (list.equals("[]") || list.equals("")) {

                            } else {

                                orderList.addAll(GsonUtil.jsonToArrayList(list, VerificationListBean.class));
                            }
                            orderCommonAdapter.notifyDataSetChanged();

                            page++;
                        } else {
                            orderList.clear();
                            orderCommonAdapter.notifyDataSetChanged();
                            etSearch.setText("");
                        }

                        // The view state reflects whether any rows remain after this reply.
                        if (EmptyUtils.isNotEmpty(orderList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }


                    }

                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
                    // When error is not "0", the error screen appears only if no rows are listed,
                    // so a failed load-more keeps the existing rows and just shows the toast.
                    if (orderList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // Both finish calls run whichever gesture started the request, so either indicator
                // is stopped.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A request failure switches to the error state even when rows are already listed.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        });
    }
}
