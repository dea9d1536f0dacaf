/*
 * Shows the shop's list of full-reduction promotions and opens the editor for new or existing
 * ones. initView builds a two-level RecyclerView adapter over dataList, where each promotion row
 * holds its own nested list of amount rules. getData fetches page one from AppApi, refills
 * dataList and switches between the list and the no-activity text. getData needs the adapter and
 * views that initView sets up. A ManJianEventBusBean with action "refresh", delivered on the main
 * thread, starts the same fetch, so changes made in ManActivity can show up here.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ManJian;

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
import com.solradex.kgshop.eventbus.bean.ManJianEventBusBean;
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
 * 描述：满减活动列表页面
 */

public class ManListActivity extends BaseActivity
{
    /**
     * Backing list shared by the outer adapter and getData; it is cleared and refilled in place,
     * so the adapter keeps the same reference.
     */
    private List<ManJianDetailBean> dataList = new ArrayList<>();
    /**
     * Seven weekday labels read from string resources in initParms.
     */
    List<String> listWeek = null;

    @BindView(R.id.tv_activity_title)
    public TextView tvActivityTitle;
    CommonAdapter<ManJianDetailBean> zheKouBeanCommonAdapter;
    @BindView(R.id.tv_add_zhekou)
    public TextView tvAddZhekou;
    @BindView(R.id.tv_no_activity)
    public TextView tvNoActivity;
    @BindView(R.id.rv_zhekou_list)
    public RecyclerView rvZhekouList;

    @Override
    public int bindLayout()
    {
        return R.layout.activity_common_activity_list;
    }

    @Override
    public void initParms(Bundle parms)
    {
        listWeek = Arrays.asList(getString(R.string.week1), getString(R.string.week2),
                getString(R.string.week3), getString(R.string.week4), getString(R.string.week5),
                getString(R.string.week6), getString(R.string.week7));
    }

    @Override
    public View bindView()
    {
        return null;
    }

    @Override
    public void widgetClick(View view)
    {

    }

    @Override
    public void initView()
    {
        initBackBtn();
        tvActivityTitle.setText(R.string.manjian1);
        // Each outer row binds one promotion: its start and end times joined by "~", a coloured
        // status tag, and a nested list of its rules.
        zheKouBeanCommonAdapter = new CommonAdapter<ManJianDetailBean>(ManListActivity.this, R.layout.ui_huodong_manjian_item, dataList)
        {
            @Override
            protected void convert(ViewHolder holder, ManJianDetailBean bean, int position)
            {
                // Kept final so the click listener below reads the bean of this row.
                final ManJianDetailBean singleBean = bean;
                holder.setText(R.id.tv_date_time, bean.getStime() + "~" + bean.getLtime());
                TextView tvStatus = holder.getView(R.id.tv_status);
                // The status tag only appears when huodong_status is present; "1" gets green
                // colours and any other value orange, while the label text comes from getStatus.
                if (bean.getHuodong_status() != null)
                {
                    tvStatus.setText(bean.getStatus());
                    tvStatus.setVisibility(View.VISIBLE);
                    if (bean.getHuodong_status().equals("1"))
                    {
                        tvStatus.setTextColor(getColor(R.color.colorGreen));
                        tvStatus.setBackgroundColor(getColor(R.color.colorGreen_bg));
                    }
                    else
                    {
                        tvStatus.setTextColor(getColor(R.color.colorOrangeTwo));
                        tvStatus.setBackgroundColor(getColor(R.color.colorOrange_bg));
                    }
                }
                else
                {
                    tvStatus.setVisibility(View.GONE);
                }
                // The nested list is only built when the promotion has at least one rule; each
                // rule row shows order_amount and coupon_amount on its first line, and shop_amount
                // and roof_amount on its second.
                if (bean.getConfig() != null && !bean.getConfig().isEmpty())
                {
                    RecyclerView recyclerView = holder.getView(R.id.rv_content);
                    recyclerView.setLayoutManager(new LinearLayoutManager(ManListActivity.this));
                    recyclerView.setAdapter(new CommonAdapter<ManJianConfigBean>(ManListActivity.this, R.layout.ui_huodong_manjian_config_item, bean.getConfig())
                    {
                        @Override
                        protected void convert(ViewHolder holder, ManJianConfigBean bean, int position)
                        {
                            StringBuilder strConetent = new StringBuilder();
                            String str1 = getString(R.string.man_n_jian, bean.getOrder_amount(), bean.getCoupon_amount());
                            strConetent.append(getString(R.string.shop_n_platform, bean.getShop_amount(), bean.getRoof_amount()));

                            holder.setText(R.id.tv_content_one,""+str1);
                            holder.setText(R.id.tv_content_two, strConetent.toString());
                        }
                    });
                }
                // The row button opens ManActivity in edit mode, passing type "1" and the
                // promotion's huodong_id under "ID".
                holder.getView(R.id.tv_add_zhekou).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        //编辑
                        Intent intent = new Intent(ManListActivity.this, ManActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("ID", singleBean.getHuodong_id());
                        startActivity(intent);
                    }
                });

            }
        };
        rvZhekouList.setLayoutManager(new LinearLayoutManager(ManListActivity.this));
        rvZhekouList.setAdapter(zheKouBeanCommonAdapter);
    }

    @Override
    public void setListener()
    {
        // The header button opens ManActivity with type "0" and no ID, for a new promotion.
        tvAddZhekou.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //新增
                Intent intent = new Intent(ManListActivity.this, ManActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ManJianEventBusBean singleBean)
    {
        // Only the "refresh" action reloads; any other action is ignored.
        if (singleBean.getAction().equals("refresh"))
        {
            getData();
        }
    }

    @Override
    public void doBusiness(Context mContext)
    {
        getData();
    }

    private void getData()
    {
        // Only the first page is requested, and the returned request handle is passed to
        // addRequestTagList.
        addRequestTagList(AppApi.getInstance().manjianListData("{\"page\":\"1\"}", new StringCallback()
        {
            @Override
            public void onSuccess(String s, Call call, Response response)
            {
                String err = GsonUtil.getFieldValue(s, "error");
                // Anything other than error "0", including a missing field, leaves the current
                // list and its visibility unchanged.
                if (EmptyUtils.isNotEmpty(err) && err.equals("0"))
                {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // A length above 2 filters out an empty array: for data "[]" the length is
                    // exactly 2, so the no-activity text is shown instead of the list.
                    if (EmptyUtils.isNotEmpty(data)&&data.length()>2)
                    {
                        // The list is cleared before parsing, so a parse failure leaves it empty;
                        // after the error toast that empty list is still made visible below.
                        dataList.clear();
                        try
                        {
                            dataList.addAll(GsonUtil.jsonToArrayList(data, ManJianDetailBean.class));
                        }
                        catch (RuntimeException e)
                        {
                            CrashHandler.handleDataException(data+"\\n"+data+"\\n"+e.getMessage());
                            ToastUtil.showToastShort(R.string.data_error);
                        }
                        zheKouBeanCommonAdapter.notifyDataSetChanged();
                        rvZhekouList.setVisibility(View.VISIBLE);
                        tvNoActivity.setVisibility(View.GONE);
                    }
                    else
                    {
                        rvZhekouList.setVisibility(View.GONE);
                        tvNoActivity.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                super.onError(call, response, e);
                // A network failure keeps the previous list on screen and only shows a long toast.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
}
