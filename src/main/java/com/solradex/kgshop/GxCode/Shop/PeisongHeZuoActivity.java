/*
 * Shows one group's details fetched by hezuoInfo: its name, its mobile number after a
 * string-resource prefix, its minimum amount after the currency symbol, and a start-end time
 * range. The four TextView fields are assigned by PeisongHeZuoActivity$$ViewBinder. Of the
 * BaseActivity hooks, only doBusiness has code: it sets up the back button and sends the request.
 * The callback writes the parsed values straight into the views.
 */
package com.solradex.kgshop.GxCode.Shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class PeisongHeZuoActivity extends BaseActivity {
    TextView tv_zhanzhang;
    TextView tv_qisong;
    TextView tv_time;
    TextView tv_name;

    @Override
    public int bindLayout() {
        return R.layout.ui_pshezuo;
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

    }

    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        // Success is judged only by the error field equalling the string "0". Any other value,
        // including a missing one, goes to the else branch. That branch shows the server's message
        // as a toast, or nothing if the message is empty.
        AppApi.getInstance().hezuoInfo(new StringCallback() {
            @Override
            public void onSuccess(String responses, Call call, Response response) {
                String error = GsonUtil.getFieldValue(responses, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(responses, "data");
                    String group = GsonUtil.getFieldValue(data, "group");
                    tv_name.setText(GsonUtil.getFieldValue(group, "group_name"));
                    tv_zhanzhang.setText(getResources().getString(R.string.zhanzhang) + GsonUtil.getFieldValue(group, "mobile"));
                    tv_qisong.setText(getCurrency() + GsonUtil.getFieldValue(group, "min_amount"));
                    // peitime starts empty so that the later lookups still run when the block
                    // below fails. Any exception from reading the field or from replace is
                    // swallowed.
                    String peitime = "";
                    try {
                         // Stripping the brackets turns a one-element array into a plain object.
                         // For example, [{"stime":"09:00","ltime":"21:00"}] becomes
                         // {"stime":"09:00","ltime":"21:00"}, so the line below sets
                         // "09:00-21:00".
                         peitime = GsonUtil.getFieldValue(group, "peitime").replace("[","").replace("]","");
                    }catch (Exception e){

                    }
                    tv_time.setText(GsonUtil.getFieldValue(peitime,"stime")+"-"+GsonUtil.getFieldValue(peitime,"ltime"));
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(responses, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(responses, "message"));
                    }
                }
            }


            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network or HTTP failure, the base handling runs first, then a generic toast
                // from KeyParams.NotWork.
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
    }
}
