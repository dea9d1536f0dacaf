/*
 * Loads one order's details and lets staff confirm its verification. initParms reads a
 * spend_number or an order_id from the launch bundle. doBusiness builds the list adapters and then
 * calls initdata, which fetches details by spend_number (preferred) or by order_id. setdetailData
 * parses the reply into verificationDetailBean and fills goodsList, linkmanList and the text
 * views. Confirming in the dialog runs setHeXiao, and any successful HTTP reply to it opens
 * VerificationResultActivity and closes this page.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class VerificationDetailActivity extends BaseActivity {

    /**
     * Filled in initParms with a default of "", so the equals checks in initdata compare against
     * "" rather than null when the key is missing.
     */
    String spend_number = "";


    private ImageView ivBack;
    private TextView textCx;
    private TextView tvShopLocation;

    private TextView tvShopBill;

    private RecyclerView rlGoods;
    private RecyclerView rlLinkman;
    private TextView tvRemark;
    private TextView tvOrderId;
    private TextView tvOrderStatus;
    private TextView tvOrderYueTime;
    private TextView tvOrderPlaceTime;
    private TextView tvOrderPayTime;
    private LinearLayout llOrderVerificationTime;
    private TextView tvOrderVerificationTime;

    /**
     * Position 0 holds a synthetic row for the product itself and any later rows are SKU entries;
     * setdetailData rebuilds it on each load.
     */
    List<VerificationDetailBean.ProductDTO.SkuListDTO> goodsList=new ArrayList<>();
    List<VerificationDetailBean.ProfileListDTO> linkmanList=new ArrayList<>();
    /**
     * The same adapter instance is attached both to the page list and to the confirm dialog's
     * list, so both show identical rows from goodsList.
     */
    CommonAdapter<VerificationDetailBean.ProductDTO.SkuListDTO> goodsCommonAdapter;
    CommonAdapter<VerificationDetailBean.ProfileListDTO> linkmanCommonAdapter;
    private LinearLayout llVerification;
    private TextView tvVerification;
    /**
     * Stays null until setdetailData runs. setHeXiao reads it without a null check, while the
     * result hand-offs do check it.
     */
    VerificationDetailBean verificationDetailBean;
    /**
     * Used as the lookup key only when spend_number is empty.
     */
    String order_id="";
    @Override
    public int bindLayout() {
        return R.layout.activity_verification_detail;
    }

    @Override
    public void initParms(Bundle parms) {
        // The "" defaults mean a missing key simply selects the other lookup path in initdata.
        spend_number=parms.getString("spend_number","");
        order_id=parms.getString("order_id","");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        llOrderVerificationTime = findViewById(R.id.ll_order_verification_time);
        tvOrderVerificationTime = findViewById(R.id.tv_order_verification_time);
        llVerification = findViewById(R.id.ll_verification);
        tvRemark  = findViewById(R.id.tv_remark);
        ivBack  = findViewById(R.id.iv_back);
        textCx  = findViewById(R.id.text_cx);
        tvShopLocation  = findViewById(R.id.tv_shop_location);
        tvShopBill  = findViewById(R.id.tv_shop_bill);
        rlGoods  = findViewById(R.id.rl_goods);
        rlLinkman  = findViewById(R.id.rl_linkman);
        tvOrderId  = findViewById(R.id.tv_order_id);
        tvOrderStatus  = findViewById(R.id.tv_order_status);
        tvOrderYueTime  = findViewById(R.id.tv_order_yue_time);
        tvOrderPlaceTime  = findViewById(R.id.tv_order_place_time);
        tvOrderPayTime  = findViewById(R.id.tv_order_pay_time);
        tvVerification  = findViewById(R.id.tv_verification);
    }

    @Override
    public void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog reuses goodsCommonAdapter, so it lists the goods already loaded on
                // the page. The cancel button only dismisses it, and the confirm button dismisses
                // it and then calls setHeXiao.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.item_verification_affirm) {
                    @Override
                    public void onBind(CustomDialog dialog,View v) {
                        RecyclerView rlGoods = v.findViewById(R.id.rl_goods);
                        rlGoods.setLayoutManager(new LinearLayoutManager(VerificationDetailActivity.this,LinearLayoutManager.VERTICAL,false));
                        rlGoods.setAdapter(goodsCommonAdapter);
                        TextView tv_buhexiao = v.findViewById(R.id.tv_buhexiao);
                        TextView tv_hexiao = v.findViewById(R.id.tv_hexiao);
                        tv_buhexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        tv_hexiao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                setHeXiao();
                            }
                        });

                    }
                }).setMaskColor(VerificationDetailActivity.this.getResources().getColor(R.color.black30));
            }
        });
    }
    /**
     * Sends {"order_id": ...} built from the loaded bean. On a successful HTTP reply it forwards
     * error and message to the result screen whatever their values and finishes. On a failed
     * request it only hides the progress dialog and stays here.
     */
    void setHeXiao(){
        showProgressDialog();
        Map<String,Object> mapparms=new HashMap<>();
        mapparms.put("order_id",verificationDetailBean.getOrder_id());
        String json= GsonUtil.parseMapToJson(mapparms);
        AppApi.getInstance().heXiaoSaoMaYanZheng(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();

                // Both fields are passed through unchanged, so the result screen decides how to
                // present success or failure.
                String error= GsonUtil.getFieldValue(s,"error");
                String message= GsonUtil.getFieldValue(s,"message");

                Intent intent = new Intent(VerificationDetailActivity.this, VerificationResultActivity.class);
                intent.putExtra("error", error);
                intent.putExtra("message", message);
                if(verificationDetailBean!=null){
                    intent.putExtra("order_id", verificationDetailBean.getOrder_id());
                }else {
                    intent.putExtra("order_id", "");
                }
                startActivity(intent);
                finish();


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The page stays open after a network failure, so the confirm button can be tried
                // again.
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {

        // The adapters must be built before initdata runs, because setdetailData calls
        // notifyDataSetChanged on both of them.
        rlGoods.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        goodsCommonAdapter=new CommonAdapter<VerificationDetailBean.ProductDTO.SkuListDTO>(this,R.layout.item_order_verification_goods,goodsList) {
            @Override
            protected void convert(ViewHolder holder, VerificationDetailBean.ProductDTO.SkuListDTO item, int position) {

                // first row is the product itself, the following rows are its SKU options
                if(position==0){
                    holder.setText(R.id.tv_name,item.getProduct_name());
                    // The quantity is prefixed with "X"; for example, a product_number of 2 shows
                    // as "X2".
                    holder.setText(R.id.tv_num,"X"+item.getProduct_number());
                    ((TextView)holder.getView(R.id.tv_name)).setTextSize(16);
                    ((TextView)holder.getView(R.id.tv_num)).setTextSize(16);
                    ((TextView)holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView)holder.getView(R.id.tv_num)).setTextColor(getResources().getColor(R.color.black));
                }else {
                    ((TextView)holder.getView(R.id.tv_name)).setTextSize(14);
                    ((TextView)holder.getView(R.id.tv_num)).setTextSize(14);
                    ((TextView)holder.getView(R.id.tv_name)).setTextColor(getResources().getColor(R.color.list_bottom_text_bg));
                    ((TextView)holder.getView(R.id.tv_num)).setTextColor(getResources().getColor(R.color.list_bottom_text_bg));
                    // Joins every SKU value with a trailing space. For example, values "Red" and
                    // "L" give "Red L ", and an empty sku_config leaves the name blank.
                    String skus_value="";
                    for (int i = 0; i < item.getSku_config().size(); i++) {
                        skus_value=skus_value+item.getSku_config().get(i).getSkus_value()+" ";
                    }
                    holder.setText(R.id.tv_name, skus_value);
                    holder.setText(R.id.tv_num,"X"+item.getProduct_number());
                }
            }
        };
        rlGoods.setAdapter(goodsCommonAdapter);

        rlLinkman.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        linkmanCommonAdapter=new CommonAdapter<VerificationDetailBean.ProfileListDTO>(this,R.layout.item_order_verification_linkman,linkmanList) {
            @Override
            protected void convert(ViewHolder holder, VerificationDetailBean.ProfileListDTO item, int position) {

                // Each contact row hosts its own nested list and gets a fresh adapter on every
                // bind, built over that profile's info entries.
                RecyclerView rl_verification_linkman = holder.getView(R.id.rl_verification_linkman);
                rl_verification_linkman.setLayoutManager(new LinearLayoutManager(VerificationDetailActivity.this, LinearLayoutManager.VERTICAL,false));
                rl_verification_linkman.setAdapter(new CommonAdapter<VerificationDetailBean.ProfileListDTO.InfoDTO>(VerificationDetailActivity.this,R.layout.item_order_verification_linkman_child,item.getInfo()) {
                    @Override
                    protected void convert(ViewHolder holder, VerificationDetailBean.ProfileListDTO.InfoDTO item, int position) {
                        // Each entry renders as "label: value".
                        holder.setText(R.id.tv_title,item.getLabel()+": "+item.getValue());
                    }
                });
            }
        };
        rlLinkman.setAdapter(linkmanCommonAdapter);
        initdata();
    }
    void initdata(){
        // spend_number takes priority when both keys are set. If both are empty, no request is
        // made and the page keeps its layout defaults.
        if(!spend_number.equals("")){
            Map<String,Object> map =new HashMap<>();
            map.put("spend_number",spend_number);
            String json=GsonUtil.parseMapToJson(map);
            showProgressDialog();
            AppApi.getInstance().heXiaoSaoMa(json, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dismissProgressDialog();
                    String error= GsonUtil.getFieldValue(s,"error");
                    // An error of "0" means the lookup succeeded. Any other code on this path
                    // sends the user straight to the result screen with the server's message.
                    if(error.equals("0")){
                        String data= GsonUtil.getFieldValue(s,"data");
                        // An empty data field leaves the page untouched, with no message shown.
                        if(EmptyUtils.isNotEmpty(data)){
                            setdetailData(data);
                        }
                    }else {
                        String message= GsonUtil.getFieldValue(s,"message");

                        Intent intent = new Intent(VerificationDetailActivity.this, VerificationResultActivity.class);
                        intent.putExtra("error", error);
                        intent.putExtra("message", message);
                        // On a first load the bean is still null here, so the result screen
                        // receives an empty order_id.
                        if(verificationDetailBean!=null){
                            intent.putExtra("order_id", verificationDetailBean.getOrder_id());
                        }else {
                            intent.putExtra("order_id", "");
                        }
                        startActivity(intent);
                        finish();

                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dismissProgressDialog();
                }
            });
        }else if(!order_id.equals("")){
            Map<String,Object> map =new HashMap<>();
            map.put("order_id",order_id);
            String json=GsonUtil.parseMapToJson(map);
            showProgressDialog();
            AppApi.getInstance().heXiaoDingDan(json, new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dismissProgressDialog();
                    String error= GsonUtil.getFieldValue(s,"error");
                    // Unlike the spend_number path, a non-zero error here leaves the page as it
                    // is, with no redirect or message.
                    if(error.equals("0")){
                        String data= GsonUtil.getFieldValue(s,"data");
                        if(EmptyUtils.isNotEmpty(data)){
                            setdetailData(data);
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

    void setdetailData(String data){
        // The shop, product, profile_list, remark and order_status fields are read below without
        // null checks, so the reply must contain them.
        verificationDetailBean= GsonUtil.parseJsonToBean(data,VerificationDetailBean.class);
        tvShopBill.setText(verificationDetailBean.getShop().getTitle());
        goodsList.clear();
        // This synthetic row carries the product name and the order's total num. That is why the
        // goods adapter styles position 0 differently from the SKU rows.
        VerificationDetailBean.ProductDTO.SkuListDTO skuListDTO=new VerificationDetailBean.ProductDTO.SkuListDTO();
        skuListDTO.setProduct_name(verificationDetailBean.getProduct().getProduct_name());
        skuListDTO.setProduct_number(verificationDetailBean.getNum());
        goodsList.add(skuListDTO);
        // SKU rows are appended only when the product type is "3" and sku_list is non-empty.
        // Otherwise the list holds just the product row.
        if(verificationDetailBean.getProduct().getType()!=null&&verificationDetailBean.getProduct().getType().equals("3")){
            if(verificationDetailBean.getProduct().getSku_list()!=null&&verificationDetailBean.getProduct().getSku_list().size()!=0){
                goodsList.addAll(verificationDetailBean.getProduct().getSku_list());
            }
        }
        goodsCommonAdapter.notifyDataSetChanged();

        // Clearing and refilling the same list object that the adapter was built with lets
        // notifyDataSetChanged pick up the new rows.
        linkmanList.clear();
        linkmanList.addAll(verificationDetailBean.getProfile_list());
        linkmanCommonAdapter.notifyDataSetChanged();

        // An empty remark shows the R.string.nothing text instead of a blank field.
        tvRemark.setText(verificationDetailBean.getRemark().equals("")?getResources().getString(R.string.nothing):verificationDetailBean.getRemark());
        tvOrderId.setText(verificationDetailBean.getOrder_id());
        tvOrderStatus.setText(orderStatus(verificationDetailBean.getOrder_status()));
        // The booking date and time are joined with a single space.
        tvOrderYueTime.setText(verificationDetailBean.getBook_date()+" "+verificationDetailBean.getBook_time());
        tvOrderPlaceTime.setText(verificationDetailBean.getDateline());
        tvOrderPayTime.setText(verificationDetailBean.getPaytime());
        // The verification-time row is shown only when finish_time is non-null and non-empty, and
        // is hidden otherwise.
        if(verificationDetailBean.getFinish_time()!=null&&!verificationDetailBean.getFinish_time().equals("")){
            llOrderVerificationTime.setVisibility(View.VISIBLE);
            tvOrderVerificationTime.setText(verificationDetailBean.getFinish_time());
        }else {
            llOrderVerificationTime.setVisibility(View.GONE);
        }
        // The confirm area appears only for status "2", which orderStatus labels as awaiting
        // verification. Every other status hides it.
        if(verificationDetailBean.getOrder_status().equals("2")){
            llVerification.setVisibility(View.VISIBLE);
        }else {
            llVerification.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a status code to its Chinese label: -2 refunded, -1 cancelled, 0 awaiting payment, 1
     * paid, 2 awaiting verification, 3 booking failed, 7 closed, 8 verified. Any other code, such
     * as "5", returns "", which leaves the status text blank.
     */
    String orderStatus(String status){
        String stat="";
        if(status.equals("-2")) {
            stat = "已退款";
        }else if(status.equals("-1")){
            stat = "已取消";
        }else if(status.equals("0")){
            stat = "待支付";
        }else if(status.equals("1")){
            stat = "已支付";
        }else if(status.equals("2")){
            stat = "待核销";
        }else if(status.equals("3")){
            stat = "预定失败";
        }else if(status.equals("7")){
            stat = "已关闭";
        }else if(status.equals("8")){
            stat = "已核销";
        }
        return stat;
    }
}
