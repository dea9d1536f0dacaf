/*
 * Shows a shop profile and lets the user switch online payment and edit the shop declaration.
 * doBusiness loads the profile with AppApi.info and fills the views that the matching ViewBinder
 * assigned. editOnline and editDeclare each post one field to AppApi.editShop. isOnline is the
 * shared state: it mirrors the server's online_pay flag, is set by the profile load and flips only
 * after an edit succeeds. Every request treats an error field of "0" as success; otherwise it
 * toasts the server message when there is one.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GlideLoadUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShopInfoActivity extends BaseActivity {

    /**
     * These fields stay package-private so ShopInfoActivity$$ViewBinder, in the same package, can
     * assign them and null them.
     */
    ImageView iv_img;
    TextView tv_name;
    TextView tv_type;
    TextView tv_addr;
    TextView tv_phone;
    EditText et_declare;
    ImageView iv_back;
    ImageView iv_online;
    /**
     * True when the server reports online_pay as "1". The click handler sends the opposite value,
     * so this field must match the icon on screen.
     */
    boolean isOnline=false;
    @Override
    public void initView() {
        // Going back saves the declaration text through editDeclare before finishing, so leaving
        // by this button sends the current text.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDeclare();
                finish();
            }
        });


    }

    @Override
    public int bindLayout() {
        return R.layout.ui_ship_info;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        iv_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle only runs when isClickAllowed() returns true, so repeated taps are
                // filtered by that check.
                if(isClickAllowed()){
                    // Sends the inverse of the current state: with isOnline true the request
                    // carries "0", otherwise "1". isOnline itself changes only when the response
                    // confirms the edit.
                    if(isOnline){
                        editOnline("0");
                    }else{
                        editOnline("1");
                    }
                   
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        addRequestTagList(AppApi.getInstance().info(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s, "error");
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
                    String data=GsonUtil.getFieldValue(s, "data");
                    if(EmptyUtils.isNotEmpty(data)){
                        GlideLoadUtils.getInstance().glideLoad(ShopInfoActivity.this,GsonUtil.getFieldValue(data,"logo"),iv_img);
                        tv_name.setText(GsonUtil.getFieldValue(data,"title"));
                        tv_type.setText(GsonUtil.getFieldValue(data, "cate_str"));
                        et_declare.setText(GsonUtil.getFieldValue(data,"delcare"));
                        tv_addr.setText(GsonUtil.getFieldValue(data, "addr"));
                        tv_phone.setText(GsonUtil.getFieldValue(data, "phone"));
                        // Any online_pay other than exactly "1", including a missing one, counts
                        // as offline. For example, "1" gives the checked icon and isOnline true,
                        // while "0" or an absent field gives the unchecked icon.
                        if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(data,"online_pay"))&&GsonUtil.getFieldValue(data,"online_pay").equals("1")){
                            isOnline=true;
                            iv_online.setImageResource(R.mipmap.icon_setting_checked);
                        }else{
                            isOnline=false;
                            iv_online.setImageResource(R.mipmap.icon_setting_check);
                        }
                    }

                }else {
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures show the fixed KeyParams.NotWork text rather than a server
                // message.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));

    }



    public void editOnline(String s){
        showProgressDialog();
        // The body is built by string concatenation, which relies on s being only "0" or "1", as
        // the click handler passes. With s = "1" the body reads {"online_pay": "1"}.
        addRequestTagList(AppApi.getInstance().editShop("{\"online_pay\": \""+s+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s, "error");
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
                    // On success the flag is flipped rather than read back from the response. For
                    // example, true becomes false after a "0" request, and the icon is redrawn to
                    // match.
                    isOnline=!isOnline;
                    if(isOnline){
                        iv_online.setImageResource(R.mipmap.icon_setting_checked);
                    }else{
                        iv_online.setImageResource(R.mipmap.icon_setting_check);
                    }

                }else {
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                // The progress dialog opened at the start is dismissed on both the success path
                // and the error path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }


    public void editDeclare(){
        showProgressDialog();
        // Build the body as JSON so quotes in the user's text stay escaped
        Map<String, Object> body = new HashMap<>();
        // The text goes under the key delcare, the same key doBusiness reads when it fills
        // et_declare.
        body.put("delcare", et_declare.getText().toString());
        addRequestTagList(AppApi.getInstance().editShop(GsonUtil.parseMapToJson(body), new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error= GsonUtil.getFieldValue(s, "error");
                // Success needs no UI update, because the edited text is already in et_declare.
                if(EmptyUtils.isNotEmpty(error)&&error.equals("0")) {
                }else {
                    if(EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToastLong(KeyParams.NotWork);
                dismissProgressDialog();
            }
        }));
    }


}
