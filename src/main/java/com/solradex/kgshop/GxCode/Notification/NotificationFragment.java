/*
 * Shows a paged list of notifications that supports pull-to-refresh and load-more. onCreateView
 * binds the views, registers with EventBus, fetches and caches AppApi.Lxkfwework data into
 * weWorkBean, sets up the adapter and the refresh layout, then calls initData. onResume,
 * pull-to-refresh and the "NoticationRefresh" event all reload from page 1, while load-more
 * increments page. initData fills the shared notificationList that the adapter wraps. It uses
 * pageMark, the server's page count, to decide when the footer stops offering more.
 */
package com.solradex.kgshop.GxCode.Notification;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.solradex.kgshop.Bean.NotificationListBean;
import com.solradex.kgshop.GxCode.Shop.WeWorkBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment {

    SmartRefreshLayout srl;
    MultiStateView multiplestatusView;
    RecyclerView rvNotification;
    /**
     * 当前页数
     */
    private int page = 1;
    View view;
    /**
     * Holds the total page count from the last response's pages field, kept as a string. It starts
     * at "1" so the comparison against page works before any response arrives.
     */
    private String pageMark = "1";
    /**
     * The adapter wraps this exact list, so the list is only cleared and appended to, never
     * reassigned.
     */
    List<NotificationListBean> notificationList = new ArrayList<>();
    CommonAdapter<NotificationListBean> notificationAdapter;
    public WeWorkBean weWorkBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        // Binding must happen before initRec and initView, which use rvNotification and srl.
        ButterKnife.bind(this, view);
        // The isRegistered check keeps a re-created view from registering this fragment a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initWeWork();
        initRec();
        initView();
        initData();
        return view;
    }

    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        String json = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getNotification(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String dataS = GsonUtil.getFieldValue(s, "data");
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    // Error 401 or 101 logs out and returns before the refresh and load-more
                    // indicators are finished or the list is touched.
                    if (error.equals("401") || error.equals("101")) {
                        logout();
                        return;
                    }
                }
                srl.finishLoadMore();
                srl.finishRefresh();
                    if (EmptyUtils.isNotEmpty(dataS)) {
                        // For example, with pages "3", loading page 2 re-enables load-more, while
                        // loading page 3 marks no more data.
                        pageMark = GsonUtil.getFieldValue(dataS, "pages");
                        String items = GsonUtil.getFieldValue(dataS, "items");

                        //清空原始数据
                        if (page == 1) {
                            notificationList.clear();
                        }
                        // Page 1 replaces the list and later pages append to it, so a refresh
                        // after three loaded pages drops back to one page of items.
                        notificationList.addAll(GsonUtil.jsonToArrayList(items, NotificationListBean.class));
                        if (notificationList.size() != 0) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                        notificationAdapter.notifyDataSetChanged();
                        // The footer reports no more data only once the last page has loaded.
                        if (page >= Integer.valueOf(pageMark)) {
                            srl.finishRefreshWithNoMoreData();
                        } else {
                            srl.setNoMoreData(false);
                        }
                    } else {
                        // A response without data ends refreshing with no more data and leaves the
                        // list and the state view unchanged.
                        srl.finishRefreshWithNoMoreData();
                    }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request swaps the list for the error state and ends refreshing with no
                // more data.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                srl.finishRefreshWithNoMoreData();
            }
        });
    }

    private void initView() {
        //初始化Smartrefresh刷新
        srl.setRefreshHeader(new MaterialHeader(getActivity()));
        srl.setRefreshFooter(new ClassicsFooter(getActivity()));
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page and refresh restarts at page 1. initData then
                // appends or replaces the list to match.
                page++;
                initData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload from the first page so the list is replaced rather than appended to.
        page = 1;
        // Either branch ends in initData with page still 1, so each resume reloads the first page.
        if (page <= Integer.valueOf(pageMark)) {
            initData();
        } else {
            if (page > 1) {
                page = Integer.valueOf(pageMark);
            }
            initData();
        }
    }

    private void initRec() {
        //初始化RecyclerView
        rvNotification.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        notificationAdapter = new CommonAdapter<NotificationListBean>(getActivity(), R.layout.item_notification, notificationList) {
            @Override
            protected void convert(ViewHolder holder, NotificationListBean notificationListBean, int position) {
                holder.setText(R.id.tv_natification_time, notificationListBean.getDateline());
                holder.setText(R.id.tv_notification_title, notificationListBean.getTitle());
                // Holders are recycled, so mv_red is set visible for status "0" and explicitly
                // hidden otherwise, which clears a previous item's state.
                if (notificationListBean.getStatus().equals("0")) {
                    holder.setVisible(R.id.mv_red, true);
                } else {
                    holder.setVisible(R.id.mv_red, false);
                }
                // Content is trimmed for the list row. The detail screen opened below fetches its
                // own content by id.
                holder.setText(R.id.tv_notification_content, notificationListBean.getContent().trim());
                holder.setOnClickListener(R.id.ln_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NotificationDetailActivity.class);
                        // The item's id travels as "mid", the extra NotificationDetailActivity
                        // reads to load that notification.
                        intent.putExtra("mid", notificationListBean.getId());
                        startActivity(intent);
                    }
                });
            }

        };
        rvNotification.setAdapter(notificationAdapter);

    }

    /**
     * 获取企业微信数据并缓存
     */
    public void initWeWork() {
        // The fetch runs only while weWorkBean is null, so a fragment that already holds the data
        // does not request it again.
        if (weWorkBean == null) {
            AppApi.getInstance().Lxkfwework(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    String error = GsonUtil.getFieldValue(s, "error");

                    if (EmptyUtils.isNotEmpty(error)) {
                        if (error.equals("401") || error.equals("101")) {
                            logout();
                        }
                        if (error.equals("0")) {
                        }
                    }
                    String dataS = GsonUtil.getFieldValue(s, "data");

                    // The data field is parsed and stored under "wework" in shared preferences
                    // whatever the error value, after any logout triggered above.
                    weWorkBean = GsonUtil.parseJsonToBean(dataS, WeWorkBean.class);
                    putSharedPreferences("wework", dataS);

                }
            });
        }
    }


    /**
     * Events are delivered on the main thread, so the handler can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("NoticationRefresh")) {
            Log.e("check","数据刷新");
            // autoRefresh runs the refresh listener set in initView, which resets page to 1 and
            // reloads.
            srl.autoRefresh();
        }
    }

}
