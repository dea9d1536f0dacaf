/*
 * Lists saved addresses in a vertical RecyclerView and lets each row be edited, toggled as
 * default, or picked. initData fetches the list through AppApi and is called from onResume, so the
 * list refreshes each time the add/edit screen closes. dizhiList backs the adapter and is shared
 * with initData, which clears and refills it on each successful load. When the screen is started
 * with type "1", tapping a row returns that entry to the caller with result code 1 and closes the
 * screen.
 */
package com.solradex.kgshop.GongYingLian.ShouHuoDiZhi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShouHuoDIZhiActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView textCx;
    private RecyclerView rlList;
    CommonAdapter<DiZhiBean> adapter;
    /**
     * The adapter holds this same list as its data source, so it is changed in place with clear
     * and addAll rather than replaced.
     */
    private List<DiZhiBean> dizhiList = new ArrayList<>();
    /**
     * A missing "type" extra leaves this at "0".
     */
    String type = "0";
    private TextView tvAdd;

    @Override
    public void initParms(Bundle parms) {
        type = parms.getString("type", "0");
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_shouhuodizhi;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        rlList = findViewById(R.id.rl_list);
        tvAdd = findViewById(R.id.tv_add);
        rlList.setLayoutManager(new LinearLayoutManager(ShouHuoDIZhiActivity.this, RecyclerView.VERTICAL, false));
        adapter = new CommonAdapter<DiZhiBean>(ShouHuoDIZhiActivity.this, R.layout.item_dizhi, dizhiList) {
            @Override
            protected void convert(ViewHolder holder, DiZhiBean productListDTO, int position) {
                holder.setText(R.id.tv_addr, productListDTO.getAddr());
                holder.setText(R.id.tv_name, productListDTO.getContact());
                holder.setText(R.id.tv_phone, productListDTO.getMobile());
                if (productListDTO.getIs_default().equals("0")) {
                    holder.setBackgroundRes(R.id.iv_default, R.mipmap.weixianzhong_icon);
                } else {
                    holder.setBackgroundRes(R.id.iv_default, R.mipmap.xuanzhong_icon);
                }
                holder.setOnClickListener(R.id.ll_isdefault, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this entry's default flag on the server; the list then reloads.
                        updateAddress(productListDTO);
                    }
                });
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ShouHuoDIZhiActivity.this, AddShouHuoDiZhiActivity.class);
                        // Opens the form in edit mode with this bean supplying its fields.
                        i.putExtra("type", "1");
                        i.putExtra("bean", productListDTO);
                        startActivity(i);
                    }
                });
                holder.setOnClickListener(R.id.ll_bg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap does something only in selection mode; otherwise it is
                        // ignored.
                        if (type.equals("1")) {
                            Intent i = new Intent();
                            i.putExtra("bean", productListDTO);
                            // The caller reads result code 1 and the bean under the "bean" extra.
                            setResult(1, i);
                            finish();
                        }

                    }
                });
            }
        };
        rlList.setAdapter(adapter);
    }

    /**
     * Re-sends the entry's current contact, mobile and addr with the opposite is_default ("0"
     * becomes "1", any other value becomes "0"), plus addr_id and the same fixed "type" of "0" the
     * form's edit request uses. A successful reply reloads the whole list, so every row's icon
     * reflects the server's state, including any other entry whose flag changed.
     */
    void updateAddress(DiZhiBean dizhi) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contact", dizhi.getContact());
        map.put("mobile", dizhi.getMobile());
        map.put("addr", dizhi.getAddr());
        String is_default;
        if (dizhi.getIs_default().equals("0")) {
            is_default = "1";
        } else {
            is_default = "0";
        }
        map.put("addr_id", dizhi.getAddr_id());
        map.put("is_default", is_default);
        map.put("type", "0");
        String mapjson = GsonUtil.parseMapToJson(map);
        AppApi.getInstance().getEditDiZhi(mapjson, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d(TAG, "onSuccess: " + GsonUtil.getFieldValue(s, "message"));
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        initData();
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness(Context context) {

    }

    @Override
    public void setListener() {
        initBackBtn();
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShouHuoDIZhiActivity.this, AddShouHuoDiZhiActivity.class);
                // Add mode, so no bean extra is passed.
                i.putExtra("type", "0");
                startActivity(i);
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the return from the add/edit screen, which closes itself after a
        // successful save.
        initData();
    }

    void initData() {
        showProgressDialog();
        // Sends an empty request body. The response nests the rows under data.items, with their
        // count in data.total_count.
        AppApi.getInstance().getDiZhiGYL("", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)) {
                    if (error.equals("0")) {
                        String data = GsonUtil.getFieldValue(s, "data");
                        String items = GsonUtil.getFieldValue(data, "items");
                        String total_count = GsonUtil.getFieldValue(data, "total_count");
                        dizhiList.clear();
                        // A count of "0" skips parsing items and leaves the list empty after the
                        // clear.
                        if (!total_count.equals("0")) {
                            dizhiList.addAll(GsonUtil.jsonToArrayList(items, DiZhiBean.class));
                        }
                        // Runs after both the clear and the refill, so an emptied list also
                        // redraws.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }


}
