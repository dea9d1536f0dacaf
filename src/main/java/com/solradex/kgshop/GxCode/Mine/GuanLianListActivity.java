/*
 * Lists the branch store records returned by fendianList in a RecyclerView, with an add button
 * that opens GuanLianActivity and a delete icon on each row. The adapter is built once in
 * doBusiness over fendianList, and every later change mutates that same list in place and then
 * refreshes the adapter. The list is reloaded in onResume, so it is fetched when the screen first
 * appears and again after returning from the add screen.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Fendian;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GuanLianListActivity extends BaseActivity {

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_guanlian_list;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GuanLianActivity.class);
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * The adapter holds this exact list object, so the list must be cleared and refilled rather
     * than replaced, or the adapter would keep showing the old one.
     */
    List<Fendian> fendianList = new ArrayList<>();

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        rv_shop.setLayoutManager(new LinearLayoutManager(this));
        // Rows use ui_guanlian_listitem, and each row shows the title and mobile of the record's
        // nested shop.
        commonAdapter = new CommonAdapter<Fendian>(this, R.layout.ui_guanlian_listitem, fendianList) {
            @Override
            protected void convert(ViewHolder holder, Fendian results, int position) {
                // Both texts are set only when the row has a shop object; without one, the row's
                // text views are left as they were.
                if (EmptyUtils.isNotEmpty(results.getShop())) {
                    holder.setText(R.id.tv_name, results.getShop().getTitle());
                }
                if (EmptyUtils.isNotEmpty(results.getShop())) {
                    holder.setText(R.id.tv_mobile, results.getShop().getMobile());
                }

                // Delete sends the row's branch_id to cancelGuanlian and removes the row only
                // after the server replies with error "0"; any other reply leaves the list
                // untouched and shows the message.
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //删除
                        String s = AppApi.getInstance().cancelGuanlian("{\"branch_id\": \"" + results.getBranch_id() + "\"}", new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String error = GsonUtil.getFieldValue(s, "error");
                                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                    // The row is removed by its item rather than by the position
                                    // captured at bind time; the full refresh afterwards rebinds
                                    // every row.
                                    fendianList.remove(results);
                                    notifyDataSetChanged();
                                } else {
                                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                ToastUtil.showToastLong(KeyParams.NotWork);
                                dismissProgressDialog();
                            }
                        });
                        addRequestTagList(s);
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_shop.setAdapter(commonAdapter);
    }

    /**
     * Created in doBusiness; getShop's success path calls it, so doBusiness must have run before
     * the first list response arrives.
     */
    CommonAdapter<Fendian> commonAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        getShop();
    }

    public void getShop() {
        String s = AppApi.getInstance().fendianList(new StringCallback() {
            @Override
            public void onSuccess(String s1, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s1, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The records sit under data.items in the reply, and each one is parsed into a
                    // Fendian.
                    String data = GsonUtil.getFieldValue(s1, "data");
                    String items = GsonUtil.getFieldValue(data, "items");
                    // A reply with zero items empties the list.
                    fendianList.clear();
                    fendianList.addAll(GsonUtil.jsonToArrayList(items, Fendian.class));
                    commonAdapter.notifyDataSetChanged();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s1, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s1, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(s);
    }

    LinearLayout ll_add;
    RecyclerView rv_shop;
}
