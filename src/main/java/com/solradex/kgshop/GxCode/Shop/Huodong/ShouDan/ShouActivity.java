/*
 * Screen for creating or viewing a first-order activity: the user picks start and end dates, a
 * first-order amount and who funds it (shop or platform), then submits it to the server. initParms
 * picks the mode from the launch bundle. A type of "0" shows the create bar; any other value locks
 * the inputs, loads an existing activity by ID and shows the close action. The fields stime, ltime
 * and type are shared by the picker callbacks, the funding toggles, reset and create, and initType
 * redraws the two check icons from type after each change. Server replies are read as JSON text,
 * where an error field equal to "0" means success.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.ShouDan;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 首单活动
 */

public class ShouActivity extends BaseActivity {
    /**
     * 开始时间
     */
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    /**
     * 结束时间
     */
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;

    /**
     * 开始
     */
    @BindView(R.id.tv_start)
    TextView tv_start;
    /**
     * 结束
     */
    @BindView(R.id.tv_end)
    TextView tv_end;

    /**
     * 首单金额
     */
    @BindView(R.id.et_money)
    EditText et_money;

    /**
     * Its hint mirrors et_money: both the text watcher below and the detail load copy the first
     * amount into it as hint text.
     */
    @BindView(R.id.et_sjcd)
    EditText et_sjcd;

    /**
     * 店铺自发
     */
    @BindView(R.id.ll_dianpu)
    LinearLayout ll_dianpu;


    /**
     * 平台赞助
     */
    @BindView(R.id.ll_pingtai)
    LinearLayout ll_pingtai;

    /**
     * 重置
     */
    @BindView(R.id.tv_reset)
    TextView tv_reset;
    /**
     * 创建
     */
    @BindView(R.id.tv_create)
    TextView tv_create;

    /**
     * 店铺
     */
    @BindView(R.id.iv_dianpu)
    ImageView iv_dianpu;

    /**
     * 平台
     */
    @BindView(R.id.iv_pingtai)
    ImageView iv_pingtai;

    /**
     * 创建布局
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * 关闭活动
     */
    @BindView(R.id.text_cx)
    TextView text_cx;

    /**
     * Filled in initView from the stored "currency" preference, as is tv_sjcd_currency.
     */
    @BindView(R.id.tv_first_currency)
    TextView tv_first_currency;


    @BindView(R.id.tv_sjcd_currency)
    TextView tv_sjcd_currency;


    /**
     * Both pickers are built in setListener and shown by the rl_start and rl_end click handlers;
     * each writes its pick into stime or ltime.
     */
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;


    /**
     * Stays empty in create mode. In view mode it holds the bundle's ID and is sent with the
     * detail and close requests.
     */
    String huodong_id="";
    private TextView tvFirstDan;

    @Override
    public int bindLayout() {
        return R.layout.ui_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Without a bundle neither branch runs, so visibility stays as the layout defines it and
        // no detail is requested. Both branches need text_cx and rl_bottom to be bound already.
        if (EmptyUtils.isNotEmpty(parms)){
            // Only the exact string "0" means create mode; any other type takes the view-and-close
            // path.
            if (parms.getString("type").equals("0")){
                text_cx.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
            }else{
                text_cx.setVisibility(View.VISIBLE);
                huodong_id = parms.getString("ID");
                rl_bottom.setVisibility(View.GONE);
                // Inputs are disabled before the request, so nothing can be edited while the
                // stored values arrive.
                setNoEdit();
                isEdit=false;
                shoudanDetail();
            }
        }
    }


