/*
 * Shows one paged list of orders filtered by a status string taken from the "index" argument, and
 * runs per-order actions against the server. onCreateView binds the views, registers on the
 * EventBus and maps the app locale to a lang code, then wires the refresh layout and adapter
 * before the first getData call. getData sends status, page and lang, and refreshView parses the
 * reply into orderList, advances page and picks the MultiStateView state. Each action method calls
 * AppApi and then reloads from page 1, edits orderList in place, or posts EventBus events that
 * instances of this fragment with a matching status react to.
 */
package com.solradex.kgshop.GxCode.Order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sunmi.peripheral.printer.InnerResultCallback;
import com.solradex.kgshop.Base.BaseFragment;
import com.solradex.kgshop.Base.NoTouchRecyclerView;
import com.solradex.kgshop.Bean.Action;
import com.solradex.kgshop.Bean.Order;
import com.solradex.kgshop.Bean.OrderPrint;
import com.solradex.kgshop.Bean.ProductShow;
import com.solradex.kgshop.Bean.ShowButton;
import com.solradex.kgshop.GxCode.Shop.WebView30Activity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.LanguageUtil;
import com.solradex.kgshop.util.PictureSelectorUtils;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.event.OrderDataEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {

    /**
     * These three fields are filled by OrderListFragment$$ViewBinder during ButterKnife.bind and
     * set back to null by its unbind.
     */
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    RecyclerView rv_order;

    /**
     * Built over orderList itself, so every change to orderList has to be followed by
     * notifyDataSetChanged for the rows to match.
     */
    CommonAdapter<Order> orderCommonAdapter;
    /**
     * Cleared when a page-1 reply is applied, appended to on later pages, and shrunk in place by
     * the action callbacks.
     */
    List<Order> orderList = new ArrayList<>();

    /**
     * Sent to the server as the filter and compared against in the event handlers and in convert;
     * set from the "index" argument in onCreateView.
     */
    String status = "";
    /**
     * Stays null when the locale matches none of the branches in onCreateView, and getData then
     * writes the text null into the lang field.
     */
    String lang;
    View view;
    /**
     * Next page to request; refreshView increments it after applying a page, and every reload sets
     * it back to 1 first.
     */
    int page = 1;
    /**
     * Page count from the last reply's "pages" field; while it is 0, load-more finishes at once
     * with no more data. With pages 3, loading page 3 moves page to 4 and the next load-more
     * stops.
     */
    int maxPage = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_orderlist, container, false);
        // Has to run before initView and initRec, because they use the three bound view fields.
        ButterKnife.bind(this, view);
        // EventBus throws when a subscriber registers twice, so registration is skipped if the
        // view is created again while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The fragment has to be created with arguments holding "index"; a missing key leaves
        // status null, and the later status.equals calls then throw.
        status = getArguments().getString("index");
        Locale locale = LanguageUtil.getLocale(getContext());
        // Simplified and traditional Chinese both map to "cn".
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
        // initRec creates orderCommonAdapter before getData, since refreshView calls
        // notifyDataSetChanged on it.
        initView();
        initRec();
        getData();
        return view;
    }


    /**
     * Runs on the main thread; each branch reloads from page 1 when the posted string concerns
     * this tab's status. For example a tab with status "3" reloads on "refresh3". The
     * "refreshWait" branch skips the LOADING state, so the current rows stay on screen until the
     * reply arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String info) {
        // "cancle_order" is posted by cancleOrder, tongyituikuan and jujuetuikuan, so tabs "5" and
        // "6" reload after any of them succeeds.
        if (info.equals("cancle_order") && (status.equals("6") || status.equals("5"))) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
        }
        // "jiedan" is posted by jiedan on success, and only the tab with status "2" reloads for
        // it.
        if (info.equals("jiedan") && (status.equals("2"))) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
            Log.e("1111111", "onEvent: 222");
        }
        if (info.equals("refreshWait") && status.equals("1")) {
            page = 1;
            getData();
        }
        if (info.equals("refresh" + status)) {
            multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
            page = 1;
            getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderDataEvent info) {
        if (info.getAction().equals("service")){
            if (status.equals("1")){
                page=1;
                refreshView(info.getDataString());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Action action) {
        // List.remove(Object) finds the row through Order.equals against an Order built from the
        // id alone; the empty state is shown once the last row goes.
        if (action.getAct().equals("cancle_order") && status.equals(action.getStatus())) {
            orderList.remove(new Order(action.getOrder_id()));
            orderCommonAdapter.notifyDataSetChanged();
            if (orderList.size() == 0) {
                multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
            }
        }
        if (action.getAct().equals("jiedan") && status.equals("1")) {
            // Only tab "1" handles this; the index string goes through Integer.parseInt, so a
            // non-numeric value throws NumberFormatException.
            jiedan(Integer.parseInt(action.getIndex()), action.getOrder_id());
        }
    }


    public void initView() {
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // Retry shows LOADING and reloads the first page.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {//点击加载事件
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
                // page already points at the next unloaded page because refreshView increments it,
                // so getData fetches that page. Once page is past maxPage, the footer is told
                // there is no more data.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes refreshView clear orderList, so the reply replaces the list
                // instead of being appended.
                page = 1;
                getData();
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(getActivity()));
        id_sw.setRefreshFooter(new ClassicsFooter(getActivity()));

        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
        // This retry listener is set after the one above, and it reloads page 1 without switching
        // to LOADING first.
        multiplestatusView.setOnRetryListener(new View.OnClickListener() {//点击加载事件
            @Override
            public void onClick(View v) {
                page = 1;
                getData();
            }
        });


    }

    public void initRec() {
        rv_order.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // convert binds one Order into the row layout and builds the nested product list; it uses
        // status, so rows look different per tab.
        orderCommonAdapter = new CommonAdapter<Order>(getActivity(), R.layout.ui_order_listitem, orderList) {
            @Override
            protected void convert(ViewHolder holder, Order results, int position) {
                holder.setText(R.id.tv_name, results.getShop_title());
                holder.setText(R.id.tv_type, results.getPei_label());
                holder.setText(R.id.tv_income, getCurrency() + results.getTotal_price());
                holder.setText(R.id.tv_day_num, "#" + results.getDay_num() + "(" + results.getOrder_id() + ")");
                holder.setText(R.id.tv_income, getCurrency() + results.getTotal_price());
                // Values "1", "2" and "3" use fixed strings; any other value is framed by the left
                // and right strings, for example "5" gives left text + "5" + right text.
                if (results.getMember_orders().equals("1")) {
                    holder.setText(R.id.tv_xiadan_num,
                            getString(R.string.yonghudiyicixiadan));
                } else if (results.getMember_orders().equals("2")) {
                    holder.setText(R.id.tv_xiadan_num,
                            getString(R.string.yonghudiercixiadan));
                } else if (results.getMember_orders().equals("3")) {
                    holder.setText(R.id.tv_xiadan_num,
                            getString(R.string.yonghudisancixiadan));
                } else {
                    holder.setText(R.id.tv_xiadan_num,
                            getString(R.string.yonghudicixiadan_left) + results.getMember_orders() + getString(R.string.yonghudicixiadan_right));
                }
                // A pei_time that is null, empty or "0" hides the send-time line; any other value
                // is formatted by TimeUtil.getSendTime.
                if (results.getPei_time() == null || results.getPei_time().equals("") || results.getPei_time().equals("0")) {
                    holder.setVisible(R.id.tv_xiadan_send_time, false);
                } else {
                    holder.setVisible(R.id.tv_xiadan_send_time, true);
                    holder.setText(R.id.tv_xiadan_send_time, getString(R.string.yujisongdashijian) + ": " + TimeUtil.getSendTime(results.getPei_time()));
                }
                holder.setText(R.id.tv_order_status, results.getOrder_status_label());
                // An empty intro shows the R.string.wu text instead.
                holder.setText(R.id.tv_beizhu, EmptyUtils.isNotEmpty(results.getIntro()) ? results.getIntro() : getString(R.string.wu));
                // Row views are reused by RecyclerView, so every button is first reset to its
                // default visibility; without this a button shown for an earlier order would stay
                // on a reused row.
                holder.setVisible(R.id.ll_qishou, false);
                holder.setVisible(R.id.tv_more, false);
                holder.setVisible(R.id.layout_more, false);
                holder.setVisible(R.id.tv_submit_order, true);
                holder.setVisible(R.id.view_line_more, true);
                holder.setVisible(R.id.tv_quxiao, true);
                holder.setVisible(R.id.tv_jujie, false);
                holder.setVisible(R.id.tv_jiedan, false);
                holder.setVisible(R.id.tv_lijipeisong, false);
                holder.setVisible(R.id.tv_shenqingchuchan, false);
                holder.setVisible(R.id.tv_shenqingpeisong, false);
                holder.setVisible(R.id.tv_jujie_tuikuan, false);
                holder.setVisible(R.id.tv_tongyi, false);
                holder.setVisible(R.id.tv_peisongfinish, false);
                // Each button below is shown only when its flag equals "1"; every flag has to be
                // non-null, since equals is called on it.
                ShowButton show_btn = results.getShow_btn();
                // On tab "1" a cancel flag shows tv_jujie with a confirmation and hides tv_quxiao;
                // on other tabs it keeps tv_more and tv_quxiao. Without the flag, tv_quxiao and
                // its divider are hidden.
                if (show_btn.getCancel().equals("1")) {
                    if (status.equals("1")) {
                        holder.setVisible(R.id.tv_jujie, true);
                        holder.setVisible(R.id.tv_quxiao, false);
                        holder.setVisible(R.id.view_line_more, false);
                        holder.setOnClickListener(R.id.tv_jujie, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The left button only closes the dialog; the right one calls
                                // cancleOrder with the position captured when this row was bound.
                                new ToastDialogNoInfo(getActivity(), getResources().getString(R.string.juji_title), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {
                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                                    @Override
                                    public void onClick2(View v) {
                                        cancleOrder(position, results.getOrder_id());
                                    }
                                }).show();
                            }
                        });
                    } else {
                        holder.setVisible(R.id.tv_more, true);
                        holder.setVisible(R.id.view_line_more, true);
                        holder.setVisible(R.id.tv_quxiao, true);
                    }
                } else {
                    holder.setVisible(R.id.view_line_more, false);
                    holder.setVisible(R.id.tv_quxiao, false);
                }
                // Without the flag tv_jiedan stays hidden from the reset above.
                if (show_btn.getJiedan().equals("1")) {
                    holder.setVisible(R.id.tv_jiedan, true);
                    holder.setOnClickListener(R.id.tv_jiedan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jiedan(position, results.getOrder_id());
                        }
                    });
                }
                // A pei_type of "0" needs a photo first: getPhoto with type 1 uploads it and then
                // calls shenqingpeisong with the picture. Any other pei_type sends the request
                // without one.
                if (show_btn.getSetpei().equals("1")) {
                    holder.setVisible(R.id.tv_lijipeisong, true);
                    holder.setOnClickListener(R.id.tv_lijipeisong, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getPei_type().equals("0")) {
                                getPhoto(position, results.getOrder_id(), 1);
                            } else {
                                shenqingpeisong(position, results.getOrder_id(), null);
                            }
                        }
                    });
                }
                // Runs the same photo-or-direct path as tv_lijipeisong.
                if (show_btn.getMakeProduct().equals("1")) {
                    holder.setVisible(R.id.tv_shenqingpeisong, true);
                    holder.setOnClickListener(R.id.tv_shenqingpeisong, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getPei_type().equals("0")) {
                                getPhoto(position, results.getOrder_id(), 1);
                            } else {
                                shenqingpeisong(position, results.getOrder_id(), null);
                            }
                        }
                    });
                }
                // shenqingchucan reloads page 1 on success, so the row is redrawn from fresh
                // server data.
                if (show_btn.getApply_make().equals("1")) {
                    holder.setVisible(R.id.tv_shenqingchuchan, true);
                    holder.setOnClickListener(R.id.tv_shenqingchuchan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(EventBus.TAG, "onClick:  ");
                            shenqingchucan(results.getOrder_id());
                        }
                    });
                }
                // After confirmation, tongyituikuan removes the row and posts "cancle_order".
                if (show_btn.getAgree().equals("1")) {
                    holder.setVisible(R.id.tv_tongyi, true);
                    holder.setOnClickListener(R.id.tv_tongyi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ToastDialogNoInfo(getActivity(), getString(R.string.agree_refund), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View v) {
                                }
                            }, new ToastDialogNoInfo.RightListener() {
                                @Override
                                public void onClick2(View v) {
                                    tongyituikuan(position, results.getOrder_id());
                                }
                            }).show();
                        }
                    });
                }
                // After confirmation, jujuetuikuan removes the row and posts "cancle_order".
                if (show_btn.getRefuse().equals("1")) {
                    holder.setVisible(R.id.tv_jujie_tuikuan, true);
                    holder.setOnClickListener(R.id.tv_jujie_tuikuan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ToastDialogNoInfo(getActivity(), getString(R.string.wenxintishi), getString(R.string.ui_order_listitem_tv_jujie_tuikuan), getResources().getString(R.string.think), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View v) {
                                }
                            }, new ToastDialogNoInfo.RightListener() {
                                @Override
                                public void onClick2(View v) {
                                    jujuetuikuan(position, results.getOrder_id());
                                }
                            }).show();
                        }
                    });
                }

                // Same photo rule as above, but type 2 routes the uploaded picture to
                // peisongfinish.
                if (show_btn.getDelivered().equals("1")) {
                    holder.setVisible(R.id.tv_peisongfinish, true);
                    holder.setOnClickListener(R.id.tv_peisongfinish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (results.getPei_type().equals("0")) {
                                getPhoto(position, results.getOrder_id(), 2);
                            } else {
                                peisongfinish(position, results.getOrder_id(), null);
                            }
                        }
                    });
                }
                // detail page type passed to OrderDetailActivity, derived from the tab status
                String type = "4";
                // Status "1" maps to type "1", statuses "2" to "4" to "2", and "5" to "3"; any
                // other status, "7" included, keeps "4".
                if (status.equals("1")) {
                    type = "1";
                } else if (status.equals("2") || status.equals("3") || status.equals("4")) {
                    // The staff row appears only on tabs "2" and "3" when a staff name is present;
                    // getStaff() has to be non-null on those tabs, since getName is called on it.
                    if ((status.equals("2") || status.equals("3")) && EmptyUtils.isNotEmpty(results.getStaff().getName())) {
                        holder.setVisible(R.id.ll_qishou, true);
                        holder.setText(R.id.tv_qishou, results.getStaff().getName());
                        // Confirming opens the dialer with the staff mobile as a tel: URI;
                        // ACTION_DIAL only fills in the number, the user still places the call.
                        holder.setOnClickListener(R.id.rl_call, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new ToastDialogNoInfo(getActivity(), getResources().getString(R.string.call_confirm), results.getStaff().getMobile(), getResources().getString(R.string.quxiao), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                                    @Override
                                    public void onClick1(View v) {

                                    }
                                }, new ToastDialogNoInfo.RightListener() {
                                    @Override
                                    public void onClick2(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        Uri data = Uri.parse("tel:" + results.getStaff().getMobile());
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                }).show();
                            }
                        });
                        // Opens MapActivity with the staff's lat and lng as extras.
                        holder.setOnClickListener(R.id.rl_dingwei, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MapActivity.class);
                                intent.putExtra("lat", results.getStaff().getLat());
                                intent.putExtra("lng", results.getStaff().getLng());
                                startActivity(intent);
                            }
                        });
                    }
                    type = "2";
                } else if (status.equals("5")) {
                    holder.setVisible(R.id.tv_more, true);
                    type = "3";
                } else if (status.equals("7")) {
                    // Tab "7" hides tv_submit_order, so on that tab tv_more depends on tv_quxiao
                    // alone.
                    holder.setVisible(R.id.tv_submit_order, false);
                    holder.setVisible(R.id.row_14, false);
                }
                // Reads the visibility left by all the setVisible calls above, so it has to stay
                // after them.
                if (holder.getView(R.id.tv_submit_order).getVisibility() == View.VISIBLE || holder.getView(R.id.tv_quxiao).getVisibility() == View.VISIBLE) {
                    holder.setVisible(R.id.tv_more, true);
                    holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap toggles layout_more between shown and hidden.
                            if (holder.getView(R.id.layout_more).getVisibility() == View.GONE) {
                                holder.setVisible(R.id.layout_more, true);
                            } else {
                                holder.setVisible(R.id.layout_more, false);
                            }
                        }
                    });
                    // Opens WebView30Activity with a url built from the shop id and order id, plus
                    // a title.
                    holder.setOnClickListener(R.id.tv_submit_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("check----", "https://shop.example/h5/dingtalk/gokuRider/shanghuapporder.html?store_id=" + results.getShop_id() + "&order_id=" + results.getOrder_id());
                            Intent intent = new Intent(getActivity(), WebView30Activity.class);
                            intent.putExtra("url", "https://shop.example/h5/dingtalk/gokuRider/shanghuapporder.html?store_id=" + results.getShop_id() + "&order_id=" + results.getOrder_id());
                            intent.putExtra("title", getString(R.string.submit_order));
                            startActivity(intent);
                        }
                    });
                    // After confirmation, cancleOrder runs with this row's bound position.
                    holder.setOnClickListener(R.id.tv_quxiao, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ToastDialogNoInfo(getActivity(), getResources().getString(R.string.cancle_title), getResources().getString(R.string.cancle_canotent), getResources().getString(R.string.think), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                                @Override
                                public void onClick1(View v) {
                                }
                            }, new ToastDialogNoInfo.RightListener() {
                                @Override
                                public void onClick2(View v) {
                                    cancleOrder(position, results.getOrder_id());
                                }
                            }).show();
                        }
                    });
                }
                // type is reassigned above, so it is not effectively final; the anonymous listener
                // captures this copy instead.
                String finalType = type;
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // When layout_more is open, a tap only closes it; the next tap opens
                        // OrderDetailActivity with the type, order id, position as a string, and
                        // tab status.
                        if (holder.getView(R.id.layout_more).getVisibility() == View.VISIBLE) {
                            holder.setVisible(R.id.layout_more, false);
                        } else {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("type", finalType);
                            intent.putExtra("order_id", results.getOrder_id());
                            intent.putExtra("indexs", position + "");
                            intent.putExtra("status", status);
                            startActivity(intent);
                        }
                    }
                });

                // Set only when the first product group has a non-empty product list; otherwise
                // tv_num keeps whatever it held before.
                if (results.getProducts().size() != 0 && EmptyUtils.isNotEmpty(results.getProducts().get(0).getProduct())) {
                    holder.setText(R.id.tv_num, getResources().getString(R.string.shangpinshuliang) + "  " + results.getProducts_num());
                }

                // A new layout manager and adapter are created on every bind of the row.
                NoTouchRecyclerView rv_food = holder.getView(R.id.rv_food);
                rv_food.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                try {
                    // An empty products list makes get(0) throw, which is caught below. A first
                    // group with a null or empty product list is reported as "Data Error" and gets
                    // no adapter.
                    if (results.getProducts().get(0).getProduct() == null || results.getProducts().get(0).getProduct().size() <= 0) {
                        CrashHandler.handleDataException(OrderFragment.class.getName() + "\n" + "Data Error" + "\n" + GsonUtil.parseBeanToJson(results));
                    } else {
                        // The inner convert's holder, results and position shadow the outer ones
                        // and refer to one product row.
                        CommonAdapter<ProductShow> orderFoodAdapter = new CommonAdapter<ProductShow>(getContext(), R.layout.ui_food_listitem, results.getProducts().get(0).getProduct()) {
                            @Override
                            protected void convert(ViewHolder holder, ProductShow results, int position) {
                                if (EmptyUtils.isNotEmpty(results.getProduct_name())) {
                                    // Specifications are appended to the name as key(val); for
                                    // example Tea with Size=L and Sugar=Less and number 2 shows
                                    // "Tea + Size(L) + Sugar(Less)   X2".
                                    if (EmptyUtils.isNotEmpty(results.getSpecification()) && results.getSpecification().size() > 0) {
                                        String text = results.getProduct_name();
                                        for (int i = 0; i < results.getSpecification().size(); i++) {
                                            text += " + " + results.getSpecification().get(i).getKey() + "(" + results.getSpecification().get(i).getVal() + ")";
                                        }
                                        holder.setText(R.id.tv_product_name, text + "   X" + results.getProduct_number());
                                    } else {
                                        holder.setText(R.id.tv_product_name, results.getProduct_name() + "   X" + results.getProduct_number());
                                    }
                                }
                                // Shows getAmount, but only when product_price is non-empty.
                                if (EmptyUtils.isNotEmpty(results.getProduct_price())) {
                                    holder.setText(R.id.tv_product_price, getCurrency() + results.getAmount());
                                }
                            }

                            @Override
                            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                                super.onViewHolderCreated(holder, itemView);
                            }

                            @Override
                            public long getItemId(int position) {
                                // The item id is the adapter position.
                                return position;
                            }
                        };
                        rv_food.setAdapter(orderFoodAdapter);
                        rv_food.setNestedScrollingEnabled(false);
                    }
                } catch (RuntimeException e) {
                    // Any runtime failure while building the product list is reported with the
                    // whole order as JSON, and the row is left without its product list.
                    if (results != null) {
                        CrashHandler.handleDataException(OrderFragment.class.getName() + "\n" + "Data Exception" + "\n" + GsonUtil.parseBeanToJson(results));
                    }
                }
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // The item id is the adapter position.
                return position;
            }
        };
        rv_order.setAdapter(orderCommonAdapter);
    }

    //网络请求
    //获取首页订单数据
    public void getData() {
        // Values are pasted in without escaping; status "2", page 3 and lang "en" give
        // {"status":"2","page":"3","lang":"en"}.
        String params = "{\"status\":\"" + status + "\",\"page\":\"" + page + "\",\"lang\":\"" + lang + "\"}";
        addRequestTagList(com.solradex.kgshop.net.AppApi.getInstance().items(params, new StringCallback() {
            @Override
            public void onSuccess(String response, Call call, Response response2) {
                refreshView(response);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error both the refresh and load-more indicators stop, and ERROR is
                // shown even if rows are already loaded.
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        }));
    }

    private void refreshView(String response) {
        // An "error" field of "0" marks success; anything else, missing included, takes the
        // failure branch.
        String code = GsonUtil.getFieldValue(response, "error");
        if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
            String data = GsonUtil.getFieldValue(response, "data");
            // With an empty data field neither the list nor the view state changes; only the
            // refresh indicators stop.
            if (EmptyUtils.isNotEmpty(data)) {
                String items = GsonUtil.getFieldValue(data, "items");
                // A missing or non-numeric "pages" value throws NumberFormatException here, and
                // nothing in this method catches it.
                maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                // A page past maxPage is not appended; with pages 2, a reply for page 3 leaves
                // orderList as it was.
                if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        orderList.clear();
                    }
                    try {
                        // If parsing fails, a toast is shown but the adapter is still notified and
                        // page still advances.
                        orderList.addAll(GsonUtil.jsonToArrayList(items, Order.class));
                    } catch (RuntimeException e) {
                        CrashHandler.handleDataException(data + "\\n" + response + "\\n" + e.getMessage());
                        ToastUtil.showToastShort(R.string.data_error);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    page++;
                } else {
                    // With pages 0, page 1 is already past maxPage, so the list is cleared and the
                    // EMPTY state follows.
                    if (page == 1) {
                        orderList.clear();
                    }
                }

                if (EmptyUtils.isNotEmpty(orderList)) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                } else {
                    multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                }
            }
        } else {
            // The server message is shown; ERROR replaces the view only when there are no rows, so
            // loaded rows stay visible.
            ToastUtil.showToastLong(GsonUtil.getFieldValue(response, "message"));
            if (orderList.isEmpty()) {
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
            }
        }
        // Both indicators are stopped because either a pull-refresh or a load-more may have
        // started this request.
        id_sw.finishRefresh();
        id_sw.finishLoadMore();
    }

    //申请出餐
    public void shenqingchucan(String orderid) {
        // On success the list reloads from page 1 and the server message is shown; a non-zero
        // error code only closes the progress dialog.
        showProgressDialog();
        String params = "{\"order_id\": \"" + orderid + "\"}";
        addRequestTagList(AppApi.getInstance().shenqingchucan(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                    page = 1;
                    getData();
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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
     * All four methods are empty, so anything reported through this callback is ignored.
     */
    InnerResultCallback mCallback = new InnerResultCallback() {

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {

        }

        @Override
        public void onPrintResult(int code, String msg) throws RemoteException {

        }

        @Override
        public void onReturnString(String s) throws RemoteException {

        }

        @Override
        public void onRunResult(boolean b) throws RemoteException {

        }
    };

    //接单
    public void jiedan(int indexs, String order_id) {
        // On success the order is removed and the view state updated, then "jiedan" is posted so
        // tab "2" reloads, and an OrderPrint for the order is posted.
        showProgressDialog();
        String params = "{\"order_id\": \"" + order_id + "\"}";
        addRequestTagList(AppApi.getInstance().jiedan(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    // The guard keeps remove from running on an empty list.
                    if (!orderList.isEmpty()) {
                        // Removal is by order id, so it still finds the right row if the list
                        // changed since the position was captured.
                        orderList.remove(new Order(order_id));
                    }
                    // The empty state is shown once the last order is removed.
                    if (EmptyUtils.isNotEmpty(orderList)) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                    } else {
                        multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("jiedan");
                    EventBus.getDefault().post(new OrderPrint(order_id, true, 0));
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    //骑手送达
    public void peisongfinish(int indexs, String order_id, String finish_pic) {
        // finish_pic goes in as a raw JSON value, so callers pass it already quoted; upload wraps
        // its reply s in quotes, giving "finish_pic":"s".
        showProgressDialog();
        String params;
        if (finish_pic != null && !finish_pic.isEmpty()) {
            params = "{\"order_id\": \"" + order_id + "\",\"finish_pic\":" + finish_pic + "}";
        } else {
            params = "{\"order_id\": \"" + order_id + "\"}";
        }
        addRequestTagList(AppApi.getInstance().delivered(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    // On success the tab reloads from page 1 instead of editing the row in place.
                    page = 1;
                    getData();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    //取消订单
    public void cancleOrder(int indexs, String orderid) {
        // On success the row at indexs, the position captured when the row was bound, is removed
        // and "cancle_order" is posted so tabs "5" and "6" reload.
        showProgressDialog();
        String params = "{\"order_id\": \"" + orderid + "\"}";
        addRequestTagList(AppApi.getInstance().cancel(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    // The guard keeps remove from running on an empty list.
                    if (!orderList.isEmpty()) {
                        orderList.remove(indexs);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("cancle_order");
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    public void getPhoto(int indexs, String order_id, int type) {
        // Only the first picked item's compressed path is used; an empty result shows
        // get_photo_fail, and cancel does nothing.
        OnResultCallbackListener<LocalMedia> callback = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (EmptyUtils.isNotEmpty(result)) {
                    File file = new File(result.get(0).getCompressPath());
                    if (EmptyUtils.isNotEmpty(file)) {
                        // type 1 leads on to shenqingpeisong and type 2 to peisongfinish once the
                        // upload succeeds.
                        upload(file, indexs, order_id, type);
                    } else ToastUtil.showToastLong(R.string.get_photo_fail);
                } else ToastUtil.showToastLong(R.string.get_photo_fail);
            }

            @Override
            public void onCancel() {

            }
        };
        PictureSelectorUtils.openGallery(requireActivity(), callback);
    }

    //图片上传
    public void upload(File file, int indexs, String order_id, int type) {
        // The progress dialog shown here is closed on error; on success it is left for the
        // follow-up request, whose callbacks dismiss a dialog.
        showProgressDialog();
        List<File> list = new ArrayList<File>();
        list.add(file);
        addRequestTagList(AppApi.getInstance().upload(list, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (type == 1) {
                    // The reply is wrapped in quotes so it becomes a JSON string value in the next
                    // request body.
                    shenqingpeisong(indexs, order_id, "\"" + s + "\"");
                } else if (type == 2) {
                    peisongfinish(indexs, order_id, "\"" + s + "\"");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }

    //申请配送
    public void shenqingpeisong(int indexs, String order_id, String pei_pic) {
        // pei_pic is inserted raw, the same way as finish_pic in peisongfinish.
        showProgressDialog();
        String params;
        if (pei_pic != null && !pei_pic.isEmpty()) {
            params = "{\"order_id\": \"" + order_id + "\",\"pei_pic\":" + pei_pic + "}";
        } else {
            params = "{\"order_id\": \"" + order_id + "\"}";
        }
        addRequestTagList(AppApi.getInstance().shenqingpeisong(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // The row at indexs is updated in place: a makeProduct flag of "0" hides
                    // tv_shenqingpeisong on the next bind. indexs has to still point at the same
                    // order in orderList.
                    orderList.get(indexs).getShow_btn().setMakeProduct("0");
                    orderList.get(indexs).setIs_make("1");
                    orderCommonAdapter.notifyDataSetChanged();
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    //同意退款
    public void tongyituikuan(int indexs, String order_id) {
        // On success the row at indexs is removed and "cancle_order" is posted, the same way as in
        // cancleOrder.
        showProgressDialog();
        String params = "{\"order_id\": \"" + order_id + "\"}";
        addRequestTagList(AppApi.getInstance().tongyituikuan(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    if (!orderList.isEmpty()) {
                        orderList.remove(indexs);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("cancle_order");
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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

    //拒绝退款
    public void jujuetuikuan(int indexs, String order_id) {
        // On success the row at indexs is removed and "cancle_order" is posted, the same way as in
        // cancleOrder.
        showProgressDialog();
        String params = "{\"order_id\": \"" + order_id + "\"}";
        addRequestTagList(AppApi.getInstance().jujuetuikuan(params, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    if (!orderList.isEmpty()) {
                        orderList.remove(indexs);
                    }
                    orderCommonAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post("cancle_order");
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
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
