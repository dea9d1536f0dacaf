/*
 * Login screen whose form state lives in area, loginType, smsMode and agreed, which showType draws
 * and login reads. initParms restores the saved login type, and showType in initView draws it, so
 * it relies on that value being set first. doBusiness either routes an existing login straight to
 * a main screen or requests the country data, which fills the country name, the area-code list and
 * the saved server and currency values. login checks the inputs and posts a JSON body to either
 * the tuangou login or the regular login, then saves the returned token and hands off through
 * route. Sending a code starts a once-a-second countdown on the main-thread handler, which
 * onDestroy removes.
 */
package com.solradex.kgshop.GxCode;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.solradex.kgshop.Base.BaseActivity;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.Bean.CountryAddressBean;
import com.solradex.kgshop.DaoJia.DJMainActivity;
import com.solradex.kgshop.GongYingLian.Tabbar.GYLtabbarActivity;
import com.solradex.kgshop.GxCode.Mine.FirstLanguageActivity;
import com.solradex.kgshop.R;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;
import com.solradex.kgshop.net.AppApi;
import com.solradex.kgshop.util.EmptyUtils;
import com.solradex.kgshop.util.GsonUtil;
import com.solradex.kgshop.util.KeyParams;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录：选择国家（country_host），外卖/到家/供应链账号用手机号+密码或短信验证码登录，团购账号走团购登录。
 * 已有 token 时直接进入对应主页。
 */
public class LoginActivity extends BaseActivity {
    TextView tv_country;
    LinearLayout ll_area;
    TextView tv_area;
    LinearLayout rl_area;
    LinearLayout ll_type;
    TextView tv_waimai;
    TextView tv_tuangou;
    EditText et_mobile;
    EditText et_pwd;
    LinearLayout ll_sms;
    EditText et_yzm;
    TextView tv_yzm;
    TextView tv_switch_mode;
    ImageView iv_check;
    TextView tv_protocol;
    TextView tv_login;
    TextView tv_register;
    TextView tv_language;
    TextView tv_about;

