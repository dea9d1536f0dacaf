/*
 * Shows a list of JiShiBean rows fetched from the server, lets the user tick any number of them,
 * and returns the ticked ones to the caller as JSON. jishiList backs the adapter built in
 * doBusiness, while jishiseleteList follows each bean's selected flag as rows are tapped. Every
 * onResume reloads through initdata, whose success handler refills jishiList and notifies
 * orderCommonAdapter, so the adapter must already exist by then. Tapping text_xz puts the current
 * selection into the "json" extra with RESULT_OK and finishes.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.DaoJia.DJShop.DJJiShi.JiShiBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddJiShiActivity extends BaseActivity {
    RecyclerView rl_view;
    TextView  text_xz;
    CommonAdapter<JiShiBean> orderCommonAdapter;
    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place rather than
     * reassigned, which keeps the RecyclerView in step.
     */
    List<JiShiBean> jishiList = new ArrayList<>();
/**
 * A bean is added only when its flag goes from unselected to selected and removed on the way back,
 * so entries keep tap order and one tap never adds a bean twice.
 */
List<JiShiBean> jishiseleteList = new ArrayList<>();
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)) {
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_jishi_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        text_xz.setText(getString(R.string.queding));
    }

    @Override
    public void setListener() {
        initBackBtn();
        text_xz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is sent as it stands; nothing here requires at least one row to be
                // ticked.
                String json = GsonUtil.parseListToJson(jishiseleteList);
                Intent intent = new Intent();
                intent.putExtra("json",json);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        rl_view.setLayoutManager(new LinearLayoutManager(this));
        orderCommonAdapter = new CommonAdapter<JiShiBean>(this, R.layout.ui_add_jishi_item, jishiList) {
            @Override
            protected void convert(ViewHolder holder, JiShiBean results, int position) {
                holder.setText(R.id.tv_zhicheng,results.getName());
                holder.setText(R.id.tv_pingjia,results.getDescription());
                holder.setText(R.id.tv_jianjie,results.getIntro());
                GlideLoadUtils.getInstance().glideLoad(AddJiShiActivity.this,results.getAvatar(),(ImageView) holder.getView(R.id.iv_head));
                // The icon is picked from the bean's flag on every bind, so a recycled holder
                // always shows the state of the bean now in that row.
                if (results.isSelected()){
                    holder.setImageDrawable(R.id.iv_xuanzhong,getDrawable(R.mipmap.icon_common_checked));
                }else{
                    holder.setImageDrawable(R.id.iv_xuanzhong,getDrawable(R.mipmap.icon_common_check));
                }
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The branch reads the old flag before it is flipped below: an unselected
                        // bean is added to the list and then marked selected, a selected one is
                        // removed and then unmarked.
                        if(results.isSelected()){
                            jishiseleteList.remove(results);
                        }else{
                            jishiseleteList.add(results);
                        }
                        results.setSelected(!results.isSelected());
                        // A full refresh redraws the tapped row's check icon along with every
                        // other row.
                        notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Ids are the row index, so they do not follow a bean if the list order changes.
                return position;
            }
        };
        rl_view.setAdapter(orderCommonAdapter);
    }
    @Override
    public void widgetClick(View v) {
    }

    // 页面恢复显示的操作
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which replaces jishiList with fresh beans and clears
        // jishiseleteList so it stays in step with the rows shown.
        initdata();
    }
    public void initdata(){
        addRequestTagList(AppApi.getInstance().djJSlist( "",new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                // A missing error field or any value other than "0" only shows the server message;
                // the current rows and selection stay as they were.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    final String data = GsonUtil.getFieldValue(body, "data");
                    // An empty data field leaves both the list and the selection untouched.
                    if (EmptyUtils.isNotEmpty(data)) {
                        String items = GsonUtil.getFieldValue(data, "items");
                        jishiList.clear();
                        jishiseleteList.clear();
                        jishiList.addAll(GsonUtil.jsonToArrayList(items, JiShiBean.class));
                        orderCommonAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }
        }));
    }

}
