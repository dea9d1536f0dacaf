/*
 * Shows a paged list of ZheKouLiShiBean records loaded through AppApi.zheKouLiShi and drawn by a
 * CommonAdapter over zheKouList. doBusiness builds the adapter and asks for the first page. The
 * SmartRefreshLayout listener reloads from page 1 on pull-down and asks for the next page on
 * load-more, sharing page and maxPage with getZheKouLiShi. Each row can close its record through
 * AppApi.zheKouClose after a confirm dialog, or open ZheKouCreateActivity with the record's
 * huodong_id.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ZheKouLiShiActivity extends BaseActivity {
    RecyclerView rv_zhekou_lishi;
    SmartRefreshLayout id_sw;

    /**
     * Built once in doBusiness over zheKouList, so it shows whatever that list holds after
     * notifyDataSetChanged.
     */
    CommonAdapter<ZheKouLiShiBean> zheKouAdapter;

    List<ZheKouLiShiBean> zheKouList = new ArrayList<>();
    /**
     * Next page to request: it starts at 1, pull-down refresh sets it back to 1, and it rises by
     * one after each page is added.
     */
    int page = 1;
    /**
     * Page total from the latest reply. While it is still 0, load-more reports no more data, since
     * page 1 is not <= 0.
     */
    int maxPage = 0;
    /**
     * Week label strings, indexed by the numbers in period_weeks.
     */
    ArrayList temporaryList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_xianshizhekou_lishi;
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
        // Index 0 gets week7 and indexes 1 to 6 get week1 to week6, so a period_weeks value of 0
        // shows the week7 label.
        temporaryList.add(getString(R.string.week7));
        temporaryList.add(getString(R.string.week1));
        temporaryList.add(getString(R.string.week2));
        temporaryList.add(getString(R.string.week3));
        temporaryList.add(getString(R.string.week4));
        temporaryList.add(getString(R.string.week5));
        temporaryList.add(getString(R.string.week6));
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        id_sw.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with maxPage 3, page is 4 once pages 1 to 3 have loaded, so the next
                // load-more ends with no more data instead of sending a request.
                if (page <= maxPage) {
                    getZheKouLiShi();
                } else {
                    id_sw.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page makes the reply clear zheKouList before adding, so the old rows
                // stay on screen until that reply arrives.
                page = 1;
                getZheKouLiShi();
                // Posts the string "cancle_order" on the default EventBus for any subscribers.
                EventBus.getDefault().post("cancle_order");
            }
        });
        id_sw.setRefreshHeader(new MaterialHeader(ZheKouLiShiActivity.this));
        id_sw.setRefreshFooter(new ClassicsFooter(ZheKouLiShiActivity.this));
    }

    @Override
    public void doBusiness(Context NContext) {
        initBackBtn();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_zhekou_lishi.setLayoutManager(layoutManager);

        zheKouAdapter = new CommonAdapter<ZheKouLiShiBean>(ZheKouLiShiActivity.this, R.layout.ui_xianshizhekou_lishi_item, zheKouList) {
            @Override
            protected void convert(ViewHolder holder, ZheKouLiShiBean zheKouLiShiBean, int position) {
                holder.setText(R.id.tv_name, zheKouLiShiBean.getTitle());
                // A closed value of "0" shows R.string.weiguanbi; any other value shows
                // R.string.yiguanbi.
                holder.setText(R.id.tv_state, zheKouLiShiBean.getClosed().equals("0") ? getString(R.string.weiguanbi) : getString(R.string.yiguanbi));
                String time = TimeUtil.stampToDate(zheKouLiShiBean.getStime()) + " - " + TimeUtil.stampToDate(zheKouLiShiBean.getLtime());
                holder.setText(R.id.tv_time, time);
                String cycle = "";
                // Example: period_weeks ["1","3","0"] gives the week1, week3 and week7 labels,
                // each followed by a comma, the last one included; values of 7 or more add
                // nothing.
                for (int i = 0; i < zheKouLiShiBean.getPeriod_weeks().size(); i++) {
                    int index = Integer.parseInt(zheKouLiShiBean.getPeriod_weeks().get(i));
                    if (index < 7) {
                        cycle += temporaryList.get(index) + ",";
                    }
                }

                holder.setText(R.id.tv_cycle, cycle);
                holder.setText(R.id.tv_time_block, zheKouLiShiBean.getPeriod_times().getStime() + " - " + zheKouLiShiBean.getPeriod_times().getLtime());
                // A quota of "0" shows R.string.buxiangou; any other value is passed as the format
                // argument of R.string.xiangou.
                holder.setText(R.id.tv_tiaojian, zheKouLiShiBean.getQuota().equals("0") ? getString(R.string.buxiangou) : getString(R.string.xiangou, zheKouLiShiBean.getQuota()));
                holder.setText(R.id.tv_style, zheKouLiShiBean.getDiscount_type().equals("0") ? getString(R.string.zhekou) : getString(R.string.jianjia));
                // Only the number of product entries is shown, followed by R.string.jian.
                holder.setText(R.id.tv_num, zheKouLiShiBean.getProducts().size() + getString(R.string.jian));

                // The close and change buttons appear only for rows whose closed value is "0".
                // Both branches set visibility because the RecyclerView reuses row views.
                if (zheKouLiShiBean.getClosed().equals("0")) {
                    ((TextView) holder.getView(R.id.tv_close)).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_change)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) holder.getView(R.id.tv_close)).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.tv_change)).setVisibility(View.GONE);
                }

                holder.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ToastDialogNoInfo(ZheKouLiShiActivity.this, getResources().getString(R.string.tishi), getString(R.string.shifoushanchucihuodong), getResources().getString(R.string.quxiao), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener() {
                            @Override
                            public void onClick1(View v1) {
                            }
                        }, new ToastDialogNoInfo.RightListener() {
                            @Override
                            public void onClick2(View v) {
                                showProgressDialog();
                                // The request body is a JSON object that carries only this row's
                                // huodong_id.
                                String message = "{\"huodong_id\":\"" + zheKouLiShiBean.getHuodong_id() + "\"}";
                                AppApi.getInstance().zheKouClose(message, new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        dismissProgressDialog();
                                        String obj = GsonUtil.getFieldValue(s, "error");
                                        // Only when error is "0" does the server message show and
                                        // the screen finish; other codes just dismiss the progress
                                        // dialog.
                                        if (EmptyUtils.isNotEmpty(obj) && obj.equals("0")) {
                                            obj = GsonUtil.getFieldValue(s, "message");
                                            ToastUtil.showToastLong(obj);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        ToastUtil.showToastLong(KeyParams.NotWork);
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        }).show();
                    }
                });

                holder.setOnClickListener(R.id.tv_change, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZheKouLiShiActivity.this, ZheKouCreateActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("ID", zheKouLiShiBean.getHuodong_id());
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZheKouLiShiActivity.this, ZheKouCreateActivity.class);
                        // Unlike tv_change, type "1" is added only for rows that are not closed;
                        // closed rows pass just the ID.
                        if (zheKouLiShiBean.getClosed().equals("0")) {
                            intent.putExtra("type", "1");
                        }
                        intent.putExtra("ID", zheKouLiShiBean.getHuodong_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rv_zhekou_lishi.setAdapter(zheKouAdapter);
        // Loads the first page once the adapter is attached, so the reply has an adapter to
        // notify.
        getZheKouLiShi();
    }

    private void getZheKouLiShi() {
        // The page number is sent as a JSON string value, e.g. {"page":"2"}.
        String str = "{\"page\":\"" + page + "\"}";
        AppApi.getInstance().zheKouLiShi(str, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String obj = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(obj) && obj.equals("0")) {
                    obj = GsonUtil.getFieldValue(s, "data");
                    String obj1 = GsonUtil.getFieldValue(obj, "items");
                    // maxPage is updated from data.pages on each successful reply, and the
                    // load-more check in setListener compares against it.
                    maxPage = Integer.parseInt(GsonUtil.getFieldValue(obj, "pages"));
                    if (EmptyUtils.isNotEmpty(obj)) {
                        // A reply for a page past maxPage adds nothing and leaves page as it is.
                        if (page <= maxPage) {
                            // Page 1 replaces the list, so a refresh drops earlier pages; later
                            // pages append.
                            if (page == 1) {
                                zheKouList.clear();
                            }
                            zheKouList.addAll(GsonUtil.jsonToArrayList(obj1, ZheKouLiShiBean.class));
                            zheKouAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                } else {
                    // For a non-zero error, the server message is shown, or KeyParams.NotWork when
                    // that message is empty.
                    String msg = GsonUtil.getFieldValue(s, "message");
                    ToastUtil.showToastLong(EmptyUtils.isNotEmpty(msg) ? msg : KeyParams.NotWork);
                }
                // The refresh and load-more indicators are stopped whatever the error code.
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                id_sw.finishRefresh();
                id_sw.finishLoadMore();
            }
        });
    }

    private String getTime(Date date) {
        // Formats with the pattern yyyy-MM-dd in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
