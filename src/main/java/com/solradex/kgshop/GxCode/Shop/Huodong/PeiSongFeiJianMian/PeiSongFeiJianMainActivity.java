/*
 * Shows a form for a delivery-fee reduction activity, made of a name, start and end dates, an
 * order distance and a reduced fee. It either creates a new activity or shows an existing one
 * read-only. The extras passed in decide the mode: type "0" means create, and any other value
 * means view by ID. In view mode the fields are locked, the detail request fills them, and the
 * top-right text sends a close request. In create mode the bottom buttons check the inputs and
 * post them as JSON, and the date rows open pickers built in doBusiness. initView reads type, so
 * initParms must already have run.
 */
package com.solradex.kgshop.GxCode.Shop.Huodong.PeiSongFeiJianMian;

import android.content.Context;
import android.os.Bundle;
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
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.TimeUtil;
import com.solradex.kgshop.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 配送费减免
 */
public class PeiSongFeiJianMainActivity extends BaseActivity {
    private LinearLayout rlBottom;
    private TextView tvReset;
    private TextView tvCreate;
    private ImageView ivBack;
    private TextView textCx;
    private RelativeLayout rlHdmc;
    private EditText etName;
    private RelativeLayout rlStart;
    private TextView tvStart;
    private RelativeLayout rlEnd;
    private TextView tvEnd;
    private EditText etJuli;
    private EditText etJianmianpeisongfei;

    /**
     * Cleared when the screen opens an existing activity for viewing.
     */
    boolean isEdit=true;
    /**
     * Stays empty in create mode; in view mode it is spliced into the JSON bodies of the detail
     * and close requests.
     */
    String huodong_id="";
    /**
     * End date as a yyyy-MM-dd string, set only by the end picker and cleared by reset; loading a
     * detail does not fill it.
     */
    String ltime = "";
    /**
     * "0" selects create mode; if no extras arrive it stays "", so initView takes the view branch.
     */
    String type="";
    @Override
    public int bindLayout() {
        return R.layout.activity_peisongfeijianmian;
    }

    @Override
    public void initParms(Bundle parms) {
        if(EmptyUtils.isNotEmpty(parms)){
            type=parms.getString("type");
            // The ID extra is read only outside create mode.
            if(!type.equals("0")) {
                huodong_id = parms.getString("ID");
            }
        }
    }


    @Override
    public View bindView() {
        return null;
    }


    /**
     * Disabling the two date rows keeps taps on them from reaching their click listeners, so the
     * pickers cannot open.
     */
    private void setNoEdit() {
        etName.setEnabled(false);
        rlStart.setEnabled(false);
        rlEnd.setEnabled(false);
        etJuli.setEnabled(false);
        etJianmianpeisongfei.setEnabled(false);
    }

    @Override
    public void initView() {
        rlBottom = findViewById(R.id.rl_bottom);
        tvReset = findViewById(R.id.tv_reset);
        tvCreate = findViewById(R.id.tv_create);
        ivBack = findViewById(R.id.iv_back);
        textCx = findViewById(R.id.text_cx);
        rlHdmc = findViewById(R.id.rl_hdmc);
        etName = findViewById(R.id.et_name);
        rlStart = findViewById(R.id.rl_start);
        tvStart = findViewById(R.id.tv_start);
        rlEnd = findViewById(R.id.rl_end);
        tvEnd = findViewById(R.id.tv_end);
        etJuli = findViewById(R.id.et_juli);
        etJianmianpeisongfei = findViewById(R.id.et_jianmianpeisongfei);

        // Create mode shows the bottom create/reset bar and hides the close text; view mode does
        // the reverse.
        if(type.equals("0")){//新建
            rlBottom.setVisibility(View.VISIBLE);
            textCx.setVisibility(View.GONE);
        }else{//查看详情
            textCx.setVisibility(View.VISIBLE);
            isEdit=false;
            rlBottom.setVisibility(View.GONE);
            setNoEdit();
            // Fields are locked before the request returns, so the values filled in later remain
            // read-only.
            manjianDetail();
        }
    }


