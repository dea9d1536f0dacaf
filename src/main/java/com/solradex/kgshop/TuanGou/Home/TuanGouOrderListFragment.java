/*
 * Fragment that shows a paged list of group-buy coupon orders fetched from the server. The type
 * field selects between "order" and "spend" records and is switched by string EventBus messages.
 * The page and maxPage fields drive pull-to-refresh and load-more. onCreateView binds the views,
 * registers for events, picks a language code, wires the refresh layout and adapter, then requests
 * page 1 without a dialog. Each successful response either replaces or extends orderBeanList,
 * which the adapter renders in place.
 */
package com.solradex.kgshop.TuanGou.Home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Bean.Action;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.BeanTg.CouponOrderBean;
import com.solradex.kgshop.TuanGou.ShopManager.TuanGouHeXiaoActivity;
import com.solradex.kgshop.View.MultiStateView;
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

public class TuanGouOrderListFragment extends BaseFragment {
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    View view;

    /**
     * Filled from pageInfo.total after every successful response; load-more continues while the
     * next page is <= maxPage, so it is treated as a page count.
     */
    private int maxPage = 0;
    String lang;
    private String type = "order";
    private int page = 1, pageSize = 20;
    private List<CouponOrderBean> orderBeanList = new ArrayList<>();
    private CommonAdapter<CouponOrderBean> orderCommonAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist, container,false);
        ButterKnife.bind(this, view);
        // The guard skips a second EventBus registration when the view is created again for an
        // already registered fragment.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
        // Simplified and traditional Chinese both map to "cn". A locale not listed leaves lang
        // unchanged, which is null on first creation.
        Locale locale = LanguageUtil.getLocale(getContext());
        if (locale.equals(LanguageUtil.LOCALE_CHINESE)) {
            lang = "cn";
        } else if (locale.equals(LanguageUtil.TRADITIONAL_CHINESE)) {
            lang = "cn";
        } else if (locale.equals(LanguageUtil.LOCALE_ENGLISH)) {
            lang = "en";
        } else if (locale.equals(LanguageUtil.LOCALE_TAILAND)) {
            lang = "thai";
        } else if (locale.equals(LanguageUtil.LOCALE_VIETNAMESE)) {
            lang = "vi";
        } else if (locale.equals(LanguageUtil.LOCALE_KHMER)) {
            lang = "km";
        } else if (locale.equals(LanguageUtil.LOCALE_KOREAN)) {
            lang = "ko";
        }
        initView();
        initRec();
        getData(false);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅eventbus，当有事件时获得执行并且是在主线程中执行
    public void onEvent(String message) {
        // Only "spend" and "order" have an effect. Resetting page to 1 makes onSuccess clear the
        // old list rather than append the other type's records to it.
        if(message.equals("spend")){
            type = "spend";
            page = 1;
            getData(true);
        }
        if(message.equals("order")){
            type = "order";
            page = 1;
            getData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//订阅eventbus，当有事件时获得执行并且是在主线程中执行
    public void onEvent(Action message) {
    }

    public void initView() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request so that load-more fetches the next page and
                // appends it to the list.
                if (page + 1 <= maxPage) {
                    page++;
                    getData(false);
                } else {
                    // With maxPage 3, on page 3 the check 4 <= 3 fails, so the footer shows no
                    // more data. After an unreadable total sets maxPage to 0, load-more stops
                    // right after page 1.
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting page to 1 makes the next response replace the list instead of appending
                // to it.
                page = 1;
                getData(false);
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));

        // The loading state stays until a response moves it to content, empty or error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts at page 1 and shows the progress dialog, unlike pull-to-refresh.
                page = 1;
                getData(true);
            }
        });
    }

    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps a reference to orderBeanList, which is only cleared and appended in
        // place, so notifyDataSetChanged is enough to redraw it.
        orderCommonAdapter = new CommonAdapter<CouponOrderBean>(getActivity(), R.layout.item_tuangoudingdanguanli, orderBeanList) {
            @Override
            protected void convert(ViewHolder holder, final CouponOrderBean order, int position) {
                holder.setText(R.id.tv_title, order.getCoupon_title());
                holder.setText(R.id.tv_xiadan_shijian, order.getCreate_time());
                // Labels follow the fragment's current type, not anything on the order. "order"
                // shows the user's order count and the expiry time; any other type hides tv_num
                // and shows the finish time.
                if(type.equals("order")){
                    holder.setText(R.id.tv_num, getString(R.string.yonghudicixiadan, order.getUser_order_num()));
                    holder.setText(R.id.tv_youxiaoORhexiaoshijian,getString(R.string.youxiaoqixian));
                    holder.setText(R.id.tv_shouru_title,getString(R.string.yujidingdanshouru));
                    holder.setText(R.id.tv_youxiao_hexiao_shijian, order.getExpire_time());
                }else{
                    holder.setVisible(R.id.tv_num,false);
                    holder.setText(R.id.tv_youxiaoORhexiaoshijian,getString(R.string.hexiaoshijian));
                    holder.setText(R.id.tv_shouru_title,getString(R.string.dingdanshouru));
                    holder.setText(R.id.tv_youxiao_hexiao_shijian, order.getFinish_time());
                }
                holder.setText(R.id.tv_order_num, order.getOrder_id());
                holder.setText(R.id.tv_user_account, order.getUser().getNickname());
                // Currency and amount are joined with no separator, e.g. a currency of "$" and an
                // amount of "12.5" give "$12.5".
                holder.setText(R.id.tv_qian, order.getCurrency() + order.getShop_amount());
                //点击跳转到订单详情
                holder.getView(R.id.layout_item_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), TuanGouHeXiaoActivity.class);
                            // The extra key is chosen by type at click time: "order" passes
                            // order_id, "spend" passes spend_id. Any other type starts the
                            // activity with neither extra.
                            if(type.equals("order")){
                                intent.putExtra("order_id",order.getOrder_id());
                            }else if(type.equals("spend")){
                                intent.putExtra("spend_id",order.getSpend_id());
                            }
                        startActivity(intent);
                    }
                });
            }
        };
        rv_order.setAdapter(orderCommonAdapter);
    }

    //请求订单接口
    public void getData(boolean showdailog) {
        // Only event and retry loads pass true; refresh and load-more rely on the layout's own
        // header and footer.
        if(showdailog)showProgressDialog();
        // The request is registered with the base fragment through addRequestTagList.
        addRequestTagList(AppApi.getInstance().get_coupon_order(type, page, pageSize, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog is dismissed before any branch, so it closes whatever the response
                // code is.
                if(showdailog)dismissProgressDialog();
                String code = GsonUtil.getFieldValue(s, "code");
                // Only the code "200" counts as success. A missing or different code shows the
                // empty state with the server's message.
                if (EmptyUtils.isNotEmpty(code) && code.equals("200")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String pageInfo = GsonUtil.getFieldValue(data, "pageInfo");
                    // A missing or non-numeric total leaves no further pages to load.
                    try {
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(pageInfo, "total"));
                    } catch (NumberFormatException e) {
                        maxPage = 0;
                    }
                    // When data is empty the view state is left as it was, for example still
                    // loading on the first request.
                    if (EmptyUtils.isNotEmpty(data)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        String productList = GsonUtil.getFieldValue(data, "items");
                        // The empty state overrides content whenever items is empty, including on
                        // a later page.
                        if (EmptyUtils.isEmpty(productList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                        // A response for page 1 replaces the whole list; later pages append to it.
                        if (page == 1) {
                            orderBeanList.clear();
                        }
                        try {
                            // A parse failure is only logged. The list keeps its previous rows, or
                            // stays cleared if this was page 1.
                            orderBeanList.addAll(GsonUtil.jsonToArrayList(productList, CouponOrderBean.class));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        orderCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    multiplestatusView.setText(R.id.status_hint_content, GsonUtil.getFieldValue(s, "message"));
                }
                // Both finish calls run on every success path, since either a refresh or a
                // load-more may be in progress.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A failed request switches to the error view, whose retry listener reloads page
                // 1.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                ToastUtil.showToastShort(e.getMessage());
                // The dialog closes here only for requests that opened it.
                if(showdailog)dismissProgressDialog();
            }
        }));
    }
}
