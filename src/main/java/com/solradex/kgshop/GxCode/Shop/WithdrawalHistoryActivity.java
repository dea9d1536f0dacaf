/*
 * Shows a paged, filterable list of withdrawal records fetched from the server. initView wires the
 * history list, a dropdown of status filters and two date pickers. setListener hooks up refresh,
 * load-more, retry, scroll and tap handlers, and doBusiness sends the first request. Each filter
 * change, refresh and retry resets page to 1 and calls getData, which posts status, page and the
 * two date texts, then replaces or appends rows in historyBeanList, the list the adapter displays.
 * The fields page, maxPage and status carry the paging and filter state between these calls.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.callback.StringCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.WithdrawalHistoryBean;
import com.solradex.kgshop.Bean.WithdrawalHistoryStatusBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.View.MultiStateView;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提现记录
 */
public class WithdrawalHistoryActivity extends BaseActivity {
    /**
     * These view fields are filled by the companion view binder and are set back to null when it
     * unbinds.
     */
    MultiStateView multiplestatusView;
    SmartRefreshLayout id_sw;
    RecyclerView rvHistoryList;
    RecyclerView rvStatusList;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvStatus;
    ImageView ivArrow;

    /**
     * Next page to request. It starts at 1 and a status, date, refresh or retry sets it back to 1;
     * each successful page load increments it, so it points one past the last page shown.
     */
    private int page = 1;
    /**
     * Page count from the "pages" field of the last successful response; load-more compares page
     * against it to decide whether another request is needed.
     */
    private int maxPage;

