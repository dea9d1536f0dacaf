/*
 * Runs the sign-up screen: an area-code picker, mobile, password and SMS-code fields, and a
 * send-code button with a countdown. Pressing the send button disables it and calls sendMsg. If
 * the server replies with error "0", the Handler/Runnable pair starts a 60-second countdown that
 * re-enables the button when it ends. On submit the three fields are checked in order. register
 * then posts a JSON body whose mobile value is the area prefix joined to the typed number, and
 * closes the screen when the server answers with error "0".
 */
package com.solradex.kgshop.GxCode;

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

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {
    RelativeLayout rl_area;
    LinearLayout ll_area;
    TextView tv_area;
    ImageView iv_pick_area;
    ImageView iv_check;
    ImageView iv_expad;
    LinearLayout ll_china;
    LinearLayout ll_tailand;
    TextView tv_login;
    ImageView iv_back;
    /**
     * Tracks whether the area drop-down is open. Each tap on ll_area toggles it, and choosing an
     * area always resets it to false.
     */
    boolean isOpen = false;
    EditText et_mobile;
    EditText et_pwd;
    EditText et_yzm;
    TextView tv_yzm;
    /**
     * True while a sent code is counting down. The send button's listener refuses a new request
     * while it is set.
     */
    boolean isSend = false;
    /**
     * Seconds left in the countdown. sendMsg resets it to 60 before each run.
     */
    int time = 60;

    /**
     * Handles one countdown tick. With time at 60, the first tick shows "(59)". After 60 ticks,
     * time reaches 0 and the button returns to its resend state.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time--;
            tv_yzm.setText(getResources().getString(R.string.rget) + "(" + time + ")");
            if (time < 1) {
                // When the handler runs, msgAction has already queued its next run one second
                // later, so this removal stops the chain. Without it, the count would go below
                // zero.
                msgHandler.removeCallbacks(msgAction);
                tv_yzm.setEnabled(true);
                tv_yzm.setText(getResources().getString(R.string.rsend));
                isSend = false;
            }
        }
    };
    /**
     * Sends a tick right away and then queues itself again in one second, so ticks run about once
     * per second until the handler removes it.
     */
    private Runnable msgAction = new Runnable() {
        @Override
        public void run() {
            msgHandler.sendEmptyMessage(0);
            msgHandler.postDelayed(msgAction, 1000);
        }
    };


    @Override
    public void doBusiness(Context mContext) {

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
        iv_back = (ImageView) $(R.id.iv_back);
        et_mobile = (EditText) $(R.id.et_mobile);
        et_pwd = (EditText) $(R.id.et_pwd);
        et_yzm = (EditText) $(R.id.et_yzm);
    }

    /**
     * Country prefix put in front of the typed mobile number. It defaults to China, so "812345678"
     * is sent as "86-812345678".
     */
    String area = "86-";

    @Override
    public void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens or closes the area list and flips the arrow icon to match the new state.
        ll_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Picking an area also closes the list, so isOpen, the arrow and the list's
                // visibility stay in step.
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
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Checks mobile, then password, then code, and shows the toast for the first empty
                // field only. register is called only when all three have text and isClickAllowed
                // passes.
                if (isClickAllowed()) {
                    if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                        if (EmptyUtils.isNotEmpty(et_pwd.getText().toString())) {
                            if (EmptyUtils.isNotEmpty(et_yzm.getText().toString())) {
                                register();
                            } else {
                                showToast(getResources().getString(R.string.shuruyanzhengma));
                            }
                        } else {
                            showToast(getResources().getString(R.string.qingshurumima));
                        }
                    } else {
                        showToast(getResources().getString(R.string.mobile_hint));
                    }
                }
            }
        });

        tv_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClickAllowed()) {
                    if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                        // A tap with an empty mobile field, or while a countdown is running, does
                        // nothing.
                        if (!isSend) {
                            // The button is disabled before the request, so repeated taps cannot
                            // send twice. Each failure path in sendMsg turns it back on.
                            tv_yzm.setEnabled(false);
                            sendMsg();
                        }
                    }
                }
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_register;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Posts the sign-up body, for example {"mobile": "66-812345678","passwd": "...","sms":
     * "1234"}, through AppApi. The returned request is passed to addRequestTagList.
     */
    public void register() {
        // values are quoted so that user input cannot break the JSON body
        addRequestTagList(AppApi.getInstance().register("{\"mobile\": " + JSONObject.quote(area
                + et_mobile.getText().toString()) + ",\"passwd\":" + JSONObject.quote(et_pwd.getText().toString())
                + ",\"sms\":" + JSONObject.quote(et_yzm.getText().toString()) + "}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Success is judged only by the "error" field equal to "0". The empty check comes
                // first, so a missing field is treated as failure rather than causing an
                // exception.
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    finish();
                    ToastUtil.showToastLong(getResources().getString(R.string.apply_success));
                } else {
                    // On a server-side failure, a toast appears only when the reply has a
                    // non-empty "message".
                    if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(s, "message"))) {
                        ToastUtil.showToastLong(GsonUtil.getFieldValue(s, "message"));
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(KeyParams.NotWork);
            }
        }));
    }

    /**
     * Requests an SMS code for the area prefix plus the typed number. A progress dialog is shown
     * until either callback closes it.
     */
    public void sendMsg() {
        showProgressDialog();
        addRequestTagList(AppApi.getInstance().sendsms("{\"mobile\": " + JSONObject.quote(area
                + et_mobile.getText().toString()) + "}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String code = GsonUtil.getFieldValue(s, "error");
                if (EmptyUtils.isNotEmpty(code) && code.equals("0")) {
                    // Any earlier countdown is cancelled before a new one starts, so only one tick
                    // chain runs.
                    msgHandler.removeCallbacks(msgAction);
                    // The button's listener calls sendMsg only while isSend is false, so this
                    // toggle sets it to true for the countdown.
                    isSend = !isSend;
                    time = 60;
                    msgHandler.post(msgAction);
                } else {
                    // The code was not sent, so the button disabled before the request is turned
                    // back on for another try.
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
                // A network error also turns the button back on. Otherwise it would stay disabled
                // with no countdown to re-enable it.
                tv_yzm.setEnabled(true);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * A start-for-result goes ahead only when CheckDoubleUtil approves the intent. Otherwise it is
     * dropped without notice.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (CheckDoubleUtil.getInstance().checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
