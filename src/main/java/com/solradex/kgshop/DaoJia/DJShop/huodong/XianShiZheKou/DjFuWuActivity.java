/*
 * Lists services fetched from daojiafuwuliebiao, lets the user tick some, and returns the ticked
 * ones to the caller as JSON. doBusiness builds the RecyclerView adapter over productList, and
 * each onResume calls getData, which refetches the list and rebuilds productList_s so ticks
 * survive a reload, including a return from the edit screen opened by tv_bianji. Row check clicks
 * flip a bean's selected flag between "1" and "0" and keep productList_s in step, and text_qd
 * sends productList_s back with result code 2 under the "shangpin" extra. getData depends on
 * foodAdapter already existing.
 */
package com.solradex.kgshop.DaoJia.DJShop.huodong.XianShiZheKou;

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
import com.solradex.kgshop.DaoJia.FuWuGuanLi.AddFuWuActivity;
import com.solradex.kgshop.DaoJia.FuWuGuanLi.FuWuBean;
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

public class DjFuWuActivity extends BaseActivity {

    LinearLayout ll_empty;

    RecyclerView rv_food;

    TextView text_qd;

    CommonAdapter<FuWuBean> foodAdapter;
    /**
     * The adapter holds this same list object, so getData clears and refills it in place rather
     * than replacing it.
     */
    List<FuWuBean> productList = new ArrayList<FuWuBean>();//服务商品
    /**
     * Holds the same bean objects as productList, in tick order; a reload swaps in the new beans
     * with matching service ids.
     */
    List<FuWuBean> productList_s = new ArrayList<FuWuBean>();//选中服务商品

    @Override
    public int bindLayout() {
        return R.layout.ui_fuwu;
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


    }

    @Override
    public void setListener() {
        initBackBtn();
        text_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is serialized in tick order; with nothing ticked an empty list is
                // serialized.
                Intent intent = new Intent();
                intent.putExtra("shangpin", GsonUtil.parseBeanToJson(productList_s));
                setResult(2, intent);
                finish();
            }
        });

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

        initBackBtn();
        initProduct();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    public void initProduct() {
        rv_food.setLayoutManager(new LinearLayoutManager(this));
        foodAdapter = new CommonAdapter<FuWuBean>(this, R.layout.ui_fuwu_youhui_item, productList) {
            @Override
            protected void convert(ViewHolder holder, final FuWuBean results, final int position) {
                holder.setText(R.id.tv_name, results.getTitle());
                holder.setText(R.id.tv_price, results.getPrice());
                // closed "0" picks the R.string.tingyong label and any other value picks
                // R.string.qiyong.
                if (results.getClosed().equals("0")) {
                    holder.setText(R.id.tv_state, getString(R.string.tingyong));
                } else {
                    holder.setText(R.id.tv_state, getString(R.string.qiyong));
                }
                GlideLoadUtils.getInstance().glideLoad(DjFuWuActivity.this, results.getLogo(), holder.<ImageView>getView(R.id.iv_img));
                // The icon is drawn from the bean's own selected flag, so a recycled row shows the
                // state of whichever bean it is now bound to.
                if ("1".equals(results.getSelected())) {
                    holder.setImageDrawable(R.id.iv_check, getDrawable(R.mipmap.icon_common_checked));
                } else {
                    holder.setImageDrawable(R.id.iv_check, getDrawable(R.mipmap.icon_common_check));
                }
                // Opens the edit screen with this row's service id; the onResume refetch on return
                // picks up any change.
                holder.setOnClickListener(R.id.tv_bianji, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DjFuWuActivity.this, AddFuWuActivity.class);
                        intent.putExtra("fuwuID", results.getServe_id());
                        startActivity(intent);
                    }
                });
                // Listeners are re-registered on every bind and capture the bean now bound, so a
                // tap toggles that bean. Removing by object works because productList_s holds the
                // very beans in productList.
                holder.setOnClickListener(R.id.iv_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (results.getSelected().equals("1")) {
                            productList_s.remove(results);
                            results.setSelected("0");
                            holder.setImageDrawable(R.id.iv_check, getDrawable(R.mipmap.icon_common_check));
                        } else {
                            results.setSelected("1");
                            productList_s.add(results);
                            holder.setImageDrawable(R.id.iv_check, getDrawable(R.mipmap.icon_common_checked));
                        }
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

        rv_food.setAdapter(foodAdapter);

    }


    public void getData() {
        // The dialog is dismissed in the success callback whatever error holds, and in onError.
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().daojiafuwuliebiao(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        // On any error value other than "0" both lists keep their previous
                        // contents.
                        if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                            String data = GsonUtil.getFieldValue(s, "data");
                            String items = GsonUtil.getFieldValue(data, "items");


                            productList.clear();
                            productList.addAll(GsonUtil.jsonToArrayList(items, FuWuBean.class));
                            // Old selections point at beans from the previous response, so each is
                            // matched by serve_id against the new beans; every new bean with that
                            // id is marked "1" and kept, in the order of the old selections, and
                            // selections whose id is gone drop out. Example: ticked ids 7 then 3,
                            // new list 3, 5, 7 gives productList_s 7, 3.
                            List<FuWuBean> kept = new ArrayList<FuWuBean>();
                            for (FuWuBean old : productList_s) {
                                for (FuWuBean bean : productList) {
                                    if (String.valueOf(bean.getServe_id()).equals(String.valueOf(old.getServe_id()))) {
                                        bean.setSelected("1");
                                        kept.add(bean);
                                    }
                                }
                            }
                            productList_s.clear();
                            productList_s.addAll(kept);
                            foodAdapter.notifyDataSetChanged();
                            // ll_empty is hidden on every successful load, whatever the item
                            // count.
                            ll_empty.setVisibility(View.GONE);
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();

                    }
                }
        ));


    }


}