    /**
     * Disabled views do not deliver clicks, so with the rows and toggles disabled the pickers
     * cannot open and type cannot change in view mode.
     */
    private void setNoEdit(){
        rl_end.setEnabled(false);
        rl_start.setEnabled(false);
        tv_start.setEnabled(false);
        tv_end.setEnabled(false);
        et_money.setEnabled(false);
        et_sjcd.setEnabled(false);
        ll_dianpu.setEnabled(false);
        ll_pingtai.setEnabled(false);
    }
    private void shoudanDetail(){
        // The body is a JSON object built by concatenation with the single key huodong_id.
        addRequestTagList(AppApi.getInstance().shoudanDetail("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    String data = GsonUtil.getFieldValue(s, "data");
                    String config = GsonUtil.getFieldValue(data, "config");
                    // The server's type replaces the default "1" before initType runs, so the
                    // icons match the stored funding source. A value other than "0" or "1" leaves
                    // both icons unchecked.
                    type = GsonUtil.getFieldValue(data,"type");
                    initType();
                    // stime and ltime arrive as timestamps and TimeUtil turns them into display
                    // text. The stime and ltime fields are not set here, so they stay null in view
                    // mode.
                    tv_start.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                    tv_end.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
                    String config1 = GsonUtil.getFieldValue(data, "config");
                    // first_amount fills et_money and also becomes et_sjcd's hint, the same as the
                    // text watcher does in create mode.
                    et_money.setText(GsonUtil.getFieldValue(config1,"first_amount"));
                    et_sjcd.setHint(GsonUtil.getFieldValue(config1,"first_amount"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any transport failure shows the same network message. A reply whose error is not
                // "0" shows nothing.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }

    @Override
    public void initView() {
        // tv_first_dan is looked up by hand because it has no binding.
        tvFirstDan = findViewById(R.id.tv_first_dan);
        tvFirstDan.setText(getString(R.string.shoudan9));
        tv_first_currency.setText(BaseApplication.getInstance().getSharedPreferencesForCustom("currency",""));
        tv_sjcd_currency.setText(BaseApplication.getInstance().getSharedPreferencesForCustom("currency",""));
    }
    /**
     * 0 平台,1 商家
     */
    String type = "1";
    boolean isEdit = true;
    /**
     * Maps type to the two icons: "0" checks the platform icon, "1" checks the shop icon, and any
     * other value clears both. It is called after every change to type (toggles, reset, detail
     * load) and once in doBusiness to draw the default "1".
     */
    public void initType(){
        if (type.equals("0")){
            iv_pingtai.setImageResource(R.mipmap.icon_hd_checked);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_check);
        }else if (type.equals("1")){
            iv_pingtai.setImageResource(R.mipmap.icon_hd_check);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_checked);
        }else{
            iv_pingtai.setImageResource(R.mipmap.icon_hd_check);
            iv_dianpu.setImageResource(R.mipmap.icon_hd_check);
        }
    }
    @Override
    public void setListener() {

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both branches copy the current amount text into et_sjcd's hint, so clearing
                // et_money also clears the hint.
                if (EmptyUtils.isNotEmpty(et_money.getText().toString())){
                    et_sjcd.setHint(et_money.getText().toString());
                }else{
                    et_sjcd.setHint(et_money.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //关闭活动
        text_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                AppApi.getInstance().shouDanClose("{\"huodong_id\":\""+huodong_id+"\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        String error = GsonUtil.getFieldValue(s, "error");
                        if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                            ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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

        //重置
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset sets stime and ltime to empty strings, not back to null. It puts type back
                // to "1" and redraws the icons so the shop toggle shows as checked again.
                stime="";
                ltime="";
                first_amount="";
                type = "1";
                tv_start.setText("");
                tv_end.setText("");
                et_money.setText("");
                et_sjcd.setText("");
                initType();
            }
        });


        //店家
        ll_dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggles only set type and redraw. The value is read when create builds its
                // request.
                type ="1";
                initType();
            }
        });

        ll_pingtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type ="0";
                initType();
            }
        });

        rl_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so it does not cover the picker when an amount
                // field has focus.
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
        // The pickers are built in the same call that attaches the click listeners, so they exist
        // before any click can reach rl_start or rl_end. The type array shows year, month and day
        // and hides hour, minute and second.
        pvStartTime = new TimePickerBuilder(ShouActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // getTime keeps only the day, so stime holds the yyyy-MM-dd text that is both
                // shown and later sent.
                stime = getTime(date);
                tv_start.setText(stime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();
        pvEndTime = new TimePickerBuilder(ShouActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ltime = getTime(date);
                tv_end.setText(ltime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (start date, end date, amount) and stop at the first
                // missing one, each with its own message.
                if (EmptyUtils.isEmpty(stime)){
                    showToast(getResources().getString(R.string.shoudan3));
                    return;
                }
                if (EmptyUtils.isEmpty(ltime)){
                    showToast(getResources().getString(R.string.shoudan5));
                    return;
                }
                if (EmptyUtils.isEmpty(et_money.getText().toString())){
                    showToast(getResources().getString(R.string.shoudan11));
                    return;
                }
                create();

            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // initType draws the default type "1" here. In view mode the detail reply later redraws it
        // with the server value.
        initBackBtn();
        initType();
    }


    String stime;
    String ltime;
    String first_amount = "";

    /**
     * Sends stime, ltime, type and the amount as a JSON string built by concatenation; the amount
     * is read from et_money at send time. On success it toasts, hides the keyboard and finishes.
     * Otherwise it shows the server message if one is present.
     */
    public void create(){
        AppApi.getInstance().addMan("{\"stime\": \""+stime+"\",\"ltime\": \""+ltime+"\",\"type\": \""+type
                +"\",\"first_amount\": \""+et_money.getText().toString()+"\"}",
                new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error)&&error.equals("0")){
                    showToast(getResources().getString(R.string.create_success));
                    hideSoftInput(rl_end);
                    finish();
                }else{
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }


    /**
     * A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class. The output is a
     * four-digit year and a two-digit month and day joined by hyphens in the default time zone,
     * with the time of day dropped.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void widgetClick(View view) {

    }
}