    /** 区号前缀，如 "66-"，与 RegisterActivity 相同的写法 */
    String area = "66-";
    /** waimai 或 tuangou，存于 SP "loginTpye" */
    String loginType = "waimai";
    /**
     * True shows the code field instead of the password field; showType forces it back to false
     * whenever tuangou is chosen.
     */
    boolean smsMode = false;
    /**
     * Checkbox state; login sends nothing until it is true.
     */
    boolean agreed = false;
    /**
     * Seconds left before a new code may be requested, reset to 60 by each successful send.
     */
    int time = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run counts down one step and reposts itself after a second; starting from 60, the first
     * run shows (59) and the 60th run, about 59 seconds after the send, re-enables the button with
     * the resend text.
     */
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time < 1) {
                tv_yzm.setEnabled(true);
                tv_yzm.setText(getResources().getString(R.string.rsend));
            } else {
                tv_yzm.setText(getResources().getString(R.string.rget) + "(" + time + ")");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.ui_login;
    }

    @Override
    public void initParms(Bundle parms) {
        // Any stored value other than tuangou falls back to waimai; the key keeps the spelling
        // loginTpye wherever it is read or written.
        loginType = getSharedPreferences("loginTpye").equals("tuangou") ? "tuangou" : "waimai";
    }

    @Override
    public void initView() {
        tv_country = $(R.id.tv_country);
        ll_area = $(R.id.ll_area);
        tv_area = $(R.id.tv_area);
        rl_area = $(R.id.rl_area);
        ll_type = $(R.id.ll_type);
        tv_waimai = $(R.id.tv_waimai);
        tv_tuangou = $(R.id.tv_tuangou);
        et_mobile = $(R.id.et_mobile);
        et_pwd = $(R.id.et_pwd);
        ll_sms = $(R.id.ll_sms);
        et_yzm = $(R.id.et_yzm);
        tv_yzm = $(R.id.tv_yzm);
        tv_switch_mode = $(R.id.tv_switch_mode);
        iv_check = $(R.id.iv_check);
        tv_protocol = $(R.id.tv_protocol);
        tv_login = $(R.id.tv_login);
        tv_register = $(R.id.tv_register);
        tv_language = $(R.id.tv_language);
        tv_about = $(R.id.tv_about);
        showType();
    }

    @Override
    public void setListener() {
        ll_area.setOnClickListener(this);
        tv_waimai.setOnClickListener(this);
        tv_tuangou.setOnClickListener(this);
        tv_yzm.setOnClickListener(this);
        tv_switch_mode.setOnClickListener(this);
        iv_check.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_language.setOnClickListener(this);
        tv_about.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        // 已登录则直接进入主页
        if (isLogin(loginType)) {
            // Tuangou accounts go to their own main screen; other accounts are routed by shop_type
            // read from the saved User JSON.
            route(loginType.equals("tuangou") ? "tuangou" : GsonUtil.getFieldValue(getSharedPreferences("User"), "shop_type"));
            return;
        }
        // The country request runs only on a logged-out start, since route finishes this screen.
        getCountry();
    }

    @Override
    public void widgetClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_area) {
            rl_area.setVisibility(rl_area.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_waimai) {
            loginType = "waimai";
            showType();
        } else if (id == R.id.tv_tuangou) {
            loginType = "tuangou";
            showType();
        } else if (id == R.id.tv_switch_mode) {
            smsMode = !smsMode;
            showType();
        } else if (id == R.id.iv_check) {
            agreed = !agreed;
            iv_check.setImageResource(agreed ? R.mipmap.icon_common_checked : R.mipmap.icon_common_check);
        } else if (id == R.id.tv_yzm) {
            if (EmptyUtils.isNotEmpty(et_mobile.getText().toString())) {
                // Disabled before the request so repeated taps cannot send more codes; the failure
                // paths and the end of the countdown enable it again.
                tv_yzm.setEnabled(false);
                sendMsg();
            } else {
                showToast(getResources().getString(R.string.mobile_hint));
            }
        } else if (id == R.id.tv_login) {
            if (isClickAllowed()) {
                login();
            }
        } else if (id == R.id.tv_protocol) {
            addRequestTagList(AppApi.getInstance().protocol(textCallback()));
        } else if (id == R.id.tv_about) {
            addRequestTagList(AppApi.getInstance().about(textCallback()));
        } else if (id == R.id.tv_register) {
            startActivity(RegisterActivity.class);
        } else if (id == R.id.tv_language) {
            startActivity(FirstLanguageActivity.class);
        }
    }

    /** 团购只支持密码登录 */
    private void showType() {
        // Switching to tuangou clears SMS mode, and going back to waimai keeps it cleared, so the
        // password field shows until the mode is switched again.
        boolean tuangou = loginType.equals("tuangou");
        if (tuangou) {
            smsMode = false;
        }
        tv_waimai.setSelected(!tuangou);
        tv_tuangou.setSelected(tuangou);
        tv_switch_mode.setVisibility(tuangou ? View.GONE : View.VISIBLE);
        tv_switch_mode.setText(smsMode ? R.string.login_with_password : R.string.login_with_sms);
        et_pwd.setVisibility(smsMode ? View.GONE : View.VISIBLE);
        ll_sms.setVisibility(smsMode ? View.VISIBLE : View.GONE);
    }

    /** 国家与服务器地址：保存 country（接口地址）、currency、travel_country_id、travel_city_id */
    private void getCountry() {
        addRequestTagList(AppApi.getInstance().countryAddress(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The regular API reports success as error "0", unlike the tuangou login, which
                // uses code "200".
                if (!"0".equals(GsonUtil.getFieldValue(s, "error"))) {
                    showToast(GsonUtil.getFieldValue(s, "message"));
                    return;
                }
                String data = GsonUtil.getFieldValue(s, "data");
                CountryAddressBean country = GsonUtil.parseJsonToBean(data, CountryAddressBean.class);
                if (country == null) {
                    return;
                }
                putSharedPreferences("country", country.getHost());
                putSharedPreferences("currency", GsonUtil.getFieldValue(data, "currency"));
                putSharedPreferences("travel_country_id", GsonUtil.getFieldValue(data, "travel_country_id"));
                putSharedPreferences("travel_city_id", GsonUtil.getFieldValue(data, "travel_city_id"));
                BaseApplication.getInstance().travel_country_id = GsonUtil.getFieldValue(data, "travel_country_id");
                BaseApplication.getInstance().travel_city_id = GsonUtil.getFieldValue(data, "travel_city_id");
                tv_country.setText(country.getTitle());
                // The tuangou tab appears only for countries with is_tuangou "1"; elsewhere the
                // type is forced to waimai, even if tuangou was saved before.
                ll_type.setVisibility("1".equals(country.getIs_tuangou()) ? View.VISIBLE : View.GONE);
                if (!"1".equals(country.getIs_tuangou())) {
                    loginType = "waimai";
                    showType();
                }
                // setArea ignores an empty default code, so area then keeps its earlier value, 66-
                // at first.
                setArea(country.getDefault_code());
                // Cleared first so a repeated country response does not append a second set of
                // codes.
                rl_area.removeAllViews();
                if (country.getCode_list() != null) {
                    for (CountryAddressBean.CodeListDTO code : country.getCode_list()) {
                        TextView item = new TextView(LoginActivity.this);
                        item.setText("+" + code.getCode());
                        item.setPadding(30, 20, 30, 20);
                        item.setOnClickListener(v -> {
                            setArea(code.getCode());
                            rl_area.setVisibility(View.GONE);
                        });
                        rl_area.addView(item);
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

    private void setArea(String code) {
        if (EmptyUtils.isNotEmpty(code)) {
            // Stored with a trailing hyphen and put in front of the number, so code 95 and number
            // 12345 send mobile 95-12345.
            area = code + "-";
            tv_area.setText("+" + code);
        }
    }

    private void login() {
        String mobile = et_mobile.getText().toString();
        if (EmptyUtils.isEmpty(mobile)) {
            showToast(getResources().getString(R.string.mobile_hint));
            return;
        }
        // Checks run in the order mobile, then code or password by mode, then agreement; the first
        // failure shows its toast and nothing is sent.
        if (smsMode ? EmptyUtils.isEmpty(et_yzm.getText().toString()) : EmptyUtils.isEmpty(et_pwd.getText().toString())) {
            showToast(getResources().getString(smsMode ? R.string.shuruyanzhengma : R.string.qingshurumima));
            return;
        }
        if (!agreed) {
            showToast(getResources().getString(R.string.login_agree_first));
            return;
        }
        showProgressDialog();
        if (loginType.equals("tuangou")) {
            // JSONObject.quote wraps the text in quotes and escapes it, which keeps the hand-built
            // JSON valid; tuangou always sends the password under the key password.
            addRequestTagList(AppApi.getInstance().tuanGouLogin("{\"mobile\":" + JSONObject.quote(area + mobile)
                    + ",\"password\":" + JSONObject.quote(et_pwd.getText().toString()) + "}", new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    dismissProgressDialog();
                    if ("200".equals(GsonUtil.getFieldValue(s, "code"))) {
                        // The tuangou token goes into its own tuanGouToken key, kept apart from
                        // the regular token.
                        putSharedPreferences("tuanGouToken", GsonUtil.getFieldValue(GsonUtil.getFieldValue(s, "data"), "token"));
                        putSharedPreferences("loginTpye", "tuangou");
                        route("tuangou");
                    } else {
                        showToast(GsonUtil.getFieldValue(s, "message"));
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    dismissProgressDialog();
                    showToast(KeyParams.NotWork);
                }
            }));
            return;
        }
        // Password mode with area 66- and number 12345 gives {"mobile":"66-12345","passwd":"..."};
        // SMS mode sends the code under sms instead.
        String data = "{\"mobile\":" + JSONObject.quote(area + mobile) + (smsMode
                ? ",\"sms\":" + JSONObject.quote(et_yzm.getText().toString())
                : ",\"passwd\":" + JSONObject.quote(et_pwd.getText().toString())) + "}";
        addRequestTagList(AppApi.getInstance().login(data, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                dismissProgressDialog();
                if (!"0".equals(GsonUtil.getFieldValue(s, "error"))) {
                    showToast(GsonUtil.getFieldValue(s, "message"));
                    return;
                }
                String result = GsonUtil.getFieldValue(s, "data");
                putSharedPreferences("token", GsonUtil.getFieldValue(result, "token"));
                putSharedPreferences("User", GsonUtil.getFieldValue(result, "User"));
                // A currency in the login response overrides the one saved from the country
                // response; an empty one leaves that value in place.
                if (EmptyUtils.isNotEmpty(GsonUtil.getFieldValue(result, "currency"))) {
                    putSharedPreferences("currency", GsonUtil.getFieldValue(result, "currency"));
                }
                putSharedPreferences("loginTpye", "waimai");
                Bundle bundle = new Bundle();
                bundle.putString("action", "init");
                // Sends the action init to the app's service only after the token and User are
                // stored.
                BaseApplication.getInstance().startService(bundle, false);
                route(GsonUtil.getFieldValue(GsonUtil.getFieldValue(result, "User"), "shop_type"));
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissProgressDialog();
                showToast(KeyParams.NotWork);
            }
        }));
    }

    private void sendMsg() {
        addRequestTagList(AppApi.getInstance().sendsms("{\"mobile\":" + JSONObject.quote(area
                + et_mobile.getText().toString()) + "}", new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if ("0".equals(GsonUtil.getFieldValue(s, "error"))) {
                    time = 60;
                    // Removing pending runs first keeps a second successful send from starting a
                    // parallel countdown that would tick twice a second.
                    handler.removeCallbacks(countdown);
                    handler.post(countdown);
                } else {
                    tv_yzm.setEnabled(true);
                    showToast(GsonUtil.getFieldValue(s, "message"));
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                tv_yzm.setEnabled(true);
                showToast(KeyParams.NotWork);
            }
        }));
    }

    /** 协议与关于：显示接口返回的 title 与 content */
    private StringCallback textCallback() {
        return new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                String data = GsonUtil.getFieldValue(s, "data");
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle(GsonUtil.getFieldValue(data, "title"))
                        .setMessage(GsonUtil.getFieldValue(data, "content"))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showToast(KeyParams.NotWork);
            }
        };
    }

    /** 按账号类型进入主页：团购、到家、供应链，其余为外卖商家 */
    private void route(String kind) {
        Class<?> target;
        // Unknown or empty kinds, including an absent shop_type, fall through to MainActivity.
        if ("tuangou".equals(kind)) {
            target = TuanGouMainActivity.class;
        } else if ("daojia".equals(kind)) {
            target = DJMainActivity.class;
        } else if ("gongyinglian".equals(kind)) {
            target = GYLtabbarActivity.class;
        } else {
            target = MainActivity.class;
        }
        startActivity(target);
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it cannot touch the views after the screen is gone.
        handler.removeCallbacks(countdown);
        super.onDestroy();
    }
}
