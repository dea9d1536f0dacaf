/*
 * Screen that builds a bundle-purchase promotion, or shows an existing one read-only. initParms
 * picks the mode: "type" "0" means create, and any other value loads the record named by "ID",
 * fills the form and disables input. doBusiness builds the weekday and product adapters, and the
 * detail callback uses them. setListener wires the pickers and buttons. shangPinList is shared
 * state: onActivityResult fills it from ShangPinActivity, the row watchers edit its beans, and the
 * create button serializes it with the other fields into one JSON request.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ChaoZhiHuanGou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.Product;
import com.solradex.kgshop.GxCode.Shop.Huodong.ShangPinActivity;
import com.solradex.kgshop.GxCode.Shop.Huodong.XianShiZheKou.ZheKouBean;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.FlowLayoutManager;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HuanGouCreateActivity extends BaseActivity {
    RelativeLayout rl_end, rl_start,rl_bottom;
    EditText et_name, et_jedd, et_goodsNum, et_zdgm;
    TimePickerView pvStartTime,pvEndTime;
    /**
     * stime and ltime hold "yyyy-MM-dd" dates from the date pickers. stimesd and ltimesd hold the
     * daily window ends from the tv_sjd picker, such as "9:15".
     */
    String stime,ltime="",stimesd,ltimesd="";
    TextView tv_create, tv_start, tv_end, tv_sjd, text_cx, tv_addyh;
    private TextView tvCurrency;
    ImageView iv_dxms, iv_dxy, iv_zhekou, iv_jianjia;
    /**
     * Stays empty in create mode; in view mode it comes from the "ID" extra and goes into the
     * detail and close requests.
     */
    String huodong_id="";
    RecyclerView rv_week, rv_sp;
    CommonAdapter<ZheKouBean> shangPinAdapter;
    List<ZheKouBean> shangPinList=new ArrayList<>();
    CommonAdapter<String> weekAdapter;
    /**
     * Selected weekdays as strings "1" to "7", in click order, matched against adapter position +
     * 1.
     */
    List<String> pickWeek=new ArrayList<>();
    int pickIndex=0;
    /**
     * quotatype "0" or "1" picks which of iv_dxms and iv_dxy shows as checked. discount_type "0"
     * is the rate mode and "1" is the price-reduction mode; it changes each row's unit and
     * preview.
     */
    String quotatype="0",discount_type="1";
    @Override
    public int bindLayout() {
        return R.layout.ui_huangou_create;
    }

    @Override
    public View bindView() {
        return null;
    }


    /**
     * Any quotatype other than "0" or "1", for example a server value, leaves both icons
     * unchecked.
     */
    private void setquotaType() {
        if (quotatype.equals("0")) {
            iv_dxms.setImageResource(R.mipmap.icon_hd_checked);
            iv_dxy.setImageResource(R.mipmap.icon_hd_check);
        } else if (quotatype.equals("1")) {
            iv_dxms.setImageResource(R.mipmap.icon_hd_check);
            iv_dxy.setImageResource(R.mipmap.icon_hd_checked);
        } else {
            iv_dxms.setImageResource(R.mipmap.icon_hd_check);
            iv_dxy.setImageResource(R.mipmap.icon_hd_check);
        }
    }

    /**
     * "0" checks iv_zhekou and "1" checks iv_jianjia; any other value unchecks both.
     */
    private void discountType() {
        if (discount_type.equals("0")) {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_checked);
        } else if (discount_type.equals("1")) {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_checked);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_check);
        } else {
            iv_jianjia.setImageResource(R.mipmap.icon_hd_check);
            iv_zhekou.setImageResource(R.mipmap.icon_hd_check);
        }
    }

    /**
     * With no extras the screen stays in create mode with its field defaults.
     */
    @Override
    public void initParms(Bundle parms) {
        if (EmptyUtils.isNotEmpty(parms)){
            if (parms.getString("type").equals("0")){
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                text_cx.setVisibility(View.GONE);
            }else {
                text_cx.setVisibility(View.VISIBLE);
                huodong_id=parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                text_cx.setVisibility(View.VISIBLE);
                getHuangouDetail();
                // isEdit is read by both adapters' convert, so rows drawn after this point have
                // disabled inputs.
                isEdit=false;
                setNoEdit();
            }
        }
    }
    boolean isEdit=true;

    /**
     * Disables every bound control; the row inputs are handled separately through isEdit.
     */
    private void setNoEdit() {
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        et_name.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        tv_sjd.setEnabled(false);
        iv_dxms.setEnabled(false);
        iv_dxy.setEnabled(false);
        et_goodsNum.setEnabled(false);
        et_zdgm.setEnabled(false);
        iv_zhekou.setEnabled(false);
        iv_jianjia.setEnabled(false);
        tv_addyh.setEnabled(false);
        tv_create.setEnabled(false);
        et_jedd.setEnabled(false);
        rv_week.setEnabled(false);
        rv_sp.setEnabled(false);
        rl_bottom.setEnabled(false);
    }

    private void getHuangouDetail() {
        // The id is placed directly into the JSON text.
        String getJson="{\"huodong_id\":\""+huodong_id+"\"}";
        AppApi.getInstance().huangouDetail(getJson, new StringCallback(){
            @Override
            public void onSuccess(String body, Call call, Response response) {

                String result = GsonUtil.getFieldValue(body,"error");
                // An "error" value of "0" means success; any other response is ignored without a
                // message.
                if (EmptyUtils.isNotEmpty(result)&&result.equals("0")){
                    String data = GsonUtil.getFieldValue(body, "data");
                    et_name.setText(GsonUtil.getFieldValue(data,"title"));
                    // The server sends timestamps; only the displayed text is set, so the fields
                    // stime and ltime stay unset in view mode.
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
                    et_jedd.setText(GsonUtil.getFieldValue(data,"order_amount"));
                    List<String> strings = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "period_weeks"), new TypeToken<List<String>>() {
                    }.getType());
                    // Weekday entries are strings such as "3", so the week rows show as checked
                    // through pickWeek.contains.
                    pickWeek.addAll(strings);
                    weekAdapter.notifyDataSetChanged();
                    String period_times = GsonUtil.getFieldValue(data, "period_times");
                    // period_times is a nested object holding the daily window ends.
                    stimesd=GsonUtil.getFieldValue(period_times,"stime");
                    ltimesd=GsonUtil.getFieldValue(period_times,"ltime");
                    tv_sjd.setText(stimesd+"-"+ltimesd);
                    et_zdgm.setText(GsonUtil.getFieldValue(data,"quota"));
                    quotatype=GsonUtil.getFieldValue(data, "quota_type");
                    setquotaType();
                    discount_type=GsonUtil.getFieldValue(data, "discount_type");
                    discountType();

                    List<HuanKouDetailsBean> huanKouDetailsBeans = GsonUtil.parseJsonToList(GsonUtil.getFieldValue(data, "products"), new TypeToken<List<HuanKouDetailsBean>>() {
                    }.getType());

                    // Each detail bean is copied into a ZheKouBean so the same product adapter
                    // renders created and stored promotions.
                    for (int i = 0; i <huanKouDetailsBeans.size(); i++) {
                        HuanKouDetailsBean huanKouDetailsBean = huanKouDetailsBeans.get(i);
                        ZheKouBean zheKouBean=new ZheKouBean(huanKouDetailsBean.getProduct_id(),huanKouDetailsBean.getSale_sku(),huanKouDetailsBean.getTitle(),huanKouDetailsBean.getPrice(),huanKouDetailsBean.getSales(),
                                huanKouDetailsBean.getPhoto(),huanKouDetailsBean.getDiscount_value(),huanKouDetailsBean.getSale_count());
                        shangPinList.add(zheKouBean);
                    }
                    shangPinAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });


    }

    @Override
    public void initView() {

        tvCurrency = findViewById(R.id.tv_currency);
        tvCurrency.setText(getCurrency());

    }

    @Override
    public void setListener() {
        // text_cx is visible only in view mode; it closes the promotion by id and leaves the
        // screen when the server answers "0".
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String closeJosn="{\"huodong_id\":\""+huodong_id+"\"}";
                AppApi.getInstance().huanGouClose(closeJosn, new StringCallback(){
                    @Override
                    public void onSuccess(String body, Call call, Response response) {

                        String error = GsonUtil.getFieldValue(body,"error");
                        if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(body,"message"));
                            finish();
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });

            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 先判断，然后再创建数据
                 */
                if (EmptyUtils.isEmpty(et_name.getText().toString())){
                    showToast(getResources().getString(R.string.huodongmingcheng));
                }else if (EmptyUtils.isEmpty(stime)){
                    showToast(getResources().getString(R.string.shoudan3));
                }else if (EmptyUtils.isEmpty(ltime)){
                    showToast(getResources().getString(R.string.shoudan5));
                }else if (EmptyUtils.isEmpty(et_jedd.getText().toString())){
                    showToast("请选择金额达到多少");
                }
                 else if (EmptyUtils.isEmpty(shangPinList)){
                    showToast(getResources().getString(R.string.xinzenghuodong));
                }else if (EmptyUtils.isEmpty(pickWeek)){
                    showToast(getResources().getString(R.string.qingxuanzezhouqi));
                }else if (EmptyUtils.isEmpty(tv_sjd.getText().toString())){
                    showToast(getResources().getString(R.string.qingshurushijianduan));
                } else {
                    // pickWeek is serialized in the order the days were clicked.
                    String json = GsonUtil.parseListToJson(pickWeek);
                    String shangpinjson = GsonUtil.parseBeanToJson(shangPinList);
                    // A blank quota becomes "0"; the value is inserted unquoted into the JSON, as
                    // is quota_type.
                    String zdgm="0";
                    if (!et_zdgm.getText().toString().equals("")){
                        zdgm=et_zdgm.getText().toString();
                    }

                    // New products carry discount_value "0" until the user types a value. This
                    // substring test on the serialized list blocks creation while any row still
                    // holds exactly "0".
                    if (shangpinjson.contains("\"discount_value\":\"0\"")){
                        showToast(getResources().getString(R.string.qingshuruyouhuijiage));
                    }else {
                        // the title is user text, so it is escaped as a JSON string
                        String jsons="{\"title\":"+JSONObject.quote(et_name.getText().toString())+",\"order_amount\":\""+et_jedd.getText().toString()
                                +"\",\"stime\":\""+stime+"\",\"ltime\":\""
                                +ltime+"\",\"is_forever\":\"1\",\"period_weeks\":"+json
                                +",\"period_times\":"+"{\"stime\":\""+stimesd+"\",\"ltime\":\""+ltimesd+"\"}"+",\"discount_type\":\""
                                +discount_type+"\",\"quota\":"+zdgm+",\"quota_type\":"
                                +quotatype+",\"products\":"+GsonUtil.parseBeanToJson(shangPinList)+"}";
                        // On "0" the keyboard is hidden and the screen closes; otherwise the
                        // server's message is shown if it has one.
                        AppApi.getInstance().huangouCreate(jsons, new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {

                                String result = GsonUtil.getFieldValue(body, "error");
                                if (EmptyUtils.isNotEmpty(result) && result.equals("0")) {
                                    showToast(getResources().getString(R.string.create_success));
                                    hideSoftInput(rl_end);
                                    finish();
                                }else if (EmptyUtils.isNotEmpty( GsonUtil.getFieldValue(body, "message"))){
                                    ToastUtil.showToastLong( GsonUtil.getFieldValue(body, "message"));
                                }
                            }
                        });
                    }



                }
            }
        });
        tv_addyh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent spintent = new Intent(HuanGouCreateActivity.this, ShangPinActivity.class);
                // Request code 100 is what onActivityResult checks for before it reads the chosen
                // products.
                startActivityForResult(spintent, 100);
            }
        });
        iv_jianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode keeps each row's typed value, but redraws the rows so units and
                // previews use the new mode.
                discount_type = "1";
                discountType();
                shangPinAdapter.notifyDataSetChanged();
            }
        });
        iv_zhekou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discount_type = "0";
                discountType();
                shangPinAdapter.notifyDataSetChanged();
            }
        });
        iv_dxms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quota mode only changes state and icons; it is read again when the request
                // is built.
                quotatype = "0";
                setquotaType();
            }
        });
        iv_dxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quotatype = "1";
                setquotaType();
            }
        });
        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pickers are built later in this method, but they are shown only on a click,
                // so they exist by then.
                hideSoftInput(rl_end);
                pvStartTime.show();
            }
        });
        rl_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(rl_end);
                pvEndTime.show();
            }
        });
        // The picker shows year, month and day only; the chosen date becomes "yyyy-MM-dd" through
        // getTime and is the value sent as stime.
        pvStartTime = new TimePickerBuilder(HuanGouCreateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                stime = getTime(date);
                tv_start.setText(stime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(this.getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();
        pvEndTime = new TimePickerBuilder(HuanGouCreateActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(this.getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();
        // The list is rebuilt on each click: 24 hours × 4 quarter-hour marks plus "24:00" gives 97
        // entries, from "0:00" to "24:00", with hours not zero-padded (for example "9:00").
        tv_sjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> timeList=new ArrayList<>();
                for (int i = 0; i <24 ; i++) {
                    timeList.add(i+":00");
                    timeList.add(i+":15");
                    timeList.add(i+":30");
                    timeList.add(i+":45");
                    if (i==23){
                        timeList.add("24:00");
                    }
                }
                OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(HuanGouCreateActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int stime, int ltime, int options3, View v) {
                        stimesd = timeList.get(stime);
                        ltimesd=timeList.get(ltime);
                        tv_sjd.setText(stimesd+"-"+ltimesd);
                    }
                }).build();
                // Two independent wheels use the same list, and the null third wheel leaves it
                // out. Nothing stops the end from being earlier than the start.
                pvNoLinkOptions.setNPicker(timeList, timeList, null);
                pvNoLinkOptions.show();
            }
        });
    }





    @Override
    public void widgetClick(View v) {
    }

    /**
     * initRec runs first so weekAdapter exists; the product adapter is created here, and the
     * detail callback and the mode buttons depend on it.
     */
    @Override
    public void doBusiness(Context mContext) {
        initRec();
        initBackBtn();
        setquotaType();
        discountType();
        rv_sp.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Rows are reused, so convert clears the old watchers before setting text. Otherwise the
        // setText calls below would fire watchers that still point at the previously bound bean.
        shangPinAdapter=new CommonAdapter<ZheKouBean>(this,R.layout.ui_huodonggoods_item,shangPinList) {
            @Override
            protected void convert(ViewHolder holder, ZheKouBean zheKouBean, int position) {
                clearWatcher((EditText) holder.getView(R.id.et_yhjg));
                clearWatcher((EditText) holder.getView(R.id.et_kc));
                GlideLoadUtils.getInstance().glideLoad(HuanGouCreateActivity.this,zheKouBean.getPhoto(), (ImageView) holder.getView(R.id.iv_shangpin));
                holder.setText(R.id.tv_goodsname, zheKouBean.getTitle());
                holder.setText(R.id.tv_price,""+zheKouBean.getPrice());
                holder.setText(R.id.et_kc,""+zheKouBean.getSale_sku());
                // A value still at "0" shows in the text_negative colour as a cue that it needs
                // entering.
                if (zheKouBean.getDiscount_value().equals("0")){
                    holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.text_negative));
                }else {
                    holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.black));
                }
                if (discount_type.equals("0")){
                    holder.setText(R.id.et_yhjg, zheKouBean.getDiscount_value());
                    try {
                        // Rate preview is price / 10 × value: for price 50 and value 8 it shows
                        // 40.0.
                        holder.setText( R.id.tv_yh,"优惠价"+ Float.parseFloat(zheKouBean.getPrice())/10*
                                Float.parseFloat(zheKouBean.getDiscount_value()));
                    } catch (NumberFormatException e) {
                        // an empty or partial value has no preview yet
                    }
                    holder.setText(R.id.tv_yhfs,"打折");
                    holder.setText(R.id.tv_dw,"折");
                }else if (discount_type.equals("1")){
                    holder.setText(R.id.et_yhjg, zheKouBean.getDiscount_value());
                    holder.setText(R.id.tv_yhfs, "减价");
                    holder.setText(R.id.tv_dw,getCurrency());
                }

                holder.setText(R.id.tv_num, String.format(getString(R.string.jinrixiaoshou), zheKouBean.getSales()));
                holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The removal uses the position captured when the row was bound; the full
                        // refresh rebinds every row, so the captured positions stay current.
                        shangPinList.remove(position);
                        shangPinAdapter.notifyDataSetChanged();


                    }
                });
                // The watchers capture this bind's zheKouBean and holder, so edits reach the bean
                // shown in this row.
                EditText et_yhjg=holder.getView(R.id.et_yhjg);
                // The watcher from the previous bind is removed at the top of convert, so edits
                // are written only to the bean bound now.
                TextWatcher yhjgWatcher=new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the field stores "" rather than "0", which passes the "0" check
                        // at create time. Non-numeric text is stored but shows no preview.
                        if (EmptyUtils.isNotEmpty(et_yhjg.getText().toString())){
                            zheKouBean.setDiscount_value(et_yhjg.getText().toString());
                            try {
                                if (discount_type.equals("0")){
                                    holder.setText( R.id.tv_yh,"优惠价"+ Float.parseFloat(zheKouBean.getPrice())/10*
                                            Float.parseFloat(zheKouBean.getDiscount_value()));
                                }else if (discount_type.equals("1")){
                                    // Reduction preview is price − value: for price 50 and value 8
                                    // it shows 42.0.
                                    holder.setText( R.id.tv_yh,"优惠价"+ (Float.parseFloat(zheKouBean.getPrice())-Float.parseFloat(zheKouBean.getDiscount_value())));
                                }
                            } catch (NumberFormatException e) {
                                // partial input such as "." has no preview yet
                            }

                        }else {
                            zheKouBean.setDiscount_value("");
                        }



                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps the highlight in step with the typed text: only an exact "0" is
                        // coloured.
                        if (et_yhjg.getText().toString().equals("0")){
                            holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.text_negative));
                        }else {
                            holder.setTextColor(R.id.et_yhjg,getResources().getColor(R.color.black));
                        }
                    }
                };
                et_yhjg.addTextChangedListener(yhjgWatcher);
                // The tag key is the view's own id, which is the key clearWatcher reads back from
                // getTag(editText.getId()).
                et_yhjg.setTag(R.id.et_yhjg, yhjgWatcher);
                EditText et_kc=holder.getView(R.id.et_kc);
                TextWatcher kcWatcher=new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clearing the stock field is not stored, so the bean keeps its last
                        // non-empty sale_sku.
                        if (EmptyUtils.isNotEmpty(et_kc.getText().toString())){
                            zheKouBean.setSale_sku(et_kc.getText().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                et_kc.addTextChangedListener(kcWatcher);
                et_kc.setTag(R.id.et_kc, kcWatcher);



                // Rows are re-enabled or disabled on every bind, so reused views follow the
                // current isEdit.
                if (isEdit){
                    et_kc.setEnabled(true);
                    et_yhjg.setEnabled(true);
                    holder.getView(R.id.iv_delete).setEnabled(true);
                }else {
                    et_kc.setEnabled(false);
                    et_yhjg.setEnabled(false);
                    holder.getView(R.id.iv_delete).setEnabled(false);
                }
            }
        };
        rv_sp.setAdapter(shangPinAdapter);

    }
    /**
     * Seven fixed labels; a label at position p stands for day p + 1 in pickWeek.
     */
    public void initRec(){
        String[] weekstr={getString(R.string.week1),getString(R.string.week2),getString(R.string.week3),getString(R.string.week4),
                getString(R.string.week5),getString(R.string.week6),getString(R.string.week7)};
        List<String> weekList=new ArrayList(Arrays.asList(weekstr));
        rv_week.setLayoutManager(new FlowLayoutManager(this, false));
        weekAdapter=new CommonAdapter<String>(this,R.layout.ui_week_listitem,weekList) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_week, s);
                if (pickWeek.contains("" + (position + 1))) {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_checked);
                    holder.setVisible(R.id.iv_check, true);
                } else {
                    holder.setBackgroundRes(R.id.tv_week, R.drawable.bg_week_check);
                    holder.setVisible(R.id.iv_check, false);
                }
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping toggles the day's string in pickWeek and redraws the whole list
                        // so the check marks update.
                        if (pickWeek.contains("" + (position + 1))) {
                            pickWeek.remove("" + (position + 1));
                        } else {
                            pickWeek.add("" + (position + 1));
                        }
                        notifyDataSetChanged();
                    }
                });
                if (isEdit){
                    holder.getView(R.id.ll_click).setEnabled(true);
                }else {
                    holder.getView(R.id.ll_click).setEnabled(false);
                }
            }


            @Override
            public void onViewHolderCreated(ViewHolder holder, View itemView) {
                super.onViewHolderCreated(holder, itemView);
            }
        };
        rv_week.setAdapter(weekAdapter);
        rv_week.setNestedScrollingEnabled(false);
    }
    /**
     * A new formatter per call, using the default locale, produces the "yyyy-MM-dd" text for both
     * date pickers.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Finds the watcher that an earlier convert stored under the view's id and detaches it; a view
     * with no tag is left as is.
     */
    private void clearWatcher(EditText editText) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from request 100 is handled; any other result leaves the list
        // unchanged.
        if (resultCode == 2) {
            if (requestCode == 100) {
                List<Product> pinList = GsonUtil.jsonToArrayList(data.getStringExtra("shangpin"), Product.class);
                for (int i = 0; i < pinList.size(); i++) {
                    Product shangPin = pinList.get(i);
                    // Duplicates are found by comparing the id with each product already listed.
                    boolean exists = false;
                    for (ZheKouBean old : shangPinList) {
                        // A product whose id is already listed is skipped, so picking it again
                        // keeps the values already typed for it.
                        if (old.getProduct_id() != null && old.getProduct_id().equals(shangPin.getProduct_id())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        // New rows start with discount_value "0" and sale_count "0", which is what
                        // the create check at submit time rejects until a price is entered.
                        ZheKouBean zheKouBean = new ZheKouBean(shangPin.getProduct_id(), shangPin.getSale_sku(),
                                shangPin.getTitle(), shangPin.getPrice(),shangPin.getSales(), shangPin.getPhoto(),
                                "0","0");
                        shangPinList.add(zheKouBean);
                    }
                }
                shangPinAdapter.notifyDataSetChanged();
            }


        }
    }
}
