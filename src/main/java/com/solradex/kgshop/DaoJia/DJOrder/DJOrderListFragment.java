/*
 * Shows one tab of an order list, chosen by a status string from the fragment arguments, fetching
 * pages of 15 into orderList, which the adapter draws. Pull-to-refresh, retry and several EventBus
 * events reset page to 1 and call getData, while load-more asks for the next page until the
 * server's page count is passed. Row buttons open confirm dialogs whose right button calls an
 * order action such as jiedan; on success the row is removed by position and string events are
 * posted so other tabs, and this one, reload. The MultiStateView moves between loading, content,
 * empty and error from each reply and the list contents.
 */
package com.solradex.kgshop.DaoJia.DJOrder;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.solradex.kgshop.Bean.Order;
import com.solradex.kgshop.Bean.OrderDJBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.LanguageUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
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

public class DJOrderListFragment extends BaseFragment {
    /**
     * These views are filled by ButterKnife.bind in onCreateView and are null before it runs.
     */
    @BindView(R.id.rv_order)
    RecyclerView rv_order;
    @BindView(R.id.sr_refreshlayout)
    SmartRefreshLayout id_sw;
    @BindView(R.id.multiplestatusView)
    MultiStateView multiplestatusView;
    /**
     * Shared by the adapter, getData and the action callbacks; it holds every loaded page in
     * order, and each change to it is followed by notifyDataSetChanged.
     */
    List<OrderDJBean> orderList = new ArrayList<>();
    CommonAdapter<OrderDJBean> orderCommonAdapter;
    /**
     * Order status this tab shows, taken from the "index" argument; it goes into every list
     * request and decides which events this instance answers.
     */
    String status = "";
    /**
     * Next page to fetch; it only advances after a successful reply, to the requested page plus
     * one.
     */
    int page = 1;
    View view;
    /**
     * Page count from the last list reply; it is 0 until the first reply, so a load-more before
     * then ends with no more data.
     */
    int maxPage = 0;
    /**
     * Set for the Chinese, English and Thai locales only; any other locale leaves it null.
     */
    String lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist, container, false);
        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, so the guard lets the view be
        // created again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs an arguments Bundle: a null getArguments() throws here, and a null "index" leaves
        // status null, which makes the status.equals calls in the event handlers throw.
        status = getArguments().getString("index");
        Locale locale = LanguageUtil.getLocale(getContext());
        if (locale.equals(LanguageUtil.LOCALE_CHINESE)) {
            lang = "cn";
        } else if (locale.equals(LanguageUtil.LOCALE_ENGLISH)) {
            lang = "en";
        } else if (locale.equals(LanguageUtil.LOCALE_TAILAND)) {
            lang = "thai";
        }
        // Order matters: views must be bound before initView, and initRec must create the adapter
        // before getData's reply calls notifyDataSetChanged on it.
        initView();
        initRec();
        getData();
        return view;
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread whatever thread
     * posted. Each string reloads page 1 only in the tabs it concerns: fuwugengxin in every tab,
     * cancle_order in tabs 5 and 6, jiedan in tab 2 and refreshWait in tab 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        if (action.equals("fuwugengxin")) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
        }
        if (action.equals("cancle_order") && (status.equals("6") || status.equals("5"))) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
        }
        if (action.equals("jiedan") && status.equals("2")) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
            Log.e("1111111","onEvent: 222");
        }
        if (action.equals("refreshWait") && status.equals("1")) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
        }
    }


    /**
     * Handles single-order events: a cancle_order whose status matches this tab removes that order
     * from the list, and jiedan in tab 1 accepts the order at the given row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action action) {
        if (action.getAct().equals("cancle_order") && status.equals(action.getStatus())) {
            orderList.remove(new Order(action.getOrder_id()));
            orderCommonAdapter.notifyDataSetChanged();
            // Once the last row is gone, the empty view replaces the list; otherwise the state is
            // left as it was.
            if (orderList.size() == 0) {
                multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        if (action.getAct().equals("jiedan") && status.equals("1")) {
            // getIndex must be a decimal string, or parseInt throws; the value is used as the row
            // position passed to jiedan.
            jiedan(Integer.parseInt(action.getIndex()), action.getOrder_id());
        }
    }


    public void initView() {
        // Retry resets to page 1 and shows loading while it reloads.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });

        //监听刷新与加载更多
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 of a 3-page result, page is 2, so two more load-mores
                // fetch pages 2 and 3; then page is 4 and the footer is told there is no more
                // data.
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
                // This fragment is subscribed too, so in tabs 5 and 6 the posted cancle_order also
                // reaches its own onEvent(String) and asks for page 1 once more.
                EventBus.getDefault().post("cancle_order");
            }
        });
        //刷新栏目
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));
        // The first load shows the loading view until getData's reply chooses content, empty or
        // error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });
    }


    /**
     * 设置adapter
     */
    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Built over orderList, the same list that getData and the action methods change before
        // they call notifyDataSetChanged.
        orderCommonAdapter = new CommonAdapter<OrderDJBean>(getActivity(), R.layout.ui_order_listitem_dj, orderList) {
            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            // Row ids equal positions, so a row's id changes when an earlier row is removed.
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            protected void convert(ViewHolder holder, OrderDJBean results, int position) {
                holder.setText(R.id.tv_order, getString(R.string.dingdanbianhao) + results.getOrder_id());
                holder.setText(R.id.tv_yue_time, getString(R.string.yuyueshijian) + results.getReserve_time());
                holder.setText(R.id.tv_yue_time, getString(R.string.yuyueshijian) + results.getReserve_time());
                holder.setText(R.id.tv_name, results.getMember().getNickname());
                holder.setText(R.id.tv_phone, getString(R.string.lianxifangshi) + results.getMember().getMobile());
                holder.setText(R.id.tv_address, getString(R.string.dizhi) + results.getAddress().getAddr() + results.getAddress().getHouse());
                holder.setText(R.id.tv_xiadan_time, getString(R.string.xiadanshijian)+":  " + results.getPay_time());
                holder.setText(R.id.tv_money, results.getAmount());
                holder.setText(R.id.tv_content, results.getRemark());
                // The service line shows the title and quantity, for example "Title  X2" for two
                // units.
                holder.setText(R.id.tv_fuwu, results.getServe().getTitle() + "  X" + results.getBuy_number());
                holder.setText(R.id.tv_travelling, results.getDistance_amount());
                holder.setText(R.id.tv_fuwuneirong, results.getSku() );
                GlideLoadUtils.getInstance().glideLoad(getContext(), results.getServe().getLogo(), (ImageView) holder.getView(R.id.iv_fuwu));
                // The technician block is shown only when one is assigned; a missing name, tags or
                // avatar falls back to an empty string.
                if (results.getTechnician() != null){
                    holder.setVisible(R.id.ll_fuwu,true);
                    holder.setText(R.id.tv_js, results.getTechnician().getName() != null ?results.getTechnician().getName() :"");
                    holder.setText(R.id.tv_js_hm,results.getTechnician().getTags()!= null ?results.getTechnician().getTags(): "");
                    GlideLoadUtils.getInstance().glideLoad(getContext(), results.getTechnician().getAvatar() != null ?results.getTechnician().getAvatar():"", (ImageView) holder.getView(R.id.iv_js));
                } else {
                    holder.setVisible(R.id.ll_fuwu,false);
                }

                // Status picks the action buttons: 1 shows edit only; 2 shows refund, confirm and
                // edit; 5 shows refund and reject; 8 shows the bar with all four buttons hidden; 3
                // and any other status hide the bar. getStatus must not be null.
                if (results.getStatus().equals("1")) {
                    holder.setVisible(R.id.ll_caozuo, true);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, false);
                    holder.setVisible(R.id.tv_jujie, false);
                    holder.setVisible(R.id.tv_xiugaidingdan, true);
                    holder.setVisible(R.id.tv_querendingdan, false);
                } else if (results.getStatus().equals("2")) {
                    holder.setVisible(R.id.ll_caozuo, true);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, true);
                    holder.setVisible(R.id.tv_jujie, false);
                    holder.setVisible(R.id.tv_querendingdan, true);
                    holder.setVisible(R.id.tv_xiugaidingdan, true);
                } else if (results.getStatus().equals("3")) {
                    holder.setVisible(R.id.ll_caozuo, false);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, false);
                    holder.setVisible(R.id.tv_jujie, false);
                    holder.setVisible(R.id.tv_querendingdan, false);
                    holder.setVisible(R.id.tv_xiugaidingdan, false);
                } else if (results.getStatus().equals("5")) {
                    holder.setVisible(R.id.ll_caozuo, true);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, true);//可退款
                    holder.setVisible(R.id.tv_jujie, true);
                    holder.setVisible(R.id.tv_querendingdan, false);
                    holder.setVisible(R.id.tv_xiugaidingdan, false);
                } else if (results.getStatus().equals("8")) {
                    holder.setVisible(R.id.ll_caozuo, true);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, false);
                    holder.setVisible(R.id.tv_jujie, false);
                    holder.setVisible(R.id.tv_querendingdan, false);
                    holder.setVisible(R.id.tv_xiugaidingdan, false);
                } else {
                    holder.setVisible(R.id.ll_caozuo, false);
                    holder.setVisible(R.id.tv_quxiaobingtongyituikuan, false);
                    holder.setVisible(R.id.tv_jujie, false);
                    holder.setVisible(R.id.tv_querendingdan, false);
                    holder.setVisible(R.id.tv_xiugaidingdan, false);
                }

                // Listeners are set on every bind, so each one captures the position and order id
                // of the latest bind for this holder.
                holder.setOnClickListener(R.id.tv_quxiaobingtongyituikuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The left button's listener is empty; only the right button starts the
                        // refund call.
                        ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(getActivity(),
                                getResources().getString(R.string.tishi),
                                getResources().getString(R.string.tuikuan_order),
                                getResources().getString(R.string.think),
                                getResources().getString(R.string.queding),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View v) {
                                // Confirming cancels and refunds this row's order, removing it by
                                // the position captured at bind.
                                quxiaobingtuikuan(position, results.getOrder_id());
                            }
                        });
                        toastDialogNoInfo.show();
                    }
                });

                holder.setOnClickListener(R.id.tv_jujie, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(getActivity(),
                                getResources().getString(R.string.tishi),
                                getResources().getString(R.string.no_order),
                                getResources().getString(R.string.think),
                                getResources().getString(R.string.queding),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {
                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View v) {
                                // For reject, the right button refuses the refund, like the
                                // other dialogs where the right button confirms.
                                jujuetuikuan(position, results.getOrder_id());
                            }
                        });
                        toastDialogNoInfo.show();
                    }
                });

                // Edit needs no dialog: it opens DJChangOrderActivity with the order id under
                // "order_id".
                holder.setOnClickListener(R.id.tv_xiugaidingdan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), DJChangOrderActivity.class);
                        intent.putExtra("order_id", results.getOrder_id());
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_querendingdan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming accepts the order through jiedan with this row's position.
                        ToastDialogNoInfo toastDialogNoInfo = new ToastDialogNoInfo(getActivity(),
                                getResources().getString(R.string.tishi),
                                getResources().getString(R.string.jiedan_order),
                                getResources().getString(R.string.think),
                                getResources().getString(R.string.queding),
                                new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View v) {
                                jiedan(position, results.getOrder_id());
                            }
                        });
                        toastDialogNoInfo.show();
                    }
                });
            }
        };
        rv_order.setAdapter(orderCommonAdapter);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The page is copied so the reply is applied against the page it asked for, even if page
        // changes while the request is out.
        final int requestPage = page;
        // Sends {"status":..., "page":..., "limit":"15"} as a JSON string built by concatenation,
        // with every value quoted as a string.
        addRequestTagList(AppApi.getInstance().djitems("{\"status\":\"" + status + "\",\"page\":\"" + page + "\",\"limit\":\"" + 15 + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success needs an error field equal to "0"; a reply without data leaves the list
                // and view state untouched.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "data"))) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String items = GsonUtil.getFieldValue(data, "items");
                        // parseInt throws if pages is not a decimal integer.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                        if (EmptyUtils.isNotEmpty(data)) {
                            // A reply for a page past the last one is ignored: the list stays and
                            // page does not move.
                            if (requestPage <= maxPage) {
                                // Page 1 replaces the list, as on refresh, retry or an event;
                                // later pages append.
                                if (requestPage == 1) {
                                    orderList.clear();
                                }
                                orderList.addAll(GsonUtil.jsonToArrayList(items, OrderDJBean.class));
                                orderCommonAdapter.notifyDataSetChanged();
                                // Example: a reply to page 2 sets page to 3, the page the next
                                // load-more will ask for.
                                page = requestPage + 1;
                            }
                        }
                        // The view state follows the whole list, not just this page, so an empty
                        // later page keeps the content shown.
                        if (EmptyUtils.isNotEmpty(orderList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    // On a server error, rows already loaded stay visible; the error view appears
                    // only when nothing is loaded.
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    if (orderList.isEmpty()) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // Both are finished because the same callback serves refresh and load-more, and
                // either may be running.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent callback runs first; then both refresh indicators are stopped so the
                // layout does not stay in progress.
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A failed request shows the error view even when rows are loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        }));
    }

    /**
     * 接单
     *
     * @param index
     * @param order_id
     */
    public void jiedan(final int index, String order_id) {
        // The progress dialog stays until the reply or error handler dismisses it.
        showProgressDialog();
        // The body is {"order_id": "<id>"}; each order action below sends the same shape.
        addRequestTagList(AppApi.getInstance().djjiedan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    // index must still be the row's position when the reply arrives; remove(int)
                    // throws IndexOutOfBoundsException if the list has shrunk to it or below.
                    orderList.remove(index);
                    if (EmptyUtils.isNotEmpty(orderList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    // fuwugengxin makes every tab reload page 1, this one included, and
                    // cancle_order reloads tabs 5 and 6.
                    EventBus.getDefault().post("fuwugengxin");
                    EventBus.getDefault().post("cancle_order");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // Dismissed on both outcomes of a reply, after the list is updated.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures show the fixed network message rather than a server text; the
                // list is unchanged.
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));

    }

    /**
     * 取消并退款
     *
     * @param order_id
     */
    public void quxiaobingtuikuan(final int index, String order_id) {
        // Cancel-and-refund works like jiedan: on success the row at index is removed and the same
        // two events are posted.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().djquxiaobingtuikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    orderList.remove(index);
                    // The view switches to empty when this removal leaves no rows.
                    if (EmptyUtils.isNotEmpty(orderList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("fuwugengxin");
                    EventBus.getDefault().post("cancle_order");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));

    }


    /**
     * 申请配送
     *
     * @param index
     * @param order_id
     */
    public void shenqingpeisong(final int index, String order_id) {
        showProgressDialog();
        // Only reports the server message; the list is not changed on success.
        addRequestTagList(AppApi.getInstance().shenqingpeisong("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // On success the message is shown without the emptiness check used on failure.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));

    }

    /**
     * 取消订单
     */
    public void cancleOrder(final int index, String order_id) {
        // Unlike jiedan, success removes the row without updating the view state and posts only
        // cancle_order.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().cancel("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    orderList.remove(index);
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("cancle_order");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));

    }


    /**
     * 同意退款
     */
    public void tongyituikuan(final int index, String order_id) {
        // On success the row is removed and fuwugengxin is posted, which reloads every tab.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().tongyituikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    orderList.remove(index);
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("fuwugengxin");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * 拒绝退款
     */
    public void jujuetuikuan(final int index, String order_id) {
        // Called by the reject dialog; success removes the row at index and posts cancle_order, so
        // tabs 5 and 6 reload.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().jujuetuikuan("{\"order_id\": \"" + order_id + "\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "error")) && GsonUtil.getFieldValue(s, "error").equals("0")) {
                    orderList.remove(index);
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("cancle_order");
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }
}