    /**
     * Sent as a bare number in each request, and compared in the status adapter to decide which
     * row is highlighted.
     */
    private int status = 0;//状态(0:全部 1:待审核 2:审核通过 3:审核拒绝 5:打款完成)
    private CommonAdapter<WithdrawalHistoryBean> historyCommonAdapter;
    private CommonAdapter<WithdrawalHistoryStatusBean> statusCommonAdapter;

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Both bounds start at the current time. Until the end is changed, a start later than now is
     * rejected, and until the start is changed, an end earlier than now is rejected.
     */
    private Calendar stime = Calendar.getInstance();
    private Calendar ltime = Calendar.getInstance();
    /**
     * The history adapter holds this same list, so getData changes it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<WithdrawalHistoryBean> historyBeanList = new ArrayList<>();

    @Override
    public void initView() {
        initBackBtn();
        id_sw.setRefreshHeader(new MaterialHeader(this));
        id_sw.setRefreshFooter(new ClassicsFooter(this));
        // The screen starts in the loading state; getData later switches it to content, empty or
        // error.
        multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);

        rvHistoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyCommonAdapter = new CommonAdapter<WithdrawalHistoryBean>(this, R.layout.ui_withdrawal_history_listitem, historyBeanList) {
            @Override
            protected void convert(ViewHolder holder, WithdrawalHistoryBean bean, int position) {
                // Each row shows the bean's id, amount, date and status text exactly as received,
                // with no formatting here.
                holder.setText(R.id.tv_number, bean.getTixian_id());
                holder.setText(R.id.tv_money, bean.getMoney());
                holder.setText(R.id.tv_date, bean.getDateline());
                holder.setText(R.id.tv_status, bean.getStatus());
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
        rvHistoryList.setAdapter(historyCommonAdapter);

        //设置状态
        final List<WithdrawalHistoryStatusBean> statusBeans = new ArrayList<>();
        WithdrawalHistoryStatusBean statusBean = new WithdrawalHistoryStatusBean(0, getString(R.string.all_status));
        statusBeans.add(statusBean);
        statusBean = new WithdrawalHistoryStatusBean(1, getString(R.string.audit));
        statusBeans.add(statusBean);
        statusBean = new WithdrawalHistoryStatusBean(2, getString(R.string.passed));
        statusBeans.add(statusBean);
        statusBean = new WithdrawalHistoryStatusBean(3, getString(R.string.rejected));
        statusBeans.add(statusBean);
        statusBean = new WithdrawalHistoryStatusBean(5, getString(R.string.payment_completed));
        statusBeans.add(statusBean);

        statusCommonAdapter = new CommonAdapter<WithdrawalHistoryStatusBean>(this, R.layout.ui_text_listitem, statusBeans) {
            @Override
            protected void convert(final ViewHolder holder, final WithdrawalHistoryStatusBean wsb, int position) {
                holder.setText(R.id.tv_content, wsb.getStatusString());
                // The highlight follows the status field at bind time. The arrow listener rebinds
                // every row when it opens the dropdown, which clears the colour painted directly
                // on a previously chosen row.
                if (status == wsb.getStatus()) {
                    holder.getView(R.id.layout_root).setBackgroundColor(getColor(R.color.color_yellow_style_two));
                } else {
                    holder.getView(R.id.layout_root).setBackgroundColor(getColor(R.color.transparent));
                }

                holder.getView(R.id.layout_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap paints this row at once, stores the new filter, restarts from page
                        // 1 with the progress dialog shown, and closes the dropdown.
                        v.setBackgroundColor(getColor(R.color.color_yellow_style_two));
                        status = wsb.getStatus();
                        tvStatus.setText(wsb.getStatusString());
                        page = 1;
                        showProgressDialog();
                        getData();
                        ivArrow.setImageResource(R.drawable.icon_arrow_down);
                        rvStatusList.setVisibility(View.GONE);
                    }
                });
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
        rvStatusList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvStatusList.setAdapter(statusCommonAdapter);

        tvStartTime.setFocusable(false);
        tvEndTime.setFocusable(false);

        // The setType flags limit both pickers to year, month and day. A start date is accepted
        // only if it is not later than ltime. When it is accepted, it is stored in stime and shown
        // as yyyy-MM-dd, and the list reloads from page 1.
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The check is in milliseconds and equal instants pass; a rejected date only shows
                // a toast and changes nothing.
                if (date.getTime() > ltime.getTimeInMillis()) {
                    ToastUtil.showToastShort(R.string.begin_time_less_than_end_time);
                } else {
                    stime.setTime(date);
                    tvStartTime.setText(getTime(date));
                    page = 1;
                    showProgressDialog();
                    getData();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The mirror rule for the end date: a date before stime is rejected; otherwise
                // ltime is updated and the list reloads from page 1.
                if (stime.getTimeInMillis() > date.getTime()) {
                    ToastUtil.showToastShort(R.string.begin_time_less_than_end_time);
                } else {
                    ltime.setTime(date);
                    tvEndTime.setText(getTime(date));
                    page = 1;
                    showProgressDialog();
                    getData();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();
    }

    @Override
    public void setListener() {
        // Any scroll of the history list closes the status dropdown; the refresh, retry and date
        // handlers below also close it before they act.
        View.OnScrollChangeListener scrollChangeListener = new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                hiddenRvStatusList();
            }
        };
        rvHistoryList.setOnScrollChangeListener(scrollChangeListener);

        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                hiddenRvStatusList();
                // Example: with pages = 3, the first load leaves page at 2 and two load-mores
                // bring it to 4. The next load-more finds 4 > 3 and marks the footer as having no
                // more data without sending a request.
                if (page <= maxPage) {
                    getData();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                hiddenRvStatusList();
                //处理页码和是否显示空布局
                page = 1;
                getData();
            }
        });

        multiplestatusView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenRvStatusList();
                // Retry brings back the loading state, because the error state would otherwise
                // stay on screen until the response arrives.
                multiplestatusView.setViewState(MultiStateView.ViewState.LOADING);
                page = 1;
                getData();
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenRvStatusList();
                pvStartTime.setDate(stime);
                pvStartTime.show();
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenRvStatusList();
                pvEndTime.setDate(stime);
                pvEndTime.show();
            }
        });

        View.OnClickListener arrowListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the dropdown; opening it rebinds the rows so the highlight matches the
                // current status.
                if (rvStatusList.getVisibility() == View.GONE) {
                    rvStatusList.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_up);
                    statusCommonAdapter.notifyDataSetChanged();
                } else {
                    hiddenRvStatusList();
                }
            }
        };
        tvStatus.setOnClickListener(arrowListener);
        ivArrow.setOnClickListener(arrowListener);
    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 获取列表数据
     */
    private void getData() {
        // The dates are read from the TextViews' text, so they are the yyyy-MM-dd strings from
        // getTime once a date has been picked, and whatever the layout shows before that.
        String t1 = tvStartTime.getText().toString();
        String t2 = tvEndTime.getText().toString();
        // The request JSON is built by concatenation, with status as a bare number and page as a
        // quoted string. For example, status 2 on page 3 gives
        // {"status":2,"page":"3","stime":...,"ltime":...}.
        String data = "{\"status\":" + status + ",\"page\":\"" + page + "\",\"stime\":\"" + t1 + "\",\"ltime\":\"" + t2 + "\"}";
        addRequestTagList(AppApi.getInstance().withdrawalHistory(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error value of "0" counts as success; any other value shows the server's
                // message instead.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        // maxPage is refreshed on every successful response; a missing or
                        // non-numeric pages value makes parseInt throw before any row changes.
                        maxPage = Integer.parseInt(GsonUtil.getFieldValue(data, "pages"));
                        // With pages = 0 and page = 1, the else branch clears the list, so the
                        // empty state is shown. The repeated data check is always true at this
                        // point.
                        if (EmptyUtils.isNotEmpty(data) && page <= maxPage) {
                            // The first page replaces the list and later pages append to it.
                            if (page == 1) {
                                historyBeanList.clear();
                            }
                            try {
                                historyBeanList.addAll(GsonUtil.jsonToArrayList(items, WithdrawalHistoryBean.class));
                            } catch (RuntimeException e) {
                                ToastUtil.showToastShort(R.string.data_error);
                            }
                            page++;
                        } else if (page == 1) {
                            historyBeanList.clear();
                        }
                        historyCommonAdapter.notifyDataSetChanged();
                        // The view state depends on the whole list, so a later page with no rows
                        // keeps the content already shown.
                        if (EmptyUtils.isNotEmpty(historyBeanList)) {
                            multiplestatusView.setViewState(MultiStateView.ViewState.CONTENT);
                        } else {
                            multiplestatusView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    // A failure after the first page leaves the loaded rows visible; only a
                    // first-page failure switches to the error view.
                    if (page == 1) {
                        multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                    }
                }
                // Both finish calls run on every outcome, so whichever gesture started the request
                // stops its indicator, and the progress dialog from a filter or date change is
                // closed too.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
                // A transport error always shows the error view, even when earlier pages are
                // already loaded.
                multiplestatusView.setViewState(MultiStateView.ViewState.ERROR);
                dismissProgressDialog();
            }
        }));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_withdrawal_history;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Closes the status dropdown and resets the arrow icon; it is called before most other
     * actions.
     */
    private void hiddenRvStatusList() {
        rvStatusList.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.icon_arrow_down);
    }

    /**
     * Formats with the device's default locale; the same string is shown in the TextView and later
     * sent as stime or ltime.
     */
    private String getTime(Date data) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(data);
    }
}
