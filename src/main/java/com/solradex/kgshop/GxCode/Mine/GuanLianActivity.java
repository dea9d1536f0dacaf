/*
 * Submits a mobile number, an SMS code and a store title to the guanlian request, after the user
 * picks a +86 or +66 area code and asks for the code. The area panel opens and closes on tap, and
 * picking an entry closes it and sets the area field that prefixes the number in both requests. A
 * successful code request starts a one-second countdown on the send button, driven by msgAction
 * and msgHandler, and the button stays disabled until the countdown ends. A successful submit
 * closes the screen; any other reply shows the server message.
 */
package com.solradex.kgshop.GxCode.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.CheckDoubleUtil;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;
import com.solradex.kgshop.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Response;

public class GuanLianActivity extends BaseActivity {

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_guanlian;
    }

    @Override
    public void initView() {
        rl_area = (RelativeLayout) $(R.id.rl_area);
        ll_area = (LinearLayout) $(R.id.ll_area);
        ll_china = (LinearLayout) $(R.id.ll_china);
        ll_tailand = (LinearLayout) $(R.id.ll_tailand);
        iv_pick_area = (ImageView) $(R.id.iv_pick_area);
        tv_area = (TextView) $(R.id.tv_area);
        iv_check = (ImageView) $(R.id.iv_check);
        iv_expad = (ImageView) $(R.id.iv_expad);
        tv_login = (TextView) $(R.id.tv_login);
        tv_yzm = (TextView) $(R.id.tv_yzm);
        et_mobile = (EditText) $(R.id.et_mobile);
        et_name = (EditText) $(R.id.et_name);
        et_yzm = (EditText) $(R.id.et_yzm);
    }
    /**
     * isOpen mirrors whether the area panel is shown; isSend is true from a successful code
     * request until the countdown ends; time is the seconds left on that countdown.
     */
    boolean isOpen = false;
    boolean isSend = false;
    int time = 60;
    /**
     * Each message lowers time by one and shows it on the button; at zero it stops the loop,
     * re-enables the button and clears isSend so another code can be requested.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time--;
            tv_yzm.setText(getResources().getString(R.string.rget) + "(" + time + ")");
            if (time < 1) {
                // This runs after msgAction has already queued its next delayed run, so removing
                // callbacks here cancels that pending tick.
                msgHandler.removeCallbacks(msgAction);
                tv_yzm.setEnabled(true);
                tv_yzm.setText(getResources().getString(R.string.rsend));
                isSend = false;
            }
        }
    };
    /**
     * Ticks once per second by queueing a countdown message and then reposting itself. Started by
     * post() with time at 60, the first tick runs at once and shows 59, so the button counts from
     * 59 down to 0 over about 59 seconds.
     */
    private Runnable msgAction = new Runnable() {

        @Override
        public void run() {
            msgHandler.sendEmptyMessage(0);
            msgHandler.postDelayed(msgAction, 1000);
        }
    };

    @Override
    public void setListener() {
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展开或收起区号选择
                isOpen = !isOpen;
                if (isOpen) {
                    rl_area.setVisibility(View.VISIBLE);
                    iv_expad.setImageResource(R.mipmap.icon_login_up);
                } else {
                    iv_expad.setImageResource(R.mipmap.icon_login_down);
                    rl_area.setVisibility(View.GONE);
                }

            }
        });
        ll_china.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // area keeps the code with a trailing dash, so a typed number 13800000000 is sent
                // as mobile 86-13800000000, while the label shows +86.
                area = "86-";
                isOpen = false;
                iv_expad.setImageResource(R.mipmap.icon_login_down);
                rl_area.setVisibility(View.GONE);
                tv_area.setText("+86");
                iv_pick_area.setImageResource(R.mipmap.icon_china);
            }
        });
        ll_tailand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                area = "66-";
                isOpen = false;
                iv_expad.setImageResource(R.mipmap.icon_login_down);
                rl_area.setVisibility(View.GONE);
                iv_pick_area.setImageResource(R.mipmap.icon_tailand);
                tv_area.setText("+66");
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isClickAllowed()) {
                    // The fields are checked in the order mobile, SMS code, store title; the first
                    // empty one shows its own hint and nothing is sent.
                    if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                        if (EmptyUtils.isNotEmpty(et_yzm.getText().toString())) {
                            if (EmptyUtils.isNotEmpty(et_name.getText().toString())) {
                                register();
                            } else {
                                showToast(getResources().getString(R.string.mendianmingchenghint));
                            }
                        } else {
                            showToast(getResources().getString(R.string.shuruyanzhengma));
                        }
                    } else {
                        showToast(getResources().getString(R.string.mobile_hint));
                    }
                }
            }
        });
        tv_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送验证码
                if (isClickAllowed()) {
                    // The !isSend check blocks new requests while a countdown runs. The button is
                    // disabled before the request so repeated taps cannot send twice, and it is
                    // re-enabled by sendMsg on a failed reply or network error, or by the
                    // countdown when it ends.
                    if (EmptyUtils.isNotEmpty(et_mobile.getText().toString()) && !isSend) {
                        tv_yzm.setEnabled(false);
                        sendMsg();
                    }
                }

            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        initBackBtn();
    }

    /**
     * Starts with the same value the +86 entry sets, so a request made before any area is picked
     * still carries a prefix.
     */
    String area = "86-";

    public void register() {
        // The JSON body is joined by hand: mobile is the area prefix plus the typed number, title
        // is the store name field and sms_code is the typed code.
        String registerStr = "{\"mobile\": \"" + area + et_mobile.getText().toString() + "\","
                + "\"title\":\"" + et_name.getText().toString() + "\","
                + "\"sms_code\":\"" + et_yzm.getText().toString() + "\"}";
        String s = AppApi.getInstance().guanlian(registerStr, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                // Only an error field equal to "0" counts as success and closes the screen; a
                // missing field goes to the failure branch.
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    finish();
                } else {
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                        // Clearing the code field after a rejected submit makes the user type a
                        // code again.
                        et_yzm.setText("");
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(KeyParams.NotWork);
            }
        });
        // The tag returned by the request call is handed to the base class's request list.
        addRequestTagList(s);
    }

    public void sendMsg() {
        // The progress dialog is dismissed in both callbacks, whether the request succeeds or
        // fails.
        showProgressDialog();
        String mobileStr = "{\"mobile\": \"" + area + et_mobile.getText().toString() + "\"}";
        String s = AppApi.getInstance().sendsms(mobileStr, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String error = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(error) && error.equals("0")) {
                    // Any running countdown is cancelled before time is reset to 60 and the loop
                    // is restarted, so two loops never tick at once.
                    msgHandler.removeCallbacks(msgAction);
                    // The click handler only calls sendMsg while isSend is false, so this toggle
                    // sets it to true and blocks further sends until the countdown clears it.
                    isSend = !isSend;
                    time = 60;
                    msgHandler.post(msgAction);
                } else {
                    tv_yzm.setEnabled(true);
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        showToast(GsonUtil.getFieldValue(s, "message"));
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(KeyParams.NotWork);
                tv_yzm.setEnabled(true);
                dismissProgressDialog();
            }
        });
        addRequestTagList(s);
    }

    LinearLayout ll_area, ll_china, ll_tailand;
    ImageView iv_pick_area, iv_check, iv_expad;
    TextView tv_area, tv_login, tv_yzm;
    EditText et_mobile, et_name, et_yzm;
    RelativeLayout rl_area;

    /**
     * Every launch through this method, including plain startActivity calls, which Activity routes
     * here, is first passed to CheckDoubleUtil and is dropped when that check returns false.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        //区分点击跳转事件
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
