/*
 * Confirms a supply-chain order before it is created and paid. The product JSON passed in as
 * "list" is sent to getQueRenList, and the reply fills the delivery address, totals, freight, item
 * counts, pay price and product list. Products show collapsed to the first two, and llZhedie
 * switches between that view and the full list by refilling the list the adapter holds. The
 * delivery address comes from the first server address or from ShouHuoDIZhiActivity through
 * onActivityResult, and both land in productListDTO. Tapping pay copies the original JSON, adds
 * that address id, calls getOrderCreate and hands the new order to PayOrderActivity.
 */
package com.solradex.kgshop.GongYingLian.QueRenDingDan;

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
import com.solradex.kgshop.GongYingLian.PayGYL.PayOrderActivity;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.DiZhiBean;
import com.solradex.kgshop.GongYingLian.ShouHuoDiZhi.ShouHuoDIZhiActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class QueRenDingDanActivity extends BaseActivity {

    String data="";//商品数组

    private TextView tvCurrency,tvCurrency1,tvCurrency2,tvCurrency3;

    private ImageView tvFanhui;
    private LinearLayout llAddDizhi;
    private TextView tvEditAddress;
    private TextView tvAddress;
    private TextView tvName;
    private TextView tvPhone;
    private RecyclerView rlShangpin;
    private LinearLayout llZhedie;
    private ImageView ivZhedie;
    private TextView tvZhedie;
    private TextView tvShangpinzonge;
    private TextView tvPeisongfei;
    private TextView tvShangpinNum;
    private TextView tvHejiPrice;
    private TextView tvZhifuMoney;
    private LinearLayout llZhifu,ll_edit_address;


    /**
     * Parsed confirmation reply. It stays null until getQueRenList succeeds, and the pay button
     * refuses to act while it is null.
     */
    QueRenDingDanBean dataBean;

    int zhedie=0;//是否折叠

    @Override
    public void initParms(Bundle parms) {
        // Without extras, data stays "" and no confirmation request is sent, so the page stays
        // empty.
        if(EmptyUtils.isNotEmpty(parms)){
            data=parms.getString("list");
            initdata(data);
        }
    }

    /**
     * Shows the progress dialog, then calls getQueRenList with the raw product JSON. The dialog is
     * dismissed in both callbacks, but views are filled only when error is "0".
     */
    void initdata(String list){
        showProgressDialog();
        AppApi.getInstance().getQueRenList(list, new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                dismissProgressDialog();
                String error=GsonUtil.getFieldValue(body,"error");
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data=GsonUtil.getFieldValue(body,"data");
                    dataBean=GsonUtil.parseJsonToBean(data,QueRenDingDanBean.class);
                    
                    // A null or empty address list shows the add-address row and hides the filled
                    // address block, leaving productListDTO's addr_id unset so paying asks for an
                    // address.
                    if(dataBean.getAddr_list()==null||dataBean.getAddr_list().size()==0){
                        llAddDizhi.setVisibility(View.VISIBLE);
                        ll_edit_address.setVisibility(View.GONE);
                    }else {
                        llAddDizhi.setVisibility(View.GONE);
                        ll_edit_address.setVisibility(View.VISIBLE);

                        // The first server address becomes the default delivery address, and its
                        // addr_id is the one later sent to getOrderCreate unless the user picks
                        // another.
                        productListDTO.setAddr(dataBean.getAddr_list().get(0).getAddr());
                        productListDTO.setContact(dataBean.getAddr_list().get(0).getContact());
                        productListDTO.setAddr_id(dataBean.getAddr_list().get(0).getAddr_id());
                        productListDTO.setMobile(dataBean.getAddr_list().get(0).getMobile());
                        productListDTO.setAddr(dataBean.getAddr_list().get(0).getAddr());

                        tvAddress.setText(productListDTO.getAddr());
                        tvName.setText(productListDTO.getContact());
                        tvPhone.setText(productListDTO.getMobile());
                    }
                    tvShangpinzonge.setText(dataBean.getTotal_amount());
                    tvPeisongfei.setText(dataBean.getFreight_amount());
                    // Builds the count line from the product kind count and total piece count
                    // placed between localized strings.
                    tvShangpinNum.setText(getString(R.string.gong) + dataBean.getProduct_kind_num() + getString(R.string.zhongshangpin) + dataBean.getProduct_total_num()+getString(R.string.jian));
                    tvHejiPrice.setText(dataBean.getPay_price());
                    tvZhifuMoney.setText(dataBean.getPay_price());

                    ivZhedie.setBackground(QueRenDingDanActivity.this.getDrawable(R.mipmap.zhankai_icon));
                    tvZhedie.setText(getString(R.string.zhankai));

                    // dingdanList always keeps every product, so the expand toggle can rebuild the
                    // visible list from it.
                    dingdanList.clear();
                    dingdanList.addAll(dataBean.getProduct_list());

                    // Loop bound is min(size, 2): with 5 products the first 2 are shown, with 1
                    // product just that one.
                    for (int i = 0; i <(dingdanList.size()<2?dingdanList.size():2); i++) {
                        zhanshidingdanList.add(dingdanList.get(i));
                    }

                    rlShangpin.setLayoutManager(new LinearLayoutManager(QueRenDingDanActivity.this,RecyclerView.VERTICAL,false));
                    // The adapter is handed zhanshidingdanList itself, so the toggle changes that
                    // same list and only needs notifyDataSetChanged.
                    dingdanAdatpter=new CommonAdapter<QueRenDingDanBean.ProductListDTO>(QueRenDingDanActivity.this,R.layout.item_querendingdan,zhanshidingdanList) {
                        @Override
                        protected void convert(ViewHolder holder, QueRenDingDanBean.ProductListDTO productListDTO, int position) {
                            GlideLoadUtils.getInstance().glideLoad(QueRenDingDanActivity.this,productListDTO.getProduct_photo(),holder.getView(R.id.iv_head));
                            holder.setText(R.id.tv_title,productListDTO.getProduct_name());
                            holder.setText(R.id.tv_currency,getCurrency());
                            // A null or empty spec name clears the spec text and hides its label,
                            // so products without a spec show no empty row.
                            if(productListDTO.getSpec_name()==null||productListDTO.getSpec_name().equals("")){
                                holder.setText(R.id.tv_guige,"");
                                holder.setVisible(R.id.tv_guige_title,false);
                            }else {
                                holder.setText(R.id.tv_guige,productListDTO.getSpec_name());
                                holder.setVisible(R.id.tv_guige_title,true);
                            }
                            holder.setText(R.id.tv_price,productListDTO.getProduct_price());
                            // Quantity is shown with an "X" prefix, e.g. 3 becomes "X3".
                            holder.setText(R.id.tv_shuliang,"X"+productListDTO.getProduct_number());

                        }
                    };
                    rlShangpin.setAdapter(dingdanAdatpter);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Currently chosen delivery address. The first server address is copied into it, a picked
     * address replaces the whole object, and its addr_id decides whether paying is allowed.
     */
    DiZhiBean productListDTO=new DiZhiBean();
    CommonAdapter<QueRenDingDanBean.ProductListDTO> dingdanAdatpter;

    /**
     * Full product list from the last successful confirmation reply.
     */
    private List<QueRenDingDanBean.ProductListDTO> dingdanList=new ArrayList<>();
    /**
     * Products the RecyclerView shows: either the first two of dingdanList or all of them,
     * depending on zhedie.
     */
    private List<QueRenDingDanBean.ProductListDTO> zhanshidingdanList=new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.ui_querendingdan;
    }

    @Override
    public void initView() {

        tvCurrency=findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());

        tvCurrency1=findViewById(R.id.tv_currency1);
        tvCurrency1.setText(getCurrency());

        tvCurrency2=findViewById(R.id.tv_currency2);
        tvCurrency2.setText(getCurrency());

        tvCurrency3=findViewById(R.id.tv_currency3);
        tvCurrency3.setText(getCurrency());

        tvFanhui = findViewById(R.id.tv_fanhui);
        llAddDizhi = findViewById(R.id.ll_add_dizhi);
        tvEditAddress = findViewById(R.id.tv_edit_address);
        tvAddress = findViewById(R.id.tv_address);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        rlShangpin = findViewById(R.id.rl_shangpin);
        llZhedie = findViewById(R.id.ll_zhedie);
        ivZhedie = findViewById(R.id.iv_zhedie);
        tvZhedie = findViewById(R.id.tv_zhedie);
        tvShangpinzonge = findViewById(R.id.tv_shangpinzonge);
        tvPeisongfei = findViewById(R.id.tv_peisongfei);
        tvShangpinNum = findViewById(R.id.tv_shangpin_num);
        tvHejiPrice = findViewById(R.id.tv_heji_price);
        tvZhifuMoney = findViewById(R.id.tv_zhifu_money);
        llZhifu = findViewById(R.id.ll_zhifu);
        ll_edit_address=findViewById(R.id.ll_edit_address);
    }

    @Override
    public void setListener() {
        tvFanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        llAddDizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QueRenDingDanActivity.this, ShouHuoDIZhiActivity.class);
                intent.putExtra("type", "1");
                // Request code 99 is the only one onActivityResult handles, and
                // ShouHuoDIZhiActivity must return result code 1 for the choice to be used.
                startActivityForResult(intent, 99);
            }
        });

        tvEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(QueRenDingDanActivity.this, ShouHuoDIZhiActivity.class);
                intent.putExtra("type", "1");
                // Same request as the add-address row, so picking or editing an address both end
                // in onActivityResult with code 99.
                startActivityForResult(intent, 99);
            }
        });

        llZhedie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the confirmation request succeeds there is no adapter and no list, so the
                // toggle does nothing.
                if(dingdanAdatpter==null){
                    return;
                }
                // zhedie 1 means expanded: collapse back to the first min(size, 2) products and
                // set the label to the expand text.
                if(zhedie!=0){
                    ivZhedie.setBackground(QueRenDingDanActivity.this.getDrawable(R.mipmap.shouqi_icon));
                    tvZhedie.setText(QueRenDingDanActivity.this.getString(R.string.zhankai));
                    zhedie=0;
                    zhanshidingdanList.clear();
                    for (int i = 0; i <(dingdanList.size()<2?dingdanList.size():2); i++) {
                        zhanshidingdanList.add(dingdanList.get(i));
                    }
                }else {
                    // zhedie 0 means collapsed: show every product and set the label to the
                    // collapse text.
                    zhedie=1;
                    ivZhedie.setBackground(QueRenDingDanActivity.this.getDrawable(R.mipmap.zhankai_icon));
                    tvZhedie.setText(QueRenDingDanActivity.this.getString(R.string.shouqi));
                    zhanshidingdanList.clear();
                    zhanshidingdanList.addAll(dingdanList);
                }
                // Refreshes from the changed zhanshidingdanList, which the adapter shares.
                dingdanAdatpter.notifyDataSetChanged();
            }
        });

        llZhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Paying needs both a confirmation reply and an address id; without them only a
                // toast asks the user to choose an address.
                if(dataBean==null||productListDTO.getAddr_id()==null){
                    ToastUtil.showToastLong(QueRenDingDanActivity.this.getString(R.string.qingxuanzhedizhi));
                }else {
                    Map map=new HashMap<>();
                    // The request keeps every field of the original product JSON from the extras,
                    // with addr_id added or replaced.
                    map=GsonUtil.parseJsonToMap(data);
                    map.put("addr_id",productListDTO.getAddr_id());
                    String ds=GsonUtil.parseMapToJson(map);
                    AppApi.getInstance().getOrderCreate(ds, new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(body,"error");
                            if(EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                                String data=GsonUtil.getFieldValue(body,"data");
                                Intent intent=new Intent(QueRenDingDanActivity.this,PayOrderActivity.class);
                                intent.putExtra("order_id",GsonUtil.getFieldValue(data,"order_id"));
                                // pay_expire is parsed to an int before it is passed on, so a
                                // missing or non-numeric value throws here.
                                intent.putExtra("pay_expire",Integer.parseInt(GsonUtil.getFieldValue(data,"pay_expire")));
                                intent.putExtra("amount",GsonUtil.getFieldValue(data,"amount"));
                                // rukou "1" is passed to PayOrderActivity along with the new
                                // order's id, expiry and amount.
                                intent.putExtra("rukou","1");
                                startActivity(intent);
                                // The confirmation screen closes once the order exists, so going
                                // back from payment does not reach it again.
                                finish();
                            }else {
                                // When creation fails the screen stays open with the server
                                // message, so the user can retry.
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(body,"message"));
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 with result code 1 is handled; a cancelled or other result keeps the
        // current address.
        if (resultCode == 1 && requestCode == 99) {
            // The whole address object is replaced by the returned "bean", so its addr_id is what
            // the pay button sends next.
            productListDTO = (DiZhiBean) data.getSerializableExtra("bean");
            llAddDizhi.setVisibility(View.GONE);
            ll_edit_address.setVisibility(View.VISIBLE);
            tvAddress.setText(productListDTO.getAddr());
            tvName.setText(productListDTO.getContact());
            tvPhone.setText(productListDTO.getMobile());
        }
    }
}
