/*
 * Shows and edits the shop details screen. doBusiness loads the profile through djinfo and fills
 * the logo, title, intro, address and phone fields plus the online_pay toggle. The back button
 * saves phone, intro and address through djinfoSave and closes the screen, while the online toggle
 * goes through editShop instead. isOnline is shared between the loader and the toggle: the loader
 * sets it from online_pay, and the toggle picks the value to send from it and flips it only after
 * a successful reply.
 */
package com.solradex.kgshop.DaoJia.Mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import okhttp3.Call;
import okhttp3.Response;

public class DjShopInfoActivity extends BaseActivity {

    ImageView iv_img;
    TextView tv_name;
    EditText tv_addr;
    EditText tv_phone;
    EditText et_declare;
    ImageView iv_back;
    ImageView iv_online;

    /**
     * Starts false and is set from the server reply in doBusiness, so the first tap sends the
     * opposite of the loaded state.
     */
    boolean isOnline = false;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_ship_info_dj;
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save only starts the request, and finish follows at once; the reply is just
                // logged.
                save();
                finish();
            }
        });
    }
    public void save(){
        // The three fields are sent as typed, empty strings included; title and logo are not part
        // of this save.
        HashMap<String,String> map = new HashMap<>();
        map.put("phone",tv_phone.getText().toString());
        map.put("intro",et_declare.getText().toString());
        map.put("addr",tv_addr.getText().toString());
        String str = GsonUtil.parseMapToJson(map);
        addRequestTagList(AppApi.getInstance().djinfoSave(str, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d(TAG, "onSuccess: "+s);
            }
        }));
    }
    @Override
    public void setListener() {
        iv_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOnline true sends "0" and false sends "1"; the icon changes only after
                // editOnline gets a confirming reply.
                if (isClickAllowed()){
                    if (isOnline){
                        editOnline("0");
                    }else {
                        editOnline("1");
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        String tag = AppApi.getInstance().djinfo(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    String data = GsonUtil.getFieldValue(s,"data");
                    if(EmptyUtils.isNotEmpty(data)){
                        GlideLoadUtils.getInstance().glideLoad(DjShopInfoActivity.this,GsonUtil.getFieldValue(data,"logo"),iv_img);
                        tv_name.setText(GsonUtil.getFieldValue(data,"title"));
                        et_declare.setText(GsonUtil.getFieldValue(data,"intro"));
                        tv_addr.setText(GsonUtil.getFieldValue(data,"addr"));
                        tv_phone.setText(GsonUtil.getFieldValue(data,"phone"));
                        // Any value other than "1" counts as offline; comparing from the literal
                        // side also tolerates a null value.
                        isOnline = "1".equals(GsonUtil.getFieldValue(data,"online_pay"));
                        if (isOnline){
                            // icon_setting_checked marks online and icon_setting_check offline,
                            // the same pairing editOnline uses.
                            iv_online.setImageResource(R.mipmap.icon_setting_checked);
                        }else {
                            iv_online.setImageResource(R.mipmap.icon_setting_check);
                        }
                    }
                }else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport failures show KeyParams.NotWork and leave the fields as they are.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        });
        addRequestTagList(tag);
    }
    @Override
    public void widgetClick(View v) {
    }
    /**
     * Sends {"online_pay": "<string>"} through editShop with a progress dialog that both callbacks
     * dismiss. When error is "0" it toggles isOnline and swaps the icon, which matches string
     * because setListener passes the inverse of isOnline. Other replies toast the server message
     * and leave the toggle unchanged.
     */
    public void editOnline(final String string){
        showProgressDialog();
        String tag = AppApi.getInstance().editShop("{\"online_pay\": \""+string+"\"}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")){
                    isOnline = !isOnline;
                    if (isOnline){
                        iv_online.setImageResource(R.mipmap.icon_setting_checked);
                    }else {
                        iv_online.setImageResource(R.mipmap.icon_setting_check);
                    }
                }else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
        });
        addRequestTagList(tag);
    }


    /**
     * Sends et_declare's text under the key delcare through editShop. A successful reply changes
     * nothing locally, a failed one toasts the server's message, and both callbacks dismiss the
     * progress dialog.
     */
    public void editDeclare(){
        showProgressDialog();
        HashMap<String,String> map = new HashMap<>();
        map.put("delcare",et_declare.getText().toString());
        String str = GsonUtil.parseMapToJson(map);
        String tag = AppApi.getInstance().editShop(str, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s,"error");
                if (!(EmptyUtils.isNotEmpty(error) && error.equals("0"))){
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s,"message"))){
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s,"message"));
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
        });
        addRequestTagList(tag);
    }
}
