/*
 * Screen that lists timed-discount campaigns fetched from the server. Each campaign is shown with
 * its dates, status badge, weekday and time period and purchase limit. dataList is the single
 * backing list shared with the adapter: getData clears and refills it in place, then notifies the
 * adapter. Loading happens in doBusiness and again whenever a "refresh" ZheKouEventBusBean
 * arrives. convert reads listWeek, so initParms must have run before any row is bound.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.crash.CrashHandler;
import com.solradex.kgshop.eventbus.bean.ZheKouEventBusBean;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 限时折扣列表
 */
public class ZheKouListActivity extends BaseActivity {
    @BindView(R.id.tv_add_zhekou)
    public TextView tvAddZhekou;
    @BindView(R.id.tv_no_activity)
    public TextView tvNoActivity;
    @BindView(R.id.rv_zhekou_list)
    public RecyclerView rvZhekouList;
    /**
     * Passed by reference to the adapter in initView, so it must be mutated rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<ZheKouDetailBean> dataList = new ArrayList<>();
    CommonAdapter<ZheKouDetailBean> zheKouBeanCommonAdapter;
    @BindView(R.id.tv_activity_title)
    public TextView tvActivityTitle;
    /**
     * Seven weekday labels; index 0 holds the label for period code "1".
     */
    List<String> listWeek = null;

    @Override
    public int bindLayout() {
        return R.layout.activity_common_activity_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Fixed-size list whose order maps server week codes "1".."7" to indices 0..6.
        listWeek = Arrays.asList(getString(R.string.week1), getString(R.string.week2), getString(R.string.week3),
                getString(R.string.week4),
                getString(R.string.week5),
                getString(R.string.week6),
                getString(R.string.week7)
        );
    }

    @Override
    public void initView() {
        initBackBtn();
        tvActivityTitle.setText(R.string.xianshizhekou);
        zheKouBeanCommonAdapter = new CommonAdapter<ZheKouDetailBean>(this
                , R.layout.ui_huodong_zhekou_item, dataList) {

            @Override
            protected void convert(ViewHolder holder, final ZheKouDetailBean zheKouDetailBean, int position) {
                holder.setText(R.id.tv_date_time, zheKouDetailBean.getStime() + "~" + zheKouDetailBean.getLtime());
                holder.setText(R.id.tv_activity_name, zheKouDetailBean.getTitle());
                TextView tvStatus = holder.getView(R.id.tv_status);
                //huodong_status 1 正在进行
                if (zheKouDetailBean.getHuodong_status() != null) {
                    tvStatus.setText(zheKouDetailBean.getStatus());
                    tvStatus.setVisibility(View.VISIBLE);
                    if (zheKouDetailBean.getHuodong_status().equals("1")) {
                        tvStatus.setTextColor(getColor(R.color.colorGreen));
                        tvStatus.setBackgroundColor(getColor(R.color.colorGreen_bg));
                    } else {
                        tvStatus.setTextColor(getColor(R.color.colorOrangeTwo));
                        tvStatus.setBackgroundColor(getColor(R.color.colorOrange_bg));
                    }
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                StringBuilder weekTmp = new StringBuilder();
                if (zheKouDetailBean.getPeriod_weeks() != null) {
                    for (String s : zheKouDetailBean.getPeriod_weeks()) {
                        // Stays -1 when the code is not a number, so that code is skipped. For
                        // example "3" becomes index 2 and appends the third label.
                        int tmp = -1;
                        try {
                            tmp = Integer.parseInt(s) - 1;
                        } catch (RuntimeException e) {
                        }
                        if (tmp > -1) {
                            weekTmp.append(listWeek.get(tmp)).append("、");
                        }
                    }
                    // Drops the trailing "、". For example, codes ["1","3"] build "label1、label3、",
                    // which becomes "label1、label3".
                    if (weekTmp.length() > 1) {
                        weekTmp.deleteCharAt(weekTmp.length() - 1);
                    }
                }
                if (zheKouDetailBean.getPeriod_times() != null) {
                    // The time range is appended after four spaces, even when no weekday text
                    // precedes it.
                    weekTmp.append("    ").append(zheKouDetailBean.getPeriod_times().getStime())
                            .append("~")
                            .append(zheKouDetailBean.getPeriod_times().getLtime());
                }
                holder.setText(R.id.tv_period_weeks, weekTmp.toString());

                // The text always starts with the limit prefix. "0" and "-1" select fixed strings,
                // any other value is formatted into a message, and a null quota leaves only the
                // prefix.
                String quota = getString(R.string.limitedpurchase) + "：";
                if (zheKouDetailBean.getQuota() != null) {
                    if (zheKouDetailBean.getQuota().equals("0")) {
                        quota += getString(R.string.buxiangou);

                    } else if (zheKouDetailBean.getQuota().equals("-1")) {
                        quota += getString(R.string.product_settings);
                    } else {
                        quota += getString(R.string.meijianshangpinqianjijianxiangshouyouhui, zheKouDetailBean.getQuota());
                    }
                }
                holder.setText(R.id.tv_quota_setting, quota);

                // A row's tv_add_zhekou opens ZheKouActivity with type "1" and that campaign's
                // huodong_id.
                holder.getView(R.id.tv_add_zhekou).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZheKouListActivity.this, ZheKouActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("ID", zheKouDetailBean.getHuodong_id());
                        startActivity(intent);
                    }
                });
            }
        };
        rvZhekouList.setLayoutManager(new LinearLayoutManager(this));
        rvZhekouList.setAdapter(zheKouBeanCommonAdapter);

    }

    @Override
    public void setListener() {
        // The header button opens ZheKouCreateActivity with type "0" and no campaign id.
        tvAddZhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZheKouListActivity.this, ZheKouCreateActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
    }

    /**
     * Delivered on the main thread, so getData's view updates run there. Any action other than
     * "refresh" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZheKouEventBusBean zheKouEventBusBean) {
        if (zheKouEventBusBean.getAction().equals("refresh")) {
            getData();
        }

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }

    private void getData() {
        // Requests only page 1, so at most the first page of campaigns is ever shown.
        addRequestTagList(AppApi.getInstance().zheKouListData("{\"page\":\"1\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String errCode = GsonUtil.getFieldValue(s, "error");
                // Any error code other than "0" falls through silently and leaves the current list
                // and visibility unchanged.
                if (EmptyUtils.isNotEmpty(errCode) && errCode.equals("0")) {
                    String strData = GsonUtil.getFieldValue(s, "data");
                    // An empty JSON array "[]" is exactly two characters, so it takes the empty
                    // branch and shows tvNoActivity.
                    if (EmptyUtils.isNotEmpty(strData) && strData.length() > 2) {
                        // The list is cleared before parsing. If parsing throws, the list stays
                        // empty but the RecyclerView is still made visible below.
                        dataList.clear();
                        try {
                            dataList.addAll(GsonUtil.jsonToArrayList(strData, ZheKouDetailBean.class));
                        } catch (RuntimeException e) {
                            CrashHandler.handleDataException(strData + "\\n" + strData + "\\n" + e.getMessage());
                            ToastUtil.showToastShort(R.string.data_error);
                        }

                        zheKouBeanCommonAdapter.notifyDataSetChanged();

                        rvZhekouList.setVisibility(View.VISIBLE);
                        tvNoActivity.setVisibility(View.GONE);
                    } else {
                        rvZhekouList.setVisibility(View.GONE);
                        tvNoActivity.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Only transport failures reach here; the user gets a network toast and the list
                // is left as it was.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
