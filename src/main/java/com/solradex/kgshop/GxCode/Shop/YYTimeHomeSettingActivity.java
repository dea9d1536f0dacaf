/*
 * Edits a shop's appointment settings. Each time the screen resumes, getTimeInio fetches the
 * current settings, refills pickWeek and timeList, labels the business-hours and delivery-time
 * rows as set or unset, and puts yuyue_day into etDay. Text typed into etDay is posted at once
 * through updateTime. Tapping a row opens YYTimeSettingActivity or YYTimePSSetingActivity; the
 * latter receives the peitime and pstime_type from the last response, which are still null before
 * the first response arrives.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Bean.AddTime;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class YYTimeHomeSettingActivity extends BaseActivity {
    private ImageView ivBack;
    private TextView tvSave;
    private LinearLayout llYyTime;
    private LinearLayout llPeiTime;

    private TextView tvYyTime;
    private TextView tvPeiTime;

    private EditText etDay;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume picks up changes made in the two settings screens this activity
        // opens.
        getTimeInio();
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvSave = findViewById(R.id.tv_save);

        tvYyTime = findViewById(R.id.tv_yy_time);
        tvPeiTime = findViewById(R.id.tv_pei_time);

        etDay = findViewById(R.id.et_day);

        llYyTime = findViewById(R.id.ll_yy_time);
        llPeiTime = findViewById(R.id.ll_pei_time);

    }

    @Override
    public void setListener() {
        llPeiTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YYTimeHomeSettingActivity.this, YYTimePSSetingActivity.class);
                // The extras "peitime" and "isZidingyi" carry the raw ps_time text and pstime_type
                // from the last response.
                intent.putExtra("peitime",peitime);
                intent.putExtra("isZidingyi",pstime_type);
                startActivity(intent);

            }
        });
        llYyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(YYTimeHomeSettingActivity.this,YYTimeSettingActivity.class));

            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Every change that leaves the text non-empty sends a request, so typing "15" posts "1"
        // and then "15", and clearing the field sends nothing. Once the watcher is attached, the
        // setText call in getTimeInio also triggers it.
        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmptyUtils.isNotEmpty(etDay.getText().toString())) {
                    updateTime(etDay.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



    }

    void updateTime(String day){
        // The body is a one-key JSON object holding yuyue_day as the raw text from the field.
        Map<String, Object> params = new HashMap<>();
        params.put("yuyue_day", day);
        String data = GsonUtil.parseMapToJson(params);
        AppApi.getInstance().yyupdateTime(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response is not checked; both outcomes only dismiss the progress dialog, and
                // no message is shown.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
            }
        });
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_time_home_seting;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * pickWeek and timeList are refilled in place from each response; peitime and pstime_type keep
     * the raw strings passed to the delivery-time screen.
     */
    List<String> pickWeek = new ArrayList<>();
    List<AddTime> timeList = new ArrayList<>();
    String peitime;
    String pstime_type;
    public void getTimeInio() {
        AppApi.getInstance().yyTime(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    // Strips the quotes and brackets from the yy_weeks array text and splits it on
                    // commas, so ["1","3"] becomes 1,3 and then the entries 1 and 3.
                    String pickerweek = GsonUtil.getFieldValue(data, "yy_weeks").replace("\"","").replace(" \"","").replace("[","").replace("]","");
                    // Arrays.asList returns a fixed-size list, which is why its entries are copied
                    // into the field rather than assigned. The local variable shadows the field of
                    // the same name.
                    List<String> pickWeek = Arrays.asList(pickerweek.split(","));
                    YYTimeHomeSettingActivity.this.pickWeek.clear();
                    YYTimeHomeSettingActivity.this.pickWeek.addAll(pickWeek);
                    String timedata = GsonUtil.getFieldValue(data, "yy_peitime");
                    List<AddTime> timeList = GsonUtil.jsonToArrayList(timedata, AddTime.class);
                    YYTimeHomeSettingActivity.this.timeList.clear();
                    YYTimeHomeSettingActivity.this.timeList.addAll(timeList);

                    // The business-hours row reads as set when yy_peitime yields at least one
                    // AddTime entry.
                    if(YYTimeHomeSettingActivity.this.timeList.size()>0){
                        tvYyTime.setText("已设置");
                    }else {
                        tvYyTime.setText("未设置");
                    }

                    pstime_type = GsonUtil.getFieldValue(data, "pstime_type");
                    peitime = GsonUtil.getFieldValue(data, "ps_time");

                    // ps_time counts as set unless it is empty text or the empty array "[]".
                    if(!peitime.equals("")&&!peitime.equals("[]")){
                        tvPeiTime.setText("已设置");
                    }else {
                        tvPeiTime.setText("未设置");
                    }

                    etDay.setText(GsonUtil.getFieldValue(data, "yuyue_day"));

                } else {
                    // The message is shown only when it is non-empty; the labels and field keep
                    // their previous values.
                    String message = GsonUtil.getFieldValue(s, "message");
                    if (EmptyUtils.isNotEmpty(message)) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport failure shows the KeyParams.NotWork text and leaves the screen
                // unchanged.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
