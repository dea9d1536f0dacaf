/*
 * Shows a paged list of after-sales requests with pull-to-refresh and load-more. onCreateView
 * binds the views, registers for events, picks a language code, sets up the list and requests page
 * 1. getData posts the page and language, and refreshView parses the reply, fills or replaces
 * orderList and advances page. Refresh, retry and a "refreshAfterSales" event all reset page to 1
 * before calling getData. The callbacks share page, maxPage and orderList, and the adapter reads
 * orderList directly.
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.AfterSalesBean;
import com.solradex.kgshop.Bean.AfterSalesEvent;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.LanguageUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSalesFragment extends BaseFragment {

    // bound by AfterSalesFragment$$ViewBinder
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    RecyclerView rv_order;
    CommonAdapter<AfterSalesBean> orderCommonAdapter;
    List<AfterSalesBean> orderList = new ArrayList<>();
    View rootView;
    /**
     * Number of the next page to request, starting at 1. refreshView raises it after each page it
     * loads, so it is one past the last page shown.
     */
    int page = 1;
    /**
     * Total page count from the last reply's "pages" field; it is 0 until the first reply arrives.
     */
    int maxPage = 0;
    String lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ui_orderlist, container, false);
        ButterKnife.bind(this, rootView);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice, which would happen if the view were created again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Locale currentLocale = LanguageUtil.getLocale(getContext());
        // Maps the app locale to the language code sent with each request. Simplified Chinese,
        // traditional Chinese and any unlisted locale all send "cn".
        if (currentLocale.equals(LanguageUtil.LOCALE_CHINESE)) {
            lang = "cn";
        } else if (currentLocale.equals(LanguageUtil.TRADITIONAL_CHINESE)) {
            lang = "cn";
        } else if (currentLocale.equals(LanguageUtil.LOCALE_ENGLISH)) {
            lang = "en";
        } else if (currentLocale.equals(LanguageUtil.LOCALE_TAILAND)) {
            lang = "thai";
        } else if (currentLocale.equals(LanguageUtil.LOCALE_VIETNAMESE)) {
            lang = "vi";
        } else if (currentLocale.equals(LanguageUtil.LOCALE_KHMER)) {
            lang = "km";
        } else if (currentLocale.equals(LanguageUtil.LOCALE_KOREAN)) {
            lang = "ko";
        } else {
            lang = "cn";
        }
        // initView must run before getData, because the reply handler uses the adapter and state
        // view that initView sets up.
        initView();
        getData();
        return rootView;
    }

    private void initView() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with maxPage 3, page becomes 4 once page 3 loads, so the next pull ends
                // load-more with no more data instead of sending a request.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();//结束当前刷新加载
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1, and refreshView clears orderList when the page-1
                // reply arrives.
                page = 1;
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(requireActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(requireActivity()));
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 1;
                getData();
            }
        });
        orderCommonAdapter = new CommonAdapter<AfterSalesBean>(getActivity(), R.layout.ui_after_sales_listitem, orderList) {
            @Override
            protected void convert(ViewHolder holder, final AfterSalesBean results, int i) {
                holder.setText(R.id.tv_request_number, results.getService_id());
                holder.setText(R.id.tv_request_cause, results.getReason());

                // Each optional row is shown only when its text is non-null and non-empty.
                // Otherwise it is set back to GONE, so a recycled holder never keeps a row from a
                // previous item.
                if (results.getOvertime() != null && results.getOvertime().length() > 0) {
                    holder.setText(R.id.tv_expiration_date, results.getOvertime());
                    holder.getView(R.id.layout_expiration_date).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.layout_expiration_date).setVisibility(View.GONE);
                }
                if (results.getKefu_bak() != null && results.getKefu_bak().length() > 0) {
                    holder.setText(R.id.tv_info_one, results.getKefu_bak());
                    holder.getView(R.id.layout_info_one).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.layout_info_one).setVisibility(View.GONE);
                }
                if (results.getShop_refuse_reason() != null && results.getShop_refuse_reason().length() > 0) {
                    holder.setText(R.id.tv_info_two, results.getShop_refuse_reason());
                    holder.getView(R.id.layout_info_two).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.layout_info_two).setVisibility(View.GONE);
                }
                if (results.getPlatform_refuse_reason() != null && results.getPlatform_refuse_reason().length() > 0) {
                    holder.setText(R.id.tv_info_three, results.getPlatform_refuse_reason());
                    holder.getView(R.id.layout_info_three).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.layout_info_three).setVisibility(View.GONE);
                }
                if (results.getStatus_text() != null && results.getStatus_text().length() > 0) {
                    holder.setText(R.id.tv_status, results.getStatus_text());
                    holder.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_status).setVisibility(View.GONE);
                }
                // This reads the visibilities just set above, so it must stay after those three
                // blocks. The divider shows when at least one info row does.
                if (holder.getView(R.id.layout_info_one).getVisibility() == View.GONE && holder.getView(R.id.layout_info_two).getVisibility() == View.GONE && holder.getView(R.id.layout_info_three).getVisibility() == View.GONE) {
                    //隐藏分割线
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                } else {
                    //显示分割线
                    holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // requireContext throws when the fragment is not attached, so in that case
                        // the click is ignored.
                        if (isAdded()) {
                            Intent intent = new Intent(requireContext(), AfterSalesDetailActivity.class);
                            intent.putExtra("order_id", results.getOrder_id());
                            startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Ids are the positions, so an item's id changes when rows before it are added or
                // removed.
                return position;
            }

        };
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_order.setAdapter(orderCommonAdapter);
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesEvent event) {
        // Any event with this action reloads the list from page 1 on the main thread.
        if (event.getAction().equals("refreshAfterSales")) {
            page = 1;
            getData();
        }
    }


    public void getData() {
        // Builds the JSON body by string concatenation and sends page as a string. For example,
        // page 2 with lang "en" gives {"page":"2","lang":"en"}.
        String paramData = "{\"page\":\"" + page + "\",\"lang\":\"" + lang + "\"}";
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                refreshView(body);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a failed request both indicators are stopped and the ERROR view is shown,
                // even when rows from earlier pages are loaded.
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        };
        addRequestTagList(AppApi.getInstance().serviceRefund(paramData, callback));
    }


    private void refreshView(String json) {
        // An "error" value equal to "0" marks success; any other value takes the failure branch
        // below.
        String errStr = GsonUtil.getFieldValue(json, "error");
        if (EmptyUtils.isNotEmpty(errStr) && errStr.equals("0")) {
            String data = GsonUtil.getFieldValue(json, "data");
            if (EmptyUtils.isNotEmpty(data)) {
                String goods = GsonUtil.getFieldValue(data, "items");
                maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                // A page past the count is not added. If that happens on page 1, for example when
                // "pages" is 0, the list is cleared so the EMPTY view shows.
                if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                    //更新  清空以前数据
                    if (page == 1) orderList.clear();
                    try {
                        orderList.addAll(GsonUtil.jsonToArrayList(goods, AfterSalesBean.class));
                    } catch (RuntimeException e) {
                        // A reply whose items cannot be parsed is reported with the raw data and
                        // shown as a short toast; rows loaded earlier stay in the list.
                        CrashHandler.handleDataException(data + "\\n" + json + "\\n" + e.getMessage());
                        ToastUtil.showToastShort(R.string.data_error);
                    }

                    orderCommonAdapter.notifyDataSetChanged();
                    page++;
                } else if (page == 1) {
                    orderList.clear();
                }
                // The state follows the whole list, not just this page, so a later page with no
                // items still shows CONTENT.
                if (EmptyUtils.isNotEmpty(orderList)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }
        } else {
            ToastUtil.showToastLong(GsonUtil.getFieldValue(json, "message"));
            // Loaded rows stay visible on failure; ERROR is shown only when nothing is loaded.
            if (orderList.isEmpty()) {
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
            // Error codes "401" and "101" also log the user out.
            if ("401".equals(errStr) || "101".equals(errStr)) {
                logout();
            }
        }
        // Both indicators are stopped after every reply handled here, whether it reports success
        // or failure.
        id_sw.finishRefresh();
        id_sw.finishLoadMore();

    }

}
