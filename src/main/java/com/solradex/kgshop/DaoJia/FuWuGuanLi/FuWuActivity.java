/*
 * Lists the shop's services from the server in a RecyclerView, each row showing a title, price,
 * status text, logo and an edit action. initProduct, run from doBusiness, builds the adapter over
 * productList, and getData, run on every resume, refills productList in place and notifies the
 * adapter. text_qd opens AddFuWuActivity with no extra to create a service, while a row's edit
 * action opens it with the row's serve id under "fuwuID". Because getData runs on resume, the list
 * reloads when that screen closes.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务列表
 */
public class FuWuActivity extends BaseActivity {
    LinearLayout ll_empty;
    RecyclerView  rv_food;
    TextView  text_qd;
    CommonAdapter<FuWuBean> foodAdapter;
    /**
     * foodAdapter holds this list by reference, so getData clears and refills it rather than
     * replacing it.
     */
    List<FuWuBean> productList = new ArrayList<>();
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.ui_fuwu;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        text_qd.setText(getString(R.string.xinzeng));
    }

    @Override
    public void setListener() {
        initBackBtn();
        text_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FuWuActivity.this,AddFuWuActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        initProduct();
    }

    @Override
    public void widgetClick(View v) {

    }
    // 页面恢复显示的操作
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
    public void initProduct() {
        rv_food.setLayoutManager(new LinearLayoutManager(this));
        foodAdapter = new CommonAdapter<FuWuBean>(this, R.layout.ui_fuwu_item, productList) {
            @Override
            protected void convert(ViewHolder holder, FuWuBean results, int position) {
                holder.setText(R.id.tv_name,results.getTitle());
                holder.setText(R.id.tv_price,results.getPrice());
                // A closed value of exactly "0" shows the tingyong string; any other value shows
                // the qiyong string.
                holder.setText(R.id.tv_state,results.getClosed().equals("0")?getString(R.string.tingyong):getString(R.string.qiyong));
               GlideLoadUtils.getInstance().glideLoad(FuWuActivity.this,results.getLogo(),(ImageView) holder.getView(R.id.iv_img));
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(FuWuActivity.this,AddFuWuActivity.class);
                        intent.putExtra("fuwuID",results.getServe_id());
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }

            @Override
            public long getItemId(int position) {
                // Ids follow the row index rather than the service id.
                return position;
            }
        };
        rv_food.setAdapter(foodAdapter);
    }
    public void getData() {
        // The dialog shown before each request is dismissed in onSuccess, whatever the error field
        // holds, and in onError, so every completed request closes it.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().daojiafuwuliebiao( new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    final String data = GsonUtil.getFieldValue(body, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    productList.clear();
                    productList.addAll(GsonUtil.jsonToArrayList(items, FuWuBean.class));
                    foodAdapter.notifyDataSetChanged();
                    // ll_empty is hidden after any successful load, even one that returns no
                    // items; a failed response leaves its visibility unchanged.
                    ll_empty.setVisibility(View.GONE);
                }
                dismissProgressDialog();
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        }));
    }
}
