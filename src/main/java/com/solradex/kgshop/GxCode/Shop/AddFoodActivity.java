/*
 * Screen for creating a new product or editing an existing one and saving it to the server.
 * initParms reads product_id: an empty id means add mode, and any other value makes initView call
 * getDetail to fill the form from the server. The onEvent subscribers take results from the picker
 * and editor screens and update cate_id, the unit text, specList, specificationList and
 * specGroupBeanArrayList. Saving checks the fields in a fixed order and copies them into addFood,
 * uploads a newly picked photo first, then calls add or edit. Both paths post "RefreshFoodList"
 * and close the screen on success.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AddFood;
import com.solradex.kgshop.Bean.CateDataBean;
import com.solradex.kgshop.Bean.Norms;
import com.solradex.kgshop.Bean.Spec;
import com.solradex.kgshop.Bean.Specification;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.PictureSelectorUtils;
import com.solradex.kgshop.util.ToastDialogNoInfo;
import com.solradex.kgshop.util.ToastUtil;
import com.solradex.kgshop.util.event.MessageEvent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddFoodActivity extends BaseActivity {

    /**
     * Filled by AddFoodActivity$$ViewBinder; they are only usable after binding.
     */
    TextView tv_delete,tv_title;
    ImageView iv_bidian,iv_rexiao,iv_tuijian,iv_ciri,iv_img;
    EditText et_name,et_price,et_dabao,et_dangqian,et_zuida;
    TextView tv_fenlei,tv_danwei,tv_save;
    ImageView iv_scan;
    EditText et_product_code;
    RecyclerView rv_guige,rv_shuxing;
    LinearLayout ll_add_guige,ll_add_shuxing;
    RelativeLayout layout_9;
    /**
     * Empty means add mode and non-empty means edit mode; the same value chooses between add and
     * edit on save and is sent with delete.
     */
    String product_id="";

    /**
     * onActivityResult matches this code to recognise the barcode scanner's result.
     */
    private static final int SCAN_REQUEST_CODE = 1002; // 可以是任意整数
    private TextView tvCurrency;
    private EditText tvBriefIntroduction;
    private TextView tvCurrency1;

    /**
     * Stays null until a MessageEvent arrives or getDetail fills it; onResume shows a count of 0
     * while it is null.
     */
    private List<Norms> specGroupBeanArrayList = null;   //所有（额外）规格集合
    LinearLayout ll_add_additional_spec_group;   //添加（额外）规格  layout
    TextView tv_add_spec_group;    //规格分组（规格组）

    /**
     * A pick that carries a non-empty cate_id is treated as a single category choice and replaces
     * cate_id and the category text. Any other pick only sets the unit text and leaves cate_id as
     * it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(pickData data) {
        if (EmptyUtils.isNotEmpty(data.getCate_id())) {
            cate_id=data.getCate_id();
            tv_fenlei.setText(data.getTitle());
        }else{
            tv_danwei.setText(data.getTitle());
        }
    }
    /**
     * Replaces the whole group list with the event's list; the new count appears the next time
     * onResume rebuilds the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (EmptyUtils.isNotEmpty(event)){
            specGroupBeanArrayList = event.getMessage();
        }
    }

    /**
     * Joins the ids and titles of a multi-category pick in list order. For example, ids 3 and 7
     * with titles A and B give cate_id "3,7" and the text "A,B". An empty list leaves the earlier
     * choice unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<pickData> list) {
        if (EmptyUtils.isNotEmpty(list)) {
            String t="";
            for (int i = 0; i < list.size(); i++) {
                if (i==0){
                    cate_id=list.get(i).getCate_id();
                    t=list.get(i).getTitle();
                }else{
                    cate_id=cate_id+","+list.get(i).getCate_id();
                    t=t+","+list.get(i).getTitle();
                }
            }
            tv_fenlei.setText(t);
        }
    }

    /**
     * Spec's equals decides whether an edited spec replaces its existing entry or is appended.
     * layout_9 is hidden because at least one spec now exists; deleting the last row shows it
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Spec spec) {
        if (spec!=null){
            layout_9.setVisibility(View.GONE);
            if (specList.contains(spec)){
                int pos=specList.indexOf(spec);
                specList.set(pos,spec);
            }else{
                specList.add(spec);
            }
            specCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same replace-or-append rule as for Spec, using Specification's equals; the attribute list
     * has no placeholder view to toggle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Specification specification) {
        if (specificationList.contains(specification)){
            int pos=specificationList.indexOf(specification);
            specificationList.set(pos,specification);
        }else{
            specificationList.add(specification);
        }
        specificationCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_addfood;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)){
            product_id=parms.getString("product_id");
        }
    }

    @Override
    public void initView() {
        tvBriefIntroduction = findViewById(R.id.tv_brief_introduction);     //简介（描述）
        tvCurrency = findViewById(R.id.tv_currency);   //货币
        tvCurrency1 = findViewById(R.id.tv_currency1);   //货币
        // Both currency labels show the same value from getCurrency.
        tvCurrency.setText(getCurrency());
        tvCurrency1.setText(getCurrency());
        //已添加规格组的 提示信息
        if(EmptyUtils.isNotEmpty(specGroupBeanArrayList)){
            // The label is the set_add_spec_group text, then "(", finish_fill, the group count,
            // unit_group and ")". For example, 2 groups give "...(...2...)". onResume and
            // getDetail build the same text.
            tv_add_spec_group.setText(getResources().getString(R.string.set_add_spec_group)+"("+getResources().getString(R.string.finish_fill)+specGroupBeanArrayList.size()+getResources().getString(R.string.unit_group)+")");
        }

        // Paints the four toggle icons from their flags. Each toggle click below flips one flag
        // and repaints all four, so the icons always match the flags that save sends.
        initCheck();
        iv_bidian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_must=!is_must;
                initCheck();
            }
        });
        iv_rexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_hot=!is_hot;
                initCheck();
            }
        });
        ll_add_shuxing.setOnClickListener(v -> {
            if (isClickAllowed()){
                startActivity(AddShuxingActivity.class);
            }
        });
        tv_danwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "danwei" mode string selects the unit picker, anchored under the unit text.
                new pop_pick(AddFoodActivity.this,"danwei").show(tv_danwei);
            }
        });
        ll_add_guige.setOnClickListener(v -> {
            if (isClickAllowed()){
                startActivity(AddGuigeActivity.class);
            }
        });
        tv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same picker class in "fenlei" mode picks categories.
                new pop_pick(AddFoodActivity.this,"fenlei").show(tv_fenlei);
            }
        });
        iv_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_tuijian=!is_tuijian;
                initCheck();
            }
        });
        iv_ciri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_reset=!is_reset;
                initCheck();
            }
        });

        // In add mode the delete button is hidden. In edit mode the form stays empty until
        // getDetail's response arrives.
        if (EmptyUtils.isEmpty(product_id)){
            tv_delete.setVisibility(View.GONE);
            tv_title.setText(getResources().getString(R.string.tianjiashangpin));
        }else{
            tv_delete.setVisibility(View.VISIBLE);
            getDetail();
            tv_title.setText(getResources().getString(R.string.bianjishangpin));
        }

        //顾客端价格这里输入的数字格式化
        DisplayUtil.setMoney(et_price);
        //打包费输入的数字格式化
        DisplayUtil.setMoney(et_dabao);

        //添加（额外）规格
        ll_add_additional_spec_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止暴力多次点击
                if(isClickAllowed()){
                    // Existing groups go to the manager screen as a Serializable extra so it can
                    // show them; with none, the screen opens without extras.
                    if(EmptyUtils.isNotEmpty(specGroupBeanArrayList)){
                        Intent in = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("specGroupBeanArrayList", (Serializable) specGroupBeanArrayList);
                        in.putExtras(bundle);

                        in.setClass(AddFoodActivity.this, AddGuigeGroupManagerActivity.class);
                        startActivity(in);
                    }else {
                        startActivity(AddGuigeGroupManagerActivity.class);
                    }
                }
            }
        });
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddFoodActivity.this, CaptureActivity.class);
                // The scanned text comes back through onActivityResult under SCAN_REQUEST_CODE and
                // fills et_product_code.
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        });
    }


    @Override
    public void setListener() {
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提示
                new ToastDialogNoInfo(AddFoodActivity.this, getResources().getString(R.string.tishi), getResources().getString(R.string.shifoshanchushangpin), getResources().getString(R.string.quxiao), getResources().getString(R.string.queding), new ToastDialogNoInfo.LeftListener(){

                    // Cancel only closes the dialog; nothing is sent.
                    @Override
                    public void onClick1(View view) {

                    }
                },new ToastDialogNoInfo.RightListener(){

                    @Override
                    public void onClick2(View view) {
                        // The body is {"product_ids": product_id}, so deleting sends this single
                        // id.
                        Map map=new HashMap<>();
                        map.put("product_ids",product_id);
                        String json=GsonUtil.parseMapToJson(map);
                        String tag= AppApi.getInstance().deleteFood(json, new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                String error=GsonUtil.getFieldValue(s,"error");
                                // The server reports success with an "error" field equal to "0".
                                // The "RefreshFoodList" string event lets product list screens
                                // reload before this one closes. Any other result shows the
                                // server's message, if it sent one.
                                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                                    EventBus.getDefault().post("RefreshFoodList");
                                    finish();
                                }else{
                                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                                    }
                                }
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                dismissProgressDialog();
                                ToastUtil.showToastLong(KeyParams.NotWork);
                            }
                        });
                        // Records the request tag with the base activity, as every request on this
                        // screen does.
                        addRequestTagList(tag);
                    }
                }).show();
            }
        });
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    // Only the first selected item is used, through its compressed path. A
                    // non-null photo makes the next save upload it before submitting.
                    OnResultCallbackListener onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // 结果回调
                            if (EmptyUtils.isNotEmpty(result)){
                                photo=new File(result.get(0).getCompressPath());
                                if (EmptyUtils.isNotEmpty(photo)){
                                    Glide.with(getApplicationContext()).load(photo).into(iv_img);
                                }
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    PictureSelectorUtils.openGallery(AddFoodActivity.this,onResultCallbackListener);
                }
            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //异常提示
                if (EmptyUtils.isEmpty(photo)&&EmptyUtils.isEmpty(photoUrl)){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip1));
                    return;
                }
                if (EmptyUtils.isEmpty(et_name.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip2));
                    return;
                }
                // Each value is copied into the shared addFood as soon as its check passes. An
                // aborted save therefore leaves the earlier fields set until the next attempt
                // overwrites them.
                addFood.setTitle(et_name.getText().toString());
                if (EmptyUtils.isEmpty(cate_id)){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip3));
                    return;
                }
                addFood.setCate_id(cate_id);
                if (EmptyUtils.isEmpty(tv_danwei.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip4));
                    return;
                }
                addFood.setUnit(tv_danwei.getText().toString());
                if (EmptyUtils.isEmpty(et_price.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip5));
                    return;
                }
                addFood.setPrice(et_price.getText().toString());
                if (EmptyUtils.isEmpty(et_dabao.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip6));
                    return;
                }
                addFood.setPackage_price(et_dabao.getText().toString());
                if (EmptyUtils.isEmpty(et_dangqian.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip7));
                    return;
                }
                addFood.setSale_sku(et_dangqian.getText().toString());
                if (EmptyUtils.isEmpty(et_zuida.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.addtip8));
                    return;
                }
                addFood.setMax_sku(et_zuida.getText().toString());
                // Flags are sent as the strings "1" and "0".
                addFood.setIs_must(is_must?"1":"0");
                addFood.setIs_hot(is_hot?"1":"0");
                addFood.setIs_tuijian(is_tuijian?"1":"0");
                addFood.setIs_reset(is_reset?"1":"0");
                // reset_time is sent only while is_reset is on; otherwise an empty string is sent.
                if (is_reset){
                    addFood.setReset_time(reset_time);
                }else{
                    addFood.setReset_time("");
                }
                // Empty lists are not set, so addFood keeps whatever list it held before.
                if (EmptyUtils.isNotEmpty(specList)) {
                    addFood.setSpec(specList);
                }
                if (EmptyUtils.isNotEmpty(specificationList)){
                    addFood.setSpecification(specificationList);
                }
                hideSoftInput(tv_save);
                addFood.setIntro(tvBriefIntroduction.getText().toString());    //简介（描述）
                if(EmptyUtils.isNotEmpty(specGroupBeanArrayList)){
                    addFood.setNorms(specGroupBeanArrayList);
                }
                // The shop SKU is sent only when the code field has text.
                String product_code=et_product_code.getText().toString();
                if (product_code.length()>0){
                    addFood.setShop_sku(product_code);
                }
                // With a newly picked image, upload stores the returned address and then calls add
                // or edit itself. Without one, the existing photoUrl is reused. The progress
                // dialog stays up until the request's callback ends.
                if (EmptyUtils.isNotEmpty(photo)){
                    showProgressDialog();
                    upload();
                }else {
                    //没改图片的时候传原来的photo地址
                    addFood.setPhoto(photoUrl);
                    showProgressDialog();
                    // A non-empty product_id means an edit of that product; otherwise a new
                    // product is created.
                    if (EmptyUtils.isNotEmpty(product_id)) {
                        addFood.setProduct_id(product_id);
                        edit(GsonUtil.parseBeanToJson(addFood));
                    } else {
                        //添加
                        add(GsonUtil.parseBeanToJson(addFood));
                    }

                }
            }
        });
    }

    /**
     * Sends the product JSON. On error "0" it posts "RefreshFoodList" and finishes; otherwise it
     * shows the server message if there is one. The progress dialog is dismissed on every outcome.
     */
    public void add(String json) {
        String tag=AppApi.getInstance().addFood(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error=GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    EventBus.getDefault().post("RefreshFoodList");
                    finish();
                }else{
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(tag);
    }

    /**
     * Works like add against the edit endpoint, and also shows a success toast before closing.
     */
    public void edit(String json) {
        String tag=AppApi.getInstance().editFood(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error=GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    EventBus.getDefault().post("RefreshFoodList");
                    ToastUtil.showToastShort(R.string.caozuochenggong);
                    finish();
                }else{
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(tag);
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // The save handler writes into this object, so it must exist before the first tap on save.
        addFood=new AddFood();
        initRv();
    }

    /**
     * Each flag maps to the checked or unchecked icon of its own toggle.
     */
    public void initCheck() {
        if (is_must){
            iv_bidian.setImageResource(R.mipmap.icon_setting_checked);
        }else{
            iv_bidian.setImageResource(R.mipmap.icon_setting_check);
        }
        if (is_hot){
            iv_rexiao.setImageResource(R.mipmap.icon_setting_checked);
        }else{
            iv_rexiao.setImageResource(R.mipmap.icon_setting_check);
        }
        if (is_tuijian){
            iv_tuijian.setImageResource(R.mipmap.icon_setting_checked);
        }else{
            iv_tuijian.setImageResource(R.mipmap.icon_setting_check);
        }
        if (is_reset){
            iv_ciri.setImageResource(R.mipmap.icon_setting_checked);
        }else{
            iv_ciri.setImageResource(R.mipmap.icon_setting_check);
        }
    }

    /**
     * photo is null until an image is picked. photoUrl holds the server's image address loaded by
     * getDetail, and an empty value means there is no saved image.
     */
    File photo;
    String photoUrl="";
    CommonAdapter<Spec> specCommonAdapter;
    List<Spec> specList =new ArrayList<>();
    AddFood addFood;
    CommonAdapter<Specification> specificationCommonAdapter;
    List<Specification> specificationList =new ArrayList<>();
    public void initRv() {
        rv_guige.setLayoutManager(new LinearLayoutManager(AddFoodActivity.this,RecyclerView.VERTICAL,false));
        // The adapter wraps specList itself, so changing that list and then calling
        // notifyDataSetChanged is enough to update the rows.
        specCommonAdapter=new CommonAdapter<Spec>(AddFoodActivity.this,R.layout.ui_spec_listitem,specList) {
            @Override
            protected void convert(ViewHolder holder, Spec s, int position) {
                holder.setText(R.id.tv_name,s.getSpec_name());
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(AddFoodActivity.this,AddGuigeActivity.class);
                        // The spec travels as JSON. The edited copy returns as a Spec event and
                        // replaces this entry through equals.
                        intent.putExtra("spec",GsonUtil.parseBeanToJson(s));
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the row at the position bound in convert. When the last spec is
                        // removed, the layout_9 placeholder is shown again.
                        specList.remove(position);
                        notifyDataSetChanged();
                        if (specList.size()==0){
                            layout_9.setVisibility(View.VISIBLE);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_guqing, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets this spec's sale_sku to "0" directly on the list object. The row
                        // shows only the name, so no refresh is needed, and the change is sent on
                        // the next save.
                        s.setSale_sku(""+0);
                        ToastUtil.showToastLong(getResources().getString(R.string.yiguiqing));
                    }
                });
                holder.setOnClickListener(R.id.tv_zhiman, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies max_sku into sale_sku, for example max 50 gives sale 50.
                        s.setSale_sku(s.getMax_sku());
                        ToastUtil.showToastLong(getResources().getString(R.string.yizhiman));
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_guige.setAdapter(specCommonAdapter);
        // Turns off the list's own nested scrolling inside its parent.
        rv_guige.setNestedScrollingEnabled(false);

        rv_shuxing.setLayoutManager(new LinearLayoutManager(AddFoodActivity.this,RecyclerView.VERTICAL,false));
        specificationCommonAdapter=new CommonAdapter<Specification>(AddFoodActivity.this,R.layout.ui_shuxing_listitem,specificationList) {
            @Override
            protected void convert(ViewHolder holder, Specification s, int position) {
                // Attribute rows show only the key. Edit and delete follow the same pattern as the
                // spec rows.
                holder.setText(R.id.tv_index,s.getKey());
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(AddFoodActivity.this,AddShuxingActivity.class);
                        intent.putExtra("spec",GsonUtil.parseBeanToJson(s));
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specificationList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);

            }
        };
        rv_shuxing.setAdapter(specificationCommonAdapter);
        rv_shuxing.setNestedScrollingEnabled(false);
    }

    /**
     * Uploads the single picked file. The whole success body is stored as the photo address, and
     * then the same add-or-edit choice as in save is made. Only the failure path dismisses the
     * dialog here; on success the follow-up request's callback dismisses it.
     */
    public void upload(){
        List<File> files=new ArrayList<>();
        files.add(photo);
        String tag=AppApi.getInstance().upload(files, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                addFood.setPhoto(s);
                if (EmptyUtils.isNotEmpty(product_id)) {
                    addFood.setProduct_id(product_id);
                    edit(GsonUtil.parseBeanToJson(addFood));
                } else {
                    //添加
                    add(GsonUtil.parseBeanToJson(addFood));
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        });
        addRequestTagList(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the scan request fills the code field; other results and a
        // null intent are ignored.
        if (resultCode == RESULT_OK && requestCode == SCAN_REQUEST_CODE) {
            if(data != null){
                String result = CameraScan.parseScanResult(data);
                et_product_code.setText(result);
            }
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    boolean is_must=false;
    boolean is_hot=false;
    boolean is_tuijian=false;
    boolean is_reset =false;
    String reset_time="6:00";
    String cate_id="";
    public void getDetail() {
        // The request body is built by string concatenation, for example {"product_id": "12"}.
        String json="{\"product_id\": \""+product_id+"\"}";
        String tag=AppApi.getInstance().foodDetail(json, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error=GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data=GsonUtil.getFieldValue(s,"data");
                    // Keeping photoUrl lets a save without a new image skip the upload.
                    photoUrl=GsonUtil.getFieldValue(data,"photo");
                    tvBriefIntroduction.setText(GsonUtil.getFieldValue(data,"intro"));    //简介
                    GlideLoadUtils.getInstance().glideLoad(AddFoodActivity.this,photoUrl,iv_img);
                    et_name.setText(GsonUtil.getFieldValue(data,"title"));
                    tv_danwei.setText(GsonUtil.getFieldValue(data,"unit"));
                    // The raw cate_id string is kept for saving, while the visible text is joined
                    // from the cate_data titles; for example, titles A and B give "A,B".
                    cate_id=GsonUtil.getFieldValue(data,"cate_id");
                    String cate_data=GsonUtil.getFieldValue(data,"cate_data");
                    List<CateDataBean> cateDataBeanList=new ArrayList<>();
                    cateDataBeanList=GsonUtil.jsonToArrayList(cate_data, CateDataBean.class);
                    if (EmptyUtils.isNotEmpty(cateDataBeanList)&&cateDataBeanList.size()>0){
                        String cate="";
                        for (int i = 0; i < cateDataBeanList.size(); i++) {
                            if (i==0){
                                cate=cateDataBeanList.get(i).getTitle();
                            }else{
                                cate=cate+","+cateDataBeanList.get(i).getTitle();
                            }
                        }
                        tv_fenlei.setText(cate);
                    }
                    et_price.setText(GsonUtil.getFieldValue(data,"price"));
                    et_dabao.setText(GsonUtil.getFieldValue(data,"package_price"));
                    et_dangqian.setText(GsonUtil.getFieldValue(data,"sale_sku"));
                    et_zuida.setText(GsonUtil.getFieldValue(data,"max_sku"));
                    et_product_code.setText(GsonUtil.getFieldValue(data,"shop_sku"));
                    // A flag is true only when its field is exactly "1". initCheck below repaints
                    // the icons from these flags.
                    is_must=GsonUtil.getFieldValue(data,"is_must").equals("1");
                    is_hot=GsonUtil.getFieldValue(data,"is_hot").equals("1");
                    is_tuijian=GsonUtil.getFieldValue(data,"is_tuijian").equals("1");
                    is_reset =GsonUtil.getFieldValue(data,"is_reset").equals("1");
                    // SPEC data
                    specList.clear();
                    specList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data,"spec_data"), Spec.class));
                    // The placeholder is hidden only when specs came back; it is not shown again
                    // here when the list is empty.
                    if(!specList.isEmpty()){
                        layout_9.setVisibility(View.GONE);
                    }
                    specCommonAdapter.notifyDataSetChanged();
                    // 添加属性数据 specification
                    specificationList.clear();
                    specificationList.addAll(GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data,"specification"), Specification.class));
                    specificationCommonAdapter.notifyDataSetChanged();

                    List<Norms> norms = new ArrayList<>();
                    //定义一个数组接收规格分组
                    norms = GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "norms"), Norms.class);
                    //已添加规格组的 提示信息
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data, "norms"))){
                        tv_add_spec_group.setText(getResources().getString(R.string.set_add_spec_group)+"("+getResources().getString(R.string.finish_fill)+norms.size()+getResources().getString(R.string.unit_group)+")");
                    }

                    // A fresh list copy of the loaded groups is kept, so they are resent on save
                    // and can be passed to the group manager.
                    specGroupBeanArrayList = new ArrayList<>();
                    specGroupBeanArrayList.addAll(norms);    //用来二次编辑提交

                    initCheck();
                }else{
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a network failure the toast is shown and the form is left as it was.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(tag);
    }

    //更新已添加规格组数量的提示
    @Override
    protected void onResume() {
        // Rebuilds the group count label on every resume, so returning from the group manager
        // after a MessageEvent shows the new count. A null list shows 0.
        super.onResume();

        //已添加规格组的 提示信息
        if(specGroupBeanArrayList != null){
            tv_add_spec_group.setText(getResources().getString(R.string.set_add_spec_group)+"("+getResources().getString(R.string.finish_fill)+specGroupBeanArrayList.size()+getResources().getString(R.string.unit_group)+")");
        }else{
            tv_add_spec_group.setText(getResources().getString(R.string.set_add_spec_group)+"("+getResources().getString(R.string.finish_fill)+"0"+getResources().getString(R.string.unit_group)+")");
        }
    }
}
