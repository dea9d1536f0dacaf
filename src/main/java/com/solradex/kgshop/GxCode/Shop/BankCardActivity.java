/*
 * Shows and saves the user's bank account: holder name, account number and bank. doBusiness loads
 * the current values from AppApi.bankInfo into the three fields. The save button requires each
 * field to be non-empty, and Save then sends them as a JSON string to AppApi.bindBank, closing the
 * screen on success. Both callbacks count a response as successful only when its "error" field is
 * "0"; otherwise they show the server's "message" if there is one. Network errors show
 * KeyParams.NotWork.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.DisplayUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class BankCardActivity extends BaseActivity {


    EditText et_bank;
    EditText et_num;
    EditText et_name;
    TextView tv_save;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_bank;
    }

    @Override
    public void initView() {
        DisplayUtil.noSpecial(et_name,40);
        DisplayUtil.noSpecial(et_num,20);
        DisplayUtil.noSpecial(et_bank,50);
    }

    @Override
    public void setListener() {
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens on this tap unless isClickAllowed returns true.
                if (!isClickAllowed())
                    return;
                // Fields are checked in the order name, number, bank; the first empty one gets its
                // own toast and stops the save.
                if(EmptyUtils.isEmpty(et_name.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.zhenshixingminghint));
                    return;
                }
                if(EmptyUtils.isEmpty(et_num.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.kaihukahaohit));
                    return;
                }
                if(EmptyUtils.isEmpty(et_bank.getText().toString())){
                    ToastUtil.showToastLong(getResources().getString(R.string.kaihuyinhanghint));
                    return;
                }
                Save();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        getData();

    }
    public void getData() {
        AppApi.getInstance().bankInfo( new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The response is read field by field: error first, then data, then data's
                // my_bank, whose account_name, account_number and account_type fill the three
                // fields.
                String error = GsonUtil.getFieldValue(s, "error");
                // Success needs error to be present and equal to the string "0"; any other value
                // falls through to the message toast, which is skipped when no message is given.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(s, "data");
                    String my_bank = GsonUtil.getFieldValue(data, "my_bank");
                    et_name.setText(GsonUtil.getFieldValue(my_bank,"account_name"));
                    et_num.setText(GsonUtil.getFieldValue(my_bank,"account_number"));
                    et_bank.setText(GsonUtil.getFieldValue(my_bank,"account_type"));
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

            }
        });
    }

    public void Save(){
        // JSONObject.quote wraps each value in double quotes and escapes quotes, backslashes and
        // control characters, so a name typed as ab"c is sent as {"account_name": "ab\"c", ...}
        // and the body stays valid JSON.
        AppApi.getInstance().bindBank("{\"account_name\": "+JSONObject.quote(et_name.getText().toString())+",\"account_number\": "+JSONObject.quote(et_num.getText().toString())+
                ",\"account_type\": "+JSONObject.quote(et_bank.getText().toString())
                +"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Hides the keyboard before closing, using et_bank as the view that holds the
                    // window.
                    hideSoftInput(et_bank);
                    finish();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // The parent callback's onError runs first, then the fixed network-error toast is
                // shown.
                ToastUtil.showToastLong(KeyParams.NotWork);

            }
        });

    }

}
