/*
 * Shows three customer-service contact values and lets the user copy any of them to the clipboard.
 * doBusiness sets up the back button and starts getdata, which shows a progress dialog and
 * requests the shop service info. When the response's error field is "0", getdata reads mobile,
 * wechat and line from the nested data object into the three text views. Each row copies the
 * current text of its own view when tapped, so a tap before the response arrives copies whatever
 * text the layout gave that view.
 */
package com.solradex.kgshop.GongYingLian.KeFu;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class KeFuActivity extends BaseActivity {

    private LinearLayout llLineKefu;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView textCx;
    private LinearLayout llZhuanshu;
    private TextView tvZhuanshu;
    private LinearLayout llWeixin;
    private TextView tvWeixin;
    private TextView tvLineKefu;

    @Override
    public int bindLayout() {
        return R.layout.ui_kefu;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        textCx = findViewById(R.id.text_cx);
        llZhuanshu = findViewById(R.id.ll_zhuanshu);
        tvZhuanshu = findViewById(R.id.tv_zhuanshu);
        llWeixin = findViewById(R.id.ll_weixin);
        tvWeixin = findViewById(R.id.tv_weixin);
        llLineKefu = findViewById(R.id.ll_line_kefu);
        tvLineKefu = findViewById(R.id.tv_line_kefu);
    }

    /**
     * Uses the rows and text views that initView looks up, so it must run after initView or the
     * listeners would be set on null fields.
     */
    @Override
    public void setListener() {
        llZhuanshu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(KeFuActivity.this,tvZhuanshu.getText().toString());
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(KeFuActivity.this,tvWeixin.getText().toString());
            }
        });
        llLineKefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putTextIntoClip(KeFuActivity.this,tvLineKefu.getText().toString());
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
        getdata();
    }


    void getdata() {
        showProgressDialog();
        // The request is sent with an empty first argument. The dialog shown just before is closed
        // on both the success path and the error path.
        AppApi.getInstance().getShopService("", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error value of exactly "0" fills the rows. Any other value leaves the
                // views untouched and shows no message, though the dialog is already closed.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // The data field is itself a JSON object, so each contact value is read from
                    // this string with a second field lookup.
                    String data = GsonUtil.getFieldValue(s, "data");
                    tvZhuanshu.setText( GsonUtil.getFieldValue(data, "mobile"));
                    tvWeixin.setText( GsonUtil.getFieldValue(data, "wechat"));
                    tvLineKefu.setText(GsonUtil.getFieldValue(data, "line"));

                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The parent error handling runs first, then the dialog is closed, as on the
                // success path.
                super.onError(call, response, e);
                dismissProgressDialog();
            }

        });

    }

    /**
     * Puts str on the primary clip as plain text, using the same string as the clip label, then
     * shows a long toast. An empty string is copied and confirmed the same way.
     */
    public void putTextIntoClip(Context context, String str){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(str, str);
        clipboard.setPrimaryClip(clip);
        ToastUtil.showToastLong("已复制");
    }



}