    /*配送费减免详情*/
    private void manjianDetail(){
        // The body is built by string concatenation, so huodong_id "12" gives {"huodong_id":"12"}.
        AppApi.getInstance().peisongfeijianmianDetail("{\"huodong_id\":\"" + huodong_id + "\"}",new StringCallback(){
            @Override
            public void onSuccess(String result, Call call, Response response) {
                String error = GsonUtil.getFieldValue(result, "error");
                String message = GsonUtil.getFieldValue(result, "message");
                // The form is filled only when error is "0"; any other code, or no error field,
                // leaves it blank without a message.
                if(EmptyUtils.isNotEmpty(error)){
                    if(error.equals("0")) {

                        String data=GsonUtil.getFieldValue(result,"data");

                        // The server sends stime and ltime as timestamps, which stampToDate turns
                        // into text; only the TextViews are set, not the stime/ltime fields.
                        tvStart.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"stime")));
                        tvEnd.setText(TimeUtil.stampToDate(GsonUtil.getFieldValue(data,"ltime")));
                        etName.setText(GsonUtil.getFieldValue(data,"title"));
                        //活动配置
                       List<Map> config = GsonUtil.jsonToArrayList(GsonUtil.getFieldValue(data, "config"), Map.class);
                       // Only the first config entry is shown, and an empty list leaves distance
                       // and fee blank.
                       if(config.size()>=1){
                           Map conf=config.get(0);
                           etJuli.setText((String)conf.get("order_distance"));
                           etJianmianpeisongfei.setText((String)conf.get("pei_reduce_amount"));
                       }


                    }
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Any network failure shows the same generic notice.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });

    }




    @Override
    public void widgetClick(View v) {
    }



    @Override
    public void setListener() {
        initBackBtn();

        /*右上角结束*/
        textCx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both callbacks dismiss the dialog, so it cannot stay on screen after a reply or
                // a failure.
                showProgressDialog();
                AppApi.getInstance().peisongfeiClose("{\"huodong_id\":\"" + huodong_id + "\"}", new StringCallback() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        dismissProgressDialog();
                        String error = GsonUtil.getFieldValue(result, "error");
                        if (EmptyUtils.isNotEmpty(error)) {
                            // A non-zero error dismisses the dialog but shows nothing, and the
                            // screen stays open.
                            if (error.equals("0")) {//取消成功
                                ToastUtil.showToastLong(GsonUtil.getFieldValue(result, "message"));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissProgressDialog();
                        ToastUtil.showToastLong(KeyParams.NotWork);
                    }
                });
            }
        });

        /*创建活动*/
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first empty field in this order gets a toast and stops the request; nothing
                // is sent until all five are filled.
                if (EmptyUtils.isEmpty(etName.getText().toString())) {
                    showToast(getResources().getString(R.string.huodongmingcheng));
                } else if (EmptyUtils.isEmpty(stime)) {
                    showToast(getResources().getString(R.string.shoudan3));
                } else if (EmptyUtils.isEmpty(ltime)) {
                    showToast(getResources().getString(R.string.shoudan5));
                } else if (EmptyUtils.isEmpty(etJuli.getText().toString())) {
                    showToast(getResources().getString(R.string.qingshurudingdanjuli));
                }
                else if (EmptyUtils.isEmpty(etJianmianpeisongfei.getText().toString())) {
                    showToast(getResources().getString(R.string.qingshurujianmianpeisongfei));
                } else {

                    // Payload shape: title, stime and ltime as strings, plus config as a
                    // one-element list holding order_distance and pei_reduce_amount, both as raw
                    // text from the inputs.
                    Map<String, Object> param = new HashMap<>();
                    param.put("title", etName.getText().toString());//活动名称
                    param.put("stime", stime);//开始时间
                    param.put("ltime", ltime);//结束时间

                    Map<String, Object> conf = new HashMap<>();
                    // The single rule is wrapped in a list, matching the config array that the
                    // detail response is read from.
                    List<Map<String, Object>> config = new ArrayList<>();
                    conf.put("order_distance", etJuli.getText().toString());
                    conf.put("pei_reduce_amount", etJianmianpeisongfei.getText().toString());
                    config.add(conf);
                    param.put("config", config);//活动配置

                    String p = GsonUtil.parseMapToJson(param);

                    // Only onSuccess is handled here, so this screen has no code of its own for a
                    // failed create call.
                    AppApi.getInstance().peisongjianmianCreate(p, new StringCallback() {
                        @Override
                        public void onSuccess(String result, Call call, Response response) {
                            String error = GsonUtil.getFieldValue(result, "error");
                            // On success it shows a toast, closes the keyboard and finishes;
                            // otherwise it shows the server message, or nothing if that message is
                            // empty.
                            if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                                showToast(getResources().getString(R.string.create_success));
                                hideSoftInput(rlEnd);
                                finish();
                            }
                            else {
                                if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(result,"message")))
                                    ToastUtil.showToastLong(GsonUtil.getFieldValue(result,"message"));
                            }
                        }

                    });
                }
            }
        });

        /*清空重置*/
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset clears the stime/ltime backing fields as well as the labels, so validation
                // blocks creation until both dates are picked again.
                etName.setText("");
                stime="";
                ltime="";
                tvStart.setText("");
                tvEnd.setText("");
                etJuli.setText("");
                etJianmianpeisongfei.setText("");
            }
        });

        /*起始时间*/
        rlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on doBusiness having already built the picker.
                pvStartTime.show();
            }
        });

        /*结束时间*/
        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvEndTime.show();
            }
        });

    }

    /**
     * Null until a start date is picked, unlike ltime, which starts as "".
     */
    String stime;
    TimePickerView pvStartTime;
    TimePickerView pvEndTime;

    @Override
    public void doBusiness(Context mContext) {

        // The type array turns on year, month and day columns and turns off hour, minute and
        // second, so only a date can be chosen.
        pvStartTime = new TimePickerBuilder(PeiSongFeiJianMainActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The stored value is the same string shown on screen, and it is sent as-is in the
                // create request.
                stime = getTime(date);
                tvStart.setText(stime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzekaishi))
                .isCenterLabel(true)
                .build();

        pvEndTime = new TimePickerBuilder(PeiSongFeiJianMainActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Choosing an end date sets both the field sent on create and the visible label.
                ltime = getTime(date);
                tvEnd.setText(ltime);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(getResources().getString(R.string.xuanzejieshu))
                .isCenterLabel(true)
                .build();

    }

    /**
     * Month and day are zero-padded to two digits and the time of day is dropped; a new formatter
     * is made on each call, using the default time zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
