/*
 * Fetches the shop's bound contact details on every resume and shows the nickname, email, mobile
 * and wechat values in four edit fields. Each field has a label beside it that copies that field's
 * current text to the clipboard. The clipboard service is looked up in initView and used by
 * putTextIntoClip, so copying relies on initView having run. The text is read at tap time, so any
 * edits the user has made are what get copied, not the fetched values.
 */
package com.solradex.kgshop.DaoJia.FuWuGuanLi;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.SystemUtil;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定信息
 */
public class BdInformationActivity extends BaseActivity {
    /**
     * Assigned in initView and used by every copy in putTextIntoClip.
     */
    private ClipboardManager clipboardManager;
    ImageView ivBack;
    EditText etName;
    EditText etEmail;
    EditText etNum;
    EditText etWechat;
    TextView tvOne;
    TextView tvTow;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bd_information;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @Override
    public void setListener() {
        // Labels and fields pair up in order: tvOne copies etName, tvTow etEmail, tvThree etNum
        // and tvFour etWechat.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(BdInformationActivity.this, etName.getText().toString());
            }
        });
        tvTow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(BdInformationActivity.this, etEmail.getText().toString());
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(BdInformationActivity.this, etNum.getText().toString());
            }
        });
        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putTextIntoClip(BdInformationActivity.this, etWechat.getText().toString());
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * This initBackBtn is called from doBusiness; it finishes the activity and then hides the soft
     * keyboard through ivBack.
     */
    public void initBackBtn() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                hideSoftInput(ivBack);
            }
        });
    }
    // 页面恢复显示的操作
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume puts the non-empty server values back into the fields,
        // overwriting any edits the user had typed before leaving the screen.
        getData();
    }
    public void getData() {
        addRequestTagList(AppApi.getInstance().dianpushezhi(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                String error = GsonUtil.getFieldValue(body, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    String data = GsonUtil.getFieldValue(body, "data");
                    if (EmptyUtils.isNotEmpty(data)) {
String bd = GsonUtil.getFieldValue(data, "bd");
                        Log.e("okgo",bd.toString());
                        // Each field is written only when its server value is non-empty, so a
                        // blank value keeps whatever text the field already holds, e.g. an empty
                        // email leaves the last shown email in place.
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(bd, "nickname"))) {
                            etName.setText(GsonUtil.getFieldValue(bd, "nickname"));
                        }
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(bd, "email"))) {
                            etEmail.setText(GsonUtil.getFieldValue(bd, "email"));
                        }
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(bd, "mobile"))) {
                            etNum.setText(GsonUtil.getFieldValue(bd, "mobile"));
                        }
                        if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(bd, "wechat"))) {
                            etWechat.setText(GsonUtil.getFieldValue(bd, "wechat"));
                        }
                    }
                } else if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(body, "message"))) {
                    ToastUtil.showToastLong(GsonUtil.getFieldValue(body, "message"));
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request shows the fixed KeyParams.NotWork text instead of a server
                // message.
                ToastUtil.showToastLong(KeyParams.NotWork);
            }
        }));
    }
    /**
     * tvThree and tvFour are declared after the methods but are bound with the other views and
     * used in setListener.
     */
    TextView tvThree;
    TextView tvFour;
    public void putTextIntoClip(Context context, String abc) {
        // The same text serves as both the clip label and the clip content.
        ClipData myClip = ClipData.newPlainText(abc, abc);
        clipboardManager.setPrimaryClip(myClip);
        // the copy toast is only shown on system versions below 13
        if ((!SystemUtil.getDeviceBrand().equals("samsung") || !SystemUtil.getSystemVersion().equals("13")
                || !SystemUtil.getSystemVersion().equals("SM-E5260"))
                && Integer.valueOf(SystemUtil.getSystemVersion().split("\\.")[0]) < 13) {
            showToast(getResources().getString(R.string.copy));
        }
    }
}
